package com.evtetec.wdpro.geofence;

import com.evtetec.wdpro.geofence.model.GeofenceWrapper;

import java.util.List;

/**
 * Registers the app's geofences with the location service, group by group, and keeps the child
 * geofences of each one registered only while the device is inside it.
 */
public interface GeofenceManager {

    /**
     * Makes the given geofences the registered top-level geofences of the group: geofences of the
     * group that are not in the list are removed, new ones are added.
     */
    void addGeofences(String groupId, List<GeofenceWrapper> geofences);

    /**
     * Registers the children of the geofence that was entered.
     */
    void onEnterGeofence(String groupId, String geofenceId);

    /**
     * Removes the children (and their descendants) of the geofence that was left.
     */
    void onExitGeofence(String groupId, String geofenceId);

    /**
     * @return the registered geofence with this id, or null when it is not registered.
     */
    GeofenceWrapper getGeofence(String geofenceId);

    /**
     * Registers again every geofence the app holds, e.g. after the device restarted and the
     * location service forgot them.
     */
    void registerAllGeofences();
}
