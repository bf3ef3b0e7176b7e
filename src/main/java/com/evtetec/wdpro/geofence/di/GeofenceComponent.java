/*
 * Declares injection entry points for the boot receiver and both intent services. Android
 * constructs these, so their fields must be filled after creation through these methods.
 */
package com.evtetec.wdpro.geofence.di;

import com.evtetec.wdpro.geofence.broadcast.BootCompleteReceiver;
import com.evtetec.wdpro.geofence.service.GeofenceHandlerIntentService;
import com.evtetec.wdpro.geofence.service.GeofenceIntentService;

import javax.inject.Singleton;

@Singleton
public interface GeofenceComponent {
    void inject(BootCompleteReceiver bootCompleteReceiver);
    void inject(GeofenceIntentService geofenceIntentService);
    void inject(GeofenceHandlerIntentService geofenceHandlerIntentService);
}
