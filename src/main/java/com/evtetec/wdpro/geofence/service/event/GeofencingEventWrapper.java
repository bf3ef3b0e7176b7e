package com.evtetec.wdpro.geofence.service.event;

import android.content.Intent;

import java.util.List;

/**
 * Reads a geofencing event out of the intent the location service delivered, so that the
 * service handling it does not depend on one location provider.
 */
public interface GeofencingEventWrapper {

    /**
     * Reads the event carried by intent; the getters below describe it afterwards.
     */
    void fromIntent(Intent intent);

    boolean hasError();

    int getErrorCode();

    /**
     * One of the Geofence.GEOFENCE_TRANSITION_* values.
     */
    int getGeofenceTransition();

    /**
     * The request ids of the geofences that triggered the event; never null.
     */
    List<String> getTriggeringGeofenceIds();
}
