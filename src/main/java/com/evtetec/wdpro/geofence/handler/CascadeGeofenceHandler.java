/*
 * Turns a geofence transition into a service start. onHandleGeofence reads the transition code
 * from the GeofenceAction and, for enter or exit only, builds the matching GeofenceIntentService
 * intent from the wrapped geofence's group id and id, then starts it through the injected Context.
 */
package com.evtetec.wdpro.geofence.handler;

import android.content.Context;

import com.evtetec.wdpro.geofence.model.GeofenceWrapper;
import com.evtetec.wdpro.geofence.service.GeofenceIntentService;
import com.google.android.gms.location.Geofence;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Concrete Geofence handler that forwards enter/exit transitions to {@link GeofenceIntentService}.
 *
 */
@Singleton
public final class CascadeGeofenceHandler implements GeofenceHandler {

    private final Context context;

    @Inject
    public CascadeGeofenceHandler(final Context context) {
        this.context = context;
    }

    @Override
    public final void onHandleGeofence(final GeofenceAction geofenceAction) {
        final GeofenceWrapper geofenceWrapper = geofenceAction.geofence;
        // Any other transition code, such as dwell, matches neither branch, so nothing is started
        // and the call returns silently.
        if (geofenceAction.transition == Geofence.GEOFENCE_TRANSITION_ENTER) {
            context.startService(GeofenceIntentService.createIntentOnEnterGeofence(context, geofenceWrapper.groupId,
                    geofenceWrapper.id));
        } else if (geofenceAction.transition == Geofence.GEOFENCE_TRANSITION_EXIT) {
            context.startService(GeofenceIntentService.createIntentOnExitGeofence(context,
                    geofenceWrapper.groupId, geofenceWrapper.id));
        }
    }
}
