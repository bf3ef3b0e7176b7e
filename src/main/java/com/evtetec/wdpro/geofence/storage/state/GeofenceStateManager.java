package com.evtetec.wdpro.geofence.storage.state;

import com.evtetec.wdpro.geofence.model.GeofenceWrapper;

import java.util.Collection;
import java.util.List;

/**
 * Remembers which geofences are registered with the location service, so that a transition that
 * only carries a geofence id can be traced back to its group and children, also after a restart.
 */
public interface GeofenceStateManager {

    /**
     * Adds or replaces (by id) the given geofences among the registered ones.
     */
    void saveGeofences(Collection<GeofenceWrapper> geofences);

    /**
     * Forgets the geofences with the given ids.
     */
    void removeGeofences(Collection<String> geofenceIds);

    /**
     * @return the registered geofence with this id, or null.
     */
    GeofenceWrapper getGeofence(String geofenceId);

    /**
     * @return every registered geofence of the group, top-level and children alike.
     */
    List<GeofenceWrapper> getGeofencesByGroup(String groupId);

    /**
     * @return every registered geofence.
     */
    List<GeofenceWrapper> getAllGeofences();
}
