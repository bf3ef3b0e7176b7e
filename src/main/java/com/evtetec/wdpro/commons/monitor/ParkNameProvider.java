package com.evtetec.wdpro.commons.monitor;

import android.location.Location;

/**
 * Names the park a location lies in.
 */
public interface ParkNameProvider {

    /**
     * @return the name of the park that contains the location, or a name for "no park".
     */
    String getParkName(Location location);
}
