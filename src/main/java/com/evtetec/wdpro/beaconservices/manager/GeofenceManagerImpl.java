/*
 * Holds each monitored geofence, keyed by request id, together with the PendingIntent its
 * transitions go to, and registers it with the Play Services geofencing client. startMonitoring
 * stores and registers, stopMonitoring forgets and unregisters, and onLocationProviderEnabled
 * registers every stored geofence again. All public methods synchronize on this instance, so the
 * map and the registrations change under one lock.
 */
package com.evtetec.wdpro.beaconservices.manager;

import android.app.PendingIntent;
import android.content.Context;

import com.evtetec.wdpro.beaconservices.receiver.LocationProviderBroadcastReceiver;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.geofence.util.GooglePlayServicesUtils;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the monitored geofences with their PendingIntents, so that they can be registered again
 * when location comes back on (the location service drops its geofences when location is turned
 * off).
 */
@Singleton
public final class GeofenceManagerImpl implements GeofenceManager,
        LocationProviderBroadcastReceiver.AvailabilityCallback {

    private final Context context;
    /**
     * In insertion order; an entry stays even when its registration fails or is skipped, so a
     * later location-on event tries it again.
     */
    private final Map<String, MonitoredGeofence> monitoredGeofences = new LinkedHashMap<>();

    @Inject
    public GeofenceManagerImpl(final Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public synchronized void startMonitoring(final Geofence geofence, final PendingIntent pendingIntent) {
        final MonitoredGeofence monitoredGeofence = new MonitoredGeofence(geofence, pendingIntent);
        // A geofence with a stored request id replaces that entry and is registered again with the
        // new PendingIntent.
        monitoredGeofences.put(geofence.getRequestId(), monitoredGeofence);
        register(monitoredGeofence);
    }

    @Override
    public synchronized void stopMonitoring(final String requestId) {
        // The stored entry is removed whether or not Play Services is available; the client is
        // asked to remove the geofence only when it is available and the id was stored.
        if (monitoredGeofences.remove(requestId) != null && GooglePlayServicesUtils.isGooglePlayServicesAvailable(context)) {
            getClient().removeGeofences(Collections.singletonList(requestId));
        }
    }

    @Override
    public synchronized Collection<String> getMonitoredGeofences() {
        // A copy, so callers such as the beacon monitor can check it without holding this lock.
        return new ArrayList<>(monitoredGeofences.keySet());
    }

    @Override
    public synchronized void onLocationProviderEnabled(final boolean enabled) {
        // Turning location off leaves the map as it is.
        if (enabled) {
            for (MonitoredGeofence monitoredGeofence : monitoredGeofences.values()) {
                register(monitoredGeofence);
            }
        }
    }

    private void register(final MonitoredGeofence monitoredGeofence) {
        // Without Play Services nothing is registered, but the entry stays stored.
        if (!GooglePlayServicesUtils.isGooglePlayServicesAvailable(context)) {
            return;
        }
        final GeofencingRequest request = new GeofencingRequest.Builder()
                // Already being inside the geofence counts as entering it.
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofence(monitoredGeofence.geofence)
                .build();
        try {
            getClient().addGeofences(request, monitoredGeofence.pendingIntent)
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            // It stays monitored and is registered again when location comes on.
                            DLog.e(e, "Unable to monitor geofence %s", monitoredGeofence.geofence.getRequestId());
                        }
                    });
        } catch (SecurityException e) {
            // Thrown when location permission is missing; the geofence stays stored for the next
            // attempt.
            DLog.e(e, "No location permission to monitor geofence %s", monitoredGeofence.geofence.getRequestId());
        }
    }

    private GeofencingClient getClient() {
        // A client is fetched on each call rather than kept.
        return LocationServices.getGeofencingClient(context);
    }

    private static final class MonitoredGeofence {
        final Geofence geofence;
        final PendingIntent pendingIntent;

        MonitoredGeofence(final Geofence geofence, final PendingIntent pendingIntent) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
        }
    }
}
