/*
 * Supplies the GeofenceHandler interface with a CascadeGeofenceHandler taken from its provider, so
 * code depending on GeofenceHandler receives the cascade implementation. get adds only a null
 * check, and create is the sole way to build this factory because the constructor is private.
 */
package com.evtetec.wdpro.geofence.di;

import com.evtetec.wdpro.geofence.handler.CascadeGeofenceHandler;
import com.evtetec.wdpro.geofence.handler.GeofenceHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeofenceModule_ProvideOppGeofenceHandlerFactory implements Factory<GeofenceHandler> {
  private final GeofenceModule module;
  private final Provider<CascadeGeofenceHandler> cascadeGeofenceHandlerProvider;

  private GeofenceModule_ProvideOppGeofenceHandlerFactory(GeofenceModule module,
      Provider<CascadeGeofenceHandler> cascadeGeofenceHandlerProvider) {
    assert module != null;
    this.module = module;
    assert cascadeGeofenceHandlerProvider != null;
    this.cascadeGeofenceHandlerProvider = cascadeGeofenceHandlerProvider;
  }

  @Override
  public GeofenceHandler get() {
    // A null result from the cascade provider throws a NullPointerException carrying this message
    // instead of returning null.
    return Preconditions.checkNotNull(
        cascadeGeofenceHandlerProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeofenceHandler> create(GeofenceModule module,
      Provider<CascadeGeofenceHandler> cascadeGeofenceHandlerProvider) {
    return new GeofenceModule_ProvideOppGeofenceHandlerFactory(module, cascadeGeofenceHandlerProvider);
  }
}
