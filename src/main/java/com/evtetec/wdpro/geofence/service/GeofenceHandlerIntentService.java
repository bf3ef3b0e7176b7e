package com.evtetec.wdpro.geofence.service;

import android.app.IntentService;
import android.content.Intent;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.geofence.GeofenceManager;
import com.evtetec.wdpro.geofence.di.GeofenceComponentProvider;
import com.evtetec.wdpro.geofence.handler.GeofenceAction;
import com.evtetec.wdpro.geofence.handler.GeofenceHandler;
import com.evtetec.wdpro.geofence.model.GeofenceWrapper;
import com.evtetec.wdpro.geofence.service.event.GeofencingEventWrapper;
import com.google.android.gms.location.GeofenceStatusCodes;

import java.util.Map;

import javax.inject.Inject;

/**
 * Receives the location service's geofence transitions. Each triggering geofence is handed to the
 * handler registered for its group, and to the cascade handler, which keeps the geofence's
 * children registered while the device is inside it.
 */
public class GeofenceHandlerIntentService extends IntentService {

    /**
     * Key of the handler that every transition reaches, whatever the geofence's group.
     */
    public static final String CASCADE_HANDLER_KEY = "GEOFENCE_CASCADE_HANDLER";

    @Inject
    Map<String, GeofenceHandler> geofenceHandlers;
    @Inject
    GeofenceManager geofenceManager;
    @Inject
    GeofencingEventWrapper geofencingEventWrapper;

    public GeofenceHandlerIntentService() {
        super(GeofenceHandlerIntentService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fields set before onCreate (e.g. by a test) are kept.
        if (geofenceManager == null) {
            ((GeofenceComponentProvider) getApplication()).getGeofenceComponent().inject(this);
        }
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        if (intent == null) {
            return;
        }
        geofencingEventWrapper.fromIntent(intent);
        if (geofencingEventWrapper.hasError()) {
            final int errorCode = geofencingEventWrapper.getErrorCode();
            DLog.e("Error %d (%s): unable to handle the geofence transition.", errorCode,
                    GeofenceStatusCodes.getStatusCodeString(errorCode));
            return;
        }

        final int transition = geofencingEventWrapper.getGeofenceTransition();
        for (String geofenceId : geofencingEventWrapper.getTriggeringGeofenceIds()) {
            final GeofenceWrapper geofence = geofenceManager.getGeofence(geofenceId);
            if (geofence == null) {
                // A geofence removed while its transition was on the way.
                DLog.w("Transition %d for unknown geofence %s ignored.", transition, geofenceId);
                continue;
            }
            final GeofenceAction action = new GeofenceAction(transition, geofence);

            final GeofenceHandler groupHandler = geofenceHandlers.get(geofence.groupId);
            if (groupHandler != null) {
                groupHandler.onHandleGeofence(action);
            } else {
                DLog.d("No geofence handler for group %s.", geofence.groupId);
            }
            final GeofenceHandler cascadeHandler = geofenceHandlers.get(CASCADE_HANDLER_KEY);
            if (cascadeHandler != null && cascadeHandler != groupHandler) {
                cascadeHandler.onHandleGeofence(action);
            }
        }
    }
}
