/*
 * Dagger factory that builds a GeofenceManagerImpl from a Context provider.
 */
package com.evtetec.wdpro.beaconservices.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofenceManagerImpl_Factory implements Factory<GeofenceManagerImpl> {
  private final Provider<Context> contextProvider;

  private GeofenceManagerImpl_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public GeofenceManagerImpl get() {
    // Builds a new instance on every call, with a context read from the provider each time.
    return new GeofenceManagerImpl(contextProvider.get());
  }

  public static Factory<GeofenceManagerImpl> create(Provider<Context> contextProvider) {
    return new GeofenceManagerImpl_Factory(contextProvider);
  }
}
