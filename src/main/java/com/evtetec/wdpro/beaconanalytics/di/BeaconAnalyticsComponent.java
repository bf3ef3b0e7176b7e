/*
 * Declares a singleton-scoped injector that fills the dependencies of a
 * ConnectivityChangeReceiver.
 */
package com.evtetec.wdpro.beaconanalytics.di;

import com.evtetec.wdpro.beaconanalytics.models.ConnectivityChangeReceiver;

import javax.inject.Singleton;

@Singleton
public interface BeaconAnalyticsComponent {
    void inject(ConnectivityChangeReceiver receiver);
}
