/*
 * Builds GeofenceManagerImpl for dependency injection: create stores three providers, and each get
 * call asks every provider for its current value and passes the three values to a new manager. The
 * asserts check the providers only when assertions are enabled.
 */
package com.evtetec.wdpro.geofence;

import com.evtetec.wdpro.geofence.location.LocationServiceWrapper;
import com.evtetec.wdpro.geofence.storage.state.GeofenceStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofenceManagerImpl_Factory implements Factory<GeofenceManagerImpl> {
  private final Provider<LocationServiceWrapper> locationServiceWrapperProvider;
  private final Provider<GeofenceStateManager> geofenceStateManagerProvider;
  private final Provider<GeofenceMapper> geofenceMapperProvider;

  private GeofenceManagerImpl_Factory(Provider<LocationServiceWrapper> locationServiceWrapperProvider,
      Provider<GeofenceStateManager> geofenceStateManagerProvider,
      Provider<GeofenceMapper> geofenceMapperProvider) {
    assert locationServiceWrapperProvider != null;
    this.locationServiceWrapperProvider = locationServiceWrapperProvider;
    assert geofenceStateManagerProvider != null;
    this.geofenceStateManagerProvider = geofenceStateManagerProvider;
    assert geofenceMapperProvider != null;
    this.geofenceMapperProvider = geofenceMapperProvider;
  }

  @Override
  public GeofenceManagerImpl get() {
    // Each call builds a new manager, so any sharing of one instance has to happen outside this
    // factory.
    return new GeofenceManagerImpl(locationServiceWrapperProvider.get(), geofenceStateManagerProvider.get(),
        geofenceMapperProvider.get());
  }

  public static Factory<GeofenceManagerImpl> create(Provider<LocationServiceWrapper> locationServiceWrapperProvider,
      Provider<GeofenceStateManager> geofenceStateManagerProvider,
      Provider<GeofenceMapper> geofenceMapperProvider) {
    return new GeofenceManagerImpl_Factory(locationServiceWrapperProvider, geofenceStateManagerProvider,
        geofenceMapperProvider);
  }
}
