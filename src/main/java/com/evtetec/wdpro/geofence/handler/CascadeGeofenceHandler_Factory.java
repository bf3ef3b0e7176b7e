/*
 * Supplies CascadeGeofenceHandler to Dagger. create captures the Context provider, and each get
 * call pulls a Context from it and constructs a new handler, so no instance is cached here.
 */
package com.evtetec.wdpro.geofence.handler;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CascadeGeofenceHandler_Factory implements Factory<CascadeGeofenceHandler> {
  private final Provider<Context> contextProvider;

  public CascadeGeofenceHandler get() {
    return new CascadeGeofenceHandler(contextProvider.get());
  }

  private CascadeGeofenceHandler_Factory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<CascadeGeofenceHandler> create(Provider<Context> contextProvider) {
    return new CascadeGeofenceHandler_Factory(contextProvider);
  }
}
