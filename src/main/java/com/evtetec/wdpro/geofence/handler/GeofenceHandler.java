package com.evtetec.wdpro.geofence.handler;

/**
 * Interface to handle Geofence information.
 *
 */
public interface GeofenceHandler {

    /**
     * Implementations choose which transition codes to act on and may ignore the rest.
     */
    void onHandleGeofence(GeofenceAction geofenceAction);
}
