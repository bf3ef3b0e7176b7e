/*
 * Reacts to location provider change broadcasts. It pulls in the GeofenceManager through the
 * application's dependency component. When that manager implements AvailabilityCallback, it
 * reports whether the GPS provider is enabled. Injection runs again on every matching broadcast.
 */
package com.evtetec.wdpro.beaconservices.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;

import com.evtetec.wdpro.beaconservices.di.BeaconServicesComponentProvider;
import com.evtetec.wdpro.beaconservices.manager.GeofenceManager;

import javax.inject.Inject;

public class LocationProviderBroadcastReceiver extends BroadcastReceiver {

    public interface AvailabilityCallback {

        void onLocationProviderEnabled(final boolean enabled);

    }

    @Inject GeofenceManager geofenceManager;

    @Override
    public void onReceive(final Context context, final Intent intent) {

        final String action = intent.getAction();
        // Other actions and a null action are ignored, and the null check comes first so equals is
        // never called on null.
        if (action != null && action.equals(LocationManager.PROVIDERS_CHANGED_ACTION)) {

            Context applicationContext = context.getApplicationContext();
            // Injection happens only when the application exposes the component. Otherwise the
            // field keeps whatever value it already had.
            if (applicationContext instanceof BeaconServicesComponentProvider) {
                ((BeaconServicesComponentProvider)applicationContext).getBeaconServicesComponent().inject(this);
            }

            // The manager stays null when the application context could not inject it.
            if (this.geofenceManager != null && this.geofenceManager instanceof AvailabilityCallback) {
                final LocationManager manager = (LocationManager) applicationContext.getSystemService(Context.LOCATION_SERVICE);
                // Only the GPS provider is checked, so a device with just network location on is
                // reported as disabled.
                boolean isLocationServicesEnabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                ((AvailabilityCallback)this.geofenceManager).onLocationProviderEnabled(isLocationServicesEnabled);
            }

        }

    }

}
