/*
 * Re-registers all stored geofences once the device has booted, taking its manager from the
 * application's geofence component.
 */
package com.evtetec.wdpro.geofence.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.geofence.GeofenceManager;
import com.evtetec.wdpro.geofence.di.GeofenceComponentProvider;

import javax.inject.Inject;

/**
 * The location service forgets every geofence when the device restarts; this registers the app's
 * geofences again.
 */
public class BootCompleteReceiver extends BroadcastReceiver {

    @Inject
    GeofenceManager geofenceManager;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Any other intent is ignored, so the receiver acts only on the boot broadcast.
        if (intent == null || !Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            return;
        }
        final Context applicationContext = context.getApplicationContext();
        if (applicationContext instanceof GeofenceComponentProvider) {
            ((GeofenceComponentProvider) applicationContext).getGeofenceComponent().inject(this);
        }
        // If the application does not provide the component, the field stays null and the receiver
        // returns without doing anything.
        if (geofenceManager != null) {
            geofenceManager.registerAllGeofences();
        }
    }
}
