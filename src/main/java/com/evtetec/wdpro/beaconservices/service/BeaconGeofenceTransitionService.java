/*
 * Handles geofence events delivered by Google Play Services, running each one on the IntentService
 * worker thread. The static getPendingIntent builds the intent that targets this service. On
 * arrival, onHandleIntent first injects the collaborators. It then either stops monitoring every
 * geofence on a not-available error, or forwards each triggering geofence's request id and
 * transition code to the geofence manager and beacon monitor when they implement
 * TransitionHandler.
 */
package com.evtetec.wdpro.beaconservices.service;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.beaconservices.di.BeaconServicesComponentProvider;
import com.evtetec.wdpro.beaconservices.manager.BeaconMonitor;
import com.evtetec.wdpro.beaconservices.manager.GeofenceManager;
import com.evtetec.wdpro.dlog.DLog;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;

import java.util.List;

import javax.inject.Inject;

public class BeaconGeofenceTransitionService extends IntentService {

    /**
     * Callback for components that react to a geofence crossing. The transition is the integer
     * code taken from the event.
     */
    public interface TransitionHandler {

        void onBeaconGeofenceTransition(final String requestId, final int transition);

    }

    private static final String SERVICE_NAME = "BEACON_GEOFENCE_TRANSITION_INTENT_SERVICE";

    @Inject GeofenceManager geofenceManager;
    @Inject BeaconMonitor beaconMonitor;

    /**
     * IntentService needs a name for its worker thread.
     */
    public BeaconGeofenceTransitionService() {super(SERVICE_NAME);}

    /**
     * Request code 0 with an identical intent yields the same PendingIntent on every call.
     * FLAG_UPDATE_CURRENT keeps that single delivery target current; it is mutable so the location
     * service can add the event (Android 12 and later require the choice to be made).
     */
    public static PendingIntent getPendingIntent(final Context context) {
        final Intent intent = new Intent(context, BeaconGeofenceTransitionService.class);
        return PendingIntent.getService(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    @Override
    protected void onHandleIntent(final Intent intent) {

        final Context applicationContext = this.getApplicationContext();
        // If the application exposes no component, the event is dropped, since both collaborators
        // would still be unset.
        if (applicationContext instanceof BeaconServicesComponentProvider) {
            ((BeaconServicesComponentProvider)applicationContext).getBeaconServicesComponent().inject(this);

            final GeofencingEvent event = GeofencingEvent.fromIntent(intent);
            if (event.hasError()) {
                int errorCode = event.getErrorCode();
                DLog.e("Error %d: Unable to handle beacon geofence transition event.", errorCode);
                // Other error codes are only logged and leave monitoring unchanged.
                if (errorCode == GeofenceStatusCodes.GEOFENCE_NOT_AVAILABLE) {
                    // Geofencing is no longer available, so stop monitoring the geofences.
                    for (String identifier : this.geofenceManager.getMonitoredGeofences()) {
                        this.geofenceManager.stopMonitoring(identifier);
                    }
                }
            } else {
                List<Geofence> geofences = event.getTriggeringGeofences();
                // A missing trigger list ends handling without notifying either handler.
                if (geofences == null) {
                    return;
                }
                int transition = event.getGeofenceTransition();
                // Each geofence goes to both handlers in turn, the manager before the monitor, all
                // with the same transition code.
                for (Geofence geofence : geofences) {
                    if (this.geofenceManager instanceof TransitionHandler) {
                        ((TransitionHandler)this.geofenceManager).onBeaconGeofenceTransition(geofence.getRequestId(), transition);
                    }
                    if (this.beaconMonitor instanceof TransitionHandler) {
                        ((TransitionHandler) this.beaconMonitor).onBeaconGeofenceTransition(geofence.getRequestId(), transition);
                    }
                }
            }
        }

    }

}
