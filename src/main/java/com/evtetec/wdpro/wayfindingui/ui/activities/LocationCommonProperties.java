/*
 * Declares location queries a screen answers: device position, on-property status, and whether a
 * route uses current location.
 */
package com.evtetec.wdpro.wayfindingui.ui.activities;

import android.location.Location;

public interface LocationCommonProperties {


    Location getCurrentLocation();

    boolean isCurrentLocationFacilitySelected();

    boolean routeStartsFromCurrentLocation();

    boolean isOnProperty();

}
