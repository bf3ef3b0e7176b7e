/*
 * Binds GeofenceStateManager to GeofenceStateManagerImpl, even though the factory's name says
 * storage. get returns whatever the implementation provider yields after rejecting null, so
 * sharing depends on that provider.
 */
package com.evtetec.wdpro.geofence.di;

import com.evtetec.wdpro.geofence.storage.state.GeofenceStateManager;
import com.evtetec.wdpro.geofence.storage.state.GeofenceStateManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeofenceModule_ProvideStorageGeofencesFactory implements Factory<GeofenceStateManager> {
  private final GeofenceModule module;
  private final Provider<GeofenceStateManagerImpl> implProvider;

  private GeofenceModule_ProvideStorageGeofencesFactory(GeofenceModule module,
      Provider<GeofenceStateManagerImpl> implProvider) {
    assert module != null;
    this.module = module;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public GeofenceStateManager get() {
    return Preconditions.checkNotNull(
        implProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * create is the only entry point because the constructor is private. Both arguments must be
   * non-null, which the asserts check only when assertions are enabled.
   */
  public static Factory<GeofenceStateManager> create(GeofenceModule module,
      Provider<GeofenceStateManagerImpl> implProvider) {
    return new GeofenceModule_ProvideStorageGeofencesFactory(module, implProvider);
  }
}
