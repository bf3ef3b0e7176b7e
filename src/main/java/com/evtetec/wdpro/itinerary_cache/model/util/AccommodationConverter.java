/*
 * Holds an empty-string constant and a private Gson type token for PackageEntitlement, and
 * declares no methods.
 */
package com.evtetec.wdpro.itinerary_cache.model.util;

import com.evtetec.wdpro.service.model.resort.PackageEntitlement;
import com.google.gson.reflect.TypeToken;

public final class AccommodationConverter  {

    private final static String EMPTY_STRING = "";

    private static final class PackageEntitlementTypeToken extends TypeToken<PackageEntitlement> {
    }
}
