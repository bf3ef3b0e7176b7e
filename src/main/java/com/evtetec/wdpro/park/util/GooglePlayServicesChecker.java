/*
 * An injectable singleton whose no-argument constructor does nothing and which holds one private
 * constant.
 */
package com.evtetec.wdpro.park.util;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class GooglePlayServicesChecker {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    @Inject
    public GooglePlayServicesChecker() {
    }
}
