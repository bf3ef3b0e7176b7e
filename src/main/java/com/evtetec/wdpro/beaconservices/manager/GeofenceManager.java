package com.evtetec.wdpro.beaconservices.manager;

import android.app.PendingIntent;

import com.google.android.gms.location.Geofence;

import java.util.Collection;

/**
 * Monitors the geofences inside which beacons are looked for.
 */
public interface GeofenceManager {

    /**
     * Starts monitoring the geofence; its transitions are delivered through pendingIntent. A
     * geofence with the same request id is replaced.
     */
    void startMonitoring(Geofence geofence, PendingIntent pendingIntent);

    /**
     * Stops monitoring the geofence with this request id.
     */
    void stopMonitoring(String requestId);

    /**
     * @return a copy of the request ids being monitored.
     */
    Collection<String> getMonitoredGeofences();
}
