package com.evtetec.messaging.mobile.android.lib.service.analytics;

import android.location.Location;

/**
 * A step of the analytics session, run on the analytics thread once a location is known.
 */
public interface AnalyticsTask {

    /**
     * @param location the device's location, or null when none could be had
     */
    void execute(Location location);
}
