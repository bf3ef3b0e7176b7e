/*
 * Holds the event read by the last fromIntent call, so the getters describe that intent until the
 * next one arrives; one instance therefore serves one intent at a time.
 */
package com.evtetec.wdpro.geofence.service.event;

import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link GeofencingEventWrapper} over Play Services' {@link GeofencingEvent}.
 */
public final class GeofencingEventPlayServicesImpl implements GeofencingEventWrapper {

    private GeofencingEvent event;

    @Override
    public void fromIntent(final Intent intent) {
        event = GeofencingEvent.fromIntent(intent);
    }

    /**
     * An intent that carried no event counts as an error.
     */
    @Override
    public boolean hasError() {
        return event == null || event.hasError();
    }

    @Override
    public int getErrorCode() {
        // Without an event these getters fall back to defaults: error code ERROR, transition -1
        // and, below, an empty id list.
        return event != null ? event.getErrorCode() : GeofenceStatusCodes.ERROR;
    }

    @Override
    public int getGeofenceTransition() {
        return event != null ? event.getGeofenceTransition() : -1;
    }

    @Override
    public List<String> getTriggeringGeofenceIds() {
        final List<String> ids = new ArrayList<>();
        if (event != null && event.getTriggeringGeofences() != null) {
            for (Geofence geofence : event.getTriggeringGeofences()) {
                // The request id is the wrapper id set by the mapper, which is how a transition
                // finds its stored geofence.
                ids.add(geofence.getRequestId());
            }
        }
        return ids;
    }
}
