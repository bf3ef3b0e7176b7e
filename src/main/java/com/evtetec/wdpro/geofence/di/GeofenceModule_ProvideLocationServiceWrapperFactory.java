/*
 * Binds LocationServiceWrapper to LocationServiceWrapperImpl. get forwards to the implementation
 * provider and throws NullPointerException if it yields null. Because this factory holds only that
 * provider, instance reuse is decided by how LocationServiceWrapperImpl is provided, not here.
 */
package com.evtetec.wdpro.geofence.di;

import com.evtetec.wdpro.geofence.location.LocationServiceWrapper;
import com.evtetec.wdpro.geofence.location.LocationServiceWrapperImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GeofenceModule_ProvideLocationServiceWrapperFactory implements Factory<LocationServiceWrapper> {
  private final GeofenceModule module;
  private final Provider<LocationServiceWrapperImpl> locationServiceProvider;

  private GeofenceModule_ProvideLocationServiceWrapperFactory(GeofenceModule module,
      Provider<LocationServiceWrapperImpl> locationServiceProvider) {
    assert module != null;
    this.module = module;
    // Both fields are final and set once. The asserts check for non-null only when Java assertions
    // are enabled; otherwise a null provider surfaces later as a NullPointerException in get.
    assert locationServiceProvider != null;
    this.locationServiceProvider = locationServiceProvider;
  }

  @Override
  public LocationServiceWrapper get() {
    return Preconditions.checkNotNull(
        locationServiceProvider.get(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationServiceWrapper> create(GeofenceModule module,
      Provider<LocationServiceWrapperImpl> locationServiceProvider) {
    return new GeofenceModule_ProvideLocationServiceWrapperFactory(module, locationServiceProvider);
  }
}
