/*
 * Declares a singleton-scoped injector with two entry points, one filling a
 * BeaconGeofenceTransitionService and one a LocationProviderBroadcastReceiver.
 */
package com.evtetec.wdpro.beaconservices.di;

import com.evtetec.wdpro.beaconservices.receiver.LocationProviderBroadcastReceiver;
import com.evtetec.wdpro.beaconservices.service.BeaconGeofenceTransitionService;

import javax.inject.Singleton;

@Singleton
public interface BeaconServicesComponent {
    void inject(BeaconGeofenceTransitionService service);
    void inject(LocationProviderBroadcastReceiver receiver);
}
