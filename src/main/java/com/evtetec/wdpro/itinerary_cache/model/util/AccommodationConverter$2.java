package com.evtetec.wdpro.itinerary_cache.model.util;

import com.evtetec.wdpro.service.model.resort.PackageEntitlement;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken lets Gson see PackageEntitlement as a type at runtime.
 */
public final class AccommodationConverter$2 extends TypeToken<PackageEntitlement> {
}
