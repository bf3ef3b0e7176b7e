/*
 * Dagger factory that builds a LocationServicesMonitor from a context provider and a location
 * listener provider; create is its only entry point.
 */
package com.evtetec.wdpro.commons.monitor;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationServicesMonitor_Factory implements Factory<LocationServicesMonitor> {
  private final Provider<Context> contextProvider;
  private final Provider<LocationMonitor.LocationMonitorListener> listenerProvider;

  private LocationServicesMonitor_Factory(
      Provider<Context> contextProvider, Provider<LocationMonitor.LocationMonitorListener> listenerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert listenerProvider != null;
    this.listenerProvider = listenerProvider;
  }

  @Override
  public LocationServicesMonitor get() {
    // Each call builds a new monitor, and because the monitor's constructor connects a
    // GoogleApiClient, each monitor opens its own connection.
    return new LocationServicesMonitor(contextProvider.get(), listenerProvider.get());
  }

  public static Factory<LocationServicesMonitor> create(
      Provider<Context> contextProvider, Provider<LocationMonitor.LocationMonitorListener> listenerProvider) {
    return new LocationServicesMonitor_Factory(contextProvider, listenerProvider);
  }
}
