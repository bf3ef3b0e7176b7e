package com.evtetec.wdpro.facilityui.maps.provider;

import android.location.Location;

/**
 * Told about each new location of the device while a map shows it.
 */
public interface LocationChangeListener {

    void onLocationChange(Location location);
}
