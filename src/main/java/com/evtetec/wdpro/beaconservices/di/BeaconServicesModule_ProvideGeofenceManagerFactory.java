/*
 * Supplies the GeofenceManager binding by delegating each get call to a GeofenceManagerImpl
 * provider and returning the result as the interface type. create is the only way to build one.
 * Preconditions.checkNotNull makes get throw a NullPointerException instead of returning null when
 * the provider produces nothing.
 */
package com.evtetec.wdpro.beaconservices.di;

import com.evtetec.wdpro.beaconservices.manager.GeofenceManager;
import com.evtetec.wdpro.beaconservices.manager.GeofenceManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BeaconServicesModule_ProvideGeofenceManagerFactory implements Factory<GeofenceManager> {
  private final BeaconServicesModule module;
  private final Provider<GeofenceManagerImpl> geofenceManagerProvider;

  private BeaconServicesModule_ProvideGeofenceManagerFactory(BeaconServicesModule module, Provider<GeofenceManagerImpl> geofenceManagerProvider) {  
    // These asserts guard the constructor arguments only when the JVM runs with assertions
    // enabled.
    assert module != null;
    this.module = module;
    assert geofenceManagerProvider != null;
    this.geofenceManagerProvider = geofenceManagerProvider;
  }

  @Override
  public GeofenceManager get() {  
    return Preconditions.checkNotNull(geofenceManagerProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeofenceManager> create(BeaconServicesModule module, Provider<GeofenceManagerImpl> geofenceManagerProvider) {  
      return new BeaconServicesModule_ProvideGeofenceManagerFactory(module, geofenceManagerProvider);
  }
}
