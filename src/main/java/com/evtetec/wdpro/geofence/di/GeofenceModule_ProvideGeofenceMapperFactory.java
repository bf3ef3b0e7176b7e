/*
 * Binds GeofenceMapper to GeofenceMapperImpl. Every get call delegates to the implementation
 * provider and rejects a null result, so code depending on the interface receives whatever
 * instance that provider yields.
 */
package com.evtetec.wdpro.geofence.di;

import com.evtetec.wdpro.geofence.GeofenceMapper;
import com.evtetec.wdpro.geofence.GeofenceMapperImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeofenceModule_ProvideGeofenceMapperFactory implements Factory<GeofenceMapper> {
  private final GeofenceModule module;
  private final Provider<GeofenceMapperImpl> implProvider;

  private GeofenceModule_ProvideGeofenceMapperFactory(GeofenceModule module,
      Provider<GeofenceMapperImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public GeofenceMapper get() {
    // No cast is needed because GeofenceMapperImpl is returned as its GeofenceMapper supertype.
    // The check throws NullPointerException on null.
    return Preconditions.checkNotNull(
        implProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeofenceMapper> create(GeofenceModule module,
      Provider<GeofenceMapperImpl> implProvider){
    return new GeofenceModule_ProvideGeofenceMapperFactory(module, implProvider);
  }
}
