package com.evtetec.wdpro.geofence.location;

import com.google.android.gms.location.Geofence;

import java.util.List;

/**
 * Adapter for communicating with the location service(s) the device supplies.
 *
 */
public interface LocationServiceWrapper {

    /**
     * Adds new Geofences to service.
     * @param geofenceList a single-element or list of {@link Geofence} objects
     * @param callback {@link LocationStatusCallback} for receiving updates on the resulting operation's status.
     */
    void addGeofences(final List<Geofence> geofenceList, LocationStatusCallback callback);

    /**
     *  Removes Geofences from service.
     * @param geofenceIdsList list of geofence ids to remove from location service.
     * @param callback {@link LocationStatusCallback} for receiving updates on the resulting operation's status.
     */
    void removeGeofences(final List<String> geofenceIdsList, final LocationStatusCallback callback);

    /**
     * Interface for receiving updates on results and current status of Geofence service operations.
     */
    interface LocationStatusCallback {
        /**
         * In LocationServiceWrapperImpl at most one of these runs per request. It runs
         * synchronously when Play services is unavailable, and never if the callback is null.
         */
        void onSuccess();
        void onError();
    }
}
