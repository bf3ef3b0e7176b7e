package com.evtetec.wdpro.geofence.handler;

import com.evtetec.wdpro.geofence.model.GeofenceWrapper;

/**
 * Wrapper that provides access to GeofenceTransition and GeofenceWrapper attributes.
 *
 */
public final class GeofenceAction {

    /**
     * Can be either Geofence.GEOFENCE_TRANSITION_ENTER or Geofence.GEOFENCE_TRANSITION_EXIT
     */
    public final int transition;
    /**
     * CascadeGeofenceHandler reads its groupId and id.
     */
    public final GeofenceWrapper geofence;

    /**
     * Neither argument is checked, and any transition code is accepted here.
     */
    public GeofenceAction(final int transition, final GeofenceWrapper geofence) {
        this.transition = transition;
        this.geofence = geofence;
    }
}
