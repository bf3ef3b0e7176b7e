/*
 * Exposes GeofenceManagerImpl under the GeofenceManager interface. get asks the implementation
 * provider for an instance and returns it after a null check, so whether instances are shared
 * depends on that provider.
 */
package com.evtetec.wdpro.geofence.di;

import com.evtetec.wdpro.geofence.GeofenceManager;
import com.evtetec.wdpro.geofence.GeofenceManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeofenceModule_ProvideGeofenceManagerFactory implements Factory<GeofenceManager> {
  private final GeofenceModule module;
  private final Provider<GeofenceManagerImpl> geofenceManagerProvider;

  private GeofenceModule_ProvideGeofenceManagerFactory(GeofenceModule module,
      Provider<GeofenceManagerImpl> geofenceManagerProvider) {
    // These asserts run only with Java assertions enabled, so callers must pass non-null arguments
    // either way.
    assert module != null;
    this.module = module;
    assert geofenceManagerProvider != null;
    this.geofenceManagerProvider = geofenceManagerProvider;
  }

  @Override
  public GeofenceManager get() {
    // A null from the implementation provider becomes a NullPointerException with this message
    // instead of reaching callers.
    return Preconditions.checkNotNull(
        geofenceManagerProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeofenceManager> create(GeofenceModule module,
      Provider<GeofenceManagerImpl> geofenceManagerProvider) {
    return new GeofenceModule_ProvideGeofenceManagerFactory(module, geofenceManagerProvider);
  }
}
