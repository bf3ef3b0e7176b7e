/*
 * Contract for location tracking: repeating updates keyed by a caller's tag, a one-off update, the
 * cached last location and a bounds check. It also defines a callback interface that reports the
 * outcome of each request.
 */
package com.evtetec.wdpro.commons.monitor;

import android.location.Location;

import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;

public interface LocationMonitor {

    void removeRepeatingLocationUpdates(String tag);

    void scheduleRepeatingLocationUpdates(long millis, float displacement, String tag);

    /**
     * In LocationServicesMonitor, true refreshes the cache from the location service before
     * returning, and the result may be null.
     */
    Location getLastKnownLocation(boolean refresh);

    void scheduleSingleLocationUpdate(boolean lowPower);

    boolean isLastKnownLocationInBounds(LatitudeLongitudeBounds latitudeLongitudeBounds);

    public interface LocationMonitorListener {

        void onLocationAlreadyListening();

        void onNoLocationProvider();

        void onLocationUpdate(Location location);

        void onLocationUnchanged(Location lastlocation);
    }
}
