/*
 * Dagger factory that builds a BeaconMonitorImpl from three providers, taking one value from each
 * provider on every get call.
 */
package com.evtetec.wdpro.beaconservices.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeaconMonitorImpl_Factory implements Factory<BeaconMonitorImpl> {
  private final Provider<Context> contextProvider;
  private final Provider<BeaconConfig> beaconConfigProvider;
  private final Provider<GeofenceManager> geofenceManagerProvider;

  /**
   * The asserts reject null providers only when assertions are enabled; instances are made through
   * create.
   */
  private BeaconMonitorImpl_Factory(Provider<Context> contextProvider, Provider<BeaconConfig> beaconConfigProvider,
      Provider<GeofenceManager> geofenceManagerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert beaconConfigProvider != null;
    this.beaconConfigProvider = beaconConfigProvider;
    assert geofenceManagerProvider != null;
    this.geofenceManagerProvider = geofenceManagerProvider;
  }

  @Override
  public BeaconMonitorImpl get() {
    // Builds a new instance on every call, reading the providers in constructor order.
    return new BeaconMonitorImpl(contextProvider.get(), beaconConfigProvider.get(), geofenceManagerProvider.get());
  }

  public static Factory<BeaconMonitorImpl> create(Provider<Context> contextProvider,
      Provider<BeaconConfig> beaconConfigProvider, Provider<GeofenceManager> geofenceManagerProvider) {
    return new BeaconMonitorImpl_Factory(contextProvider, beaconConfigProvider, geofenceManagerProvider);
  }
}
