/*
 * Dagger factory that builds a new LocationMonitorEventListener from the bus provider on each get
 * call. create is its only entry point, and the null check runs only when assertions are enabled.
 */
package com.evtetec.wdpro.commons.monitor;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocationMonitorEventListener_Factory implements Factory<LocationMonitorEventListener> {
  private final Provider<Bus> busProvider;

  private LocationMonitorEventListener_Factory(Provider<Bus> busProvider) {
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public LocationMonitorEventListener get() {
    return new LocationMonitorEventListener(busProvider.get());
  }

  public static Factory<LocationMonitorEventListener> create(Provider<Bus> busProvider) {
    return new LocationMonitorEventListener_Factory(busProvider);
  }
}
