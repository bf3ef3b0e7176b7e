package com.evtetec.wdpro.geofence.location;

import com.google.android.gms.location.Geofence;

import java.util.List;

/**
 * Wrapper that provides access to a collection of Geofence objects or Ids, along with a LocationStatusCallback
 * to be executed after the concrete service action (add or remove Geofences) completes.
 */
final class LocationAction {
    /**
     * Decides which list is set: add fills geofences and leaves ids null, and remove does the
     * reverse.
     */
    final int locationActionMethod;

    final List<Geofence> geofences;
    final List<String> ids;
    final LocationServiceWrapper.LocationStatusCallback callback;

    LocationAction(List<Geofence> geofences, final LocationServiceWrapper.LocationStatusCallback callback) {
        locationActionMethod = LOCATION_ACTION_ADD_GEOFENCES;
        this.geofences = geofences;
        this.callback = callback;
        this.ids = null;
    }

    /**
     * Arguments are in the opposite order from the add constructor because both lists erase to
     * List, so the same order would clash.
     */
    LocationAction(final LocationServiceWrapper.LocationStatusCallback callback, List<String> ids) {
        locationActionMethod = LOCATION_ACTION_REMOVE_GEOFENCES;
        this.geofences = null;
        this.callback = callback;
        this.ids = ids;
    }

    /**
     * Used as switch cases in LocationServiceWrapperImpl.executeActions, so the values must stay
     * distinct.
     */
    static final int LOCATION_ACTION_ADD_GEOFENCES = 0;
    static final int LOCATION_ACTION_REMOVE_GEOFENCES = 1;
}
