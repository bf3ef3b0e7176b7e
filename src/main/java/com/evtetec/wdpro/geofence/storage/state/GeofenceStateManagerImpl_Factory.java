/*
 * Dagger factory that creates a new GeofenceStateManagerImpl on each get() and takes the Storage
 * from the provider at that moment; get() itself keeps no instance.
 */
package com.evtetec.wdpro.geofence.storage.state;

import com.evtetec.wdpro.geofence.storage.Storage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GeofenceStateManagerImpl_Factory implements Factory<GeofenceStateManagerImpl> {
  private final Provider<Storage> storageProvider;

  private GeofenceStateManagerImpl_Factory(Provider<Storage> storageProvider) {
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  @Override
  public GeofenceStateManagerImpl get() {
    return new GeofenceStateManagerImpl(storageProvider.get());
  }

  public static Factory<GeofenceStateManagerImpl> create(Provider<Storage> storageProvider) {
    return new GeofenceStateManagerImpl_Factory(storageProvider);
  }
}
