/*
 * Fills the geofenceManager field of a BootCompleteReceiver that the platform created rather than
 * Dagger. create wraps a provider, and injectMembers pulls a fresh value from it on each call.
 */
package com.evtetec.wdpro.geofence.broadcast;

import com.evtetec.wdpro.geofence.GeofenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BootCompleteReceiver_MembersInjector implements MembersInjector<BootCompleteReceiver>{
  private final Provider<GeofenceManager> geofenceManagerProvider;

  private BootCompleteReceiver_MembersInjector (Provider<GeofenceManager> geofenceManagerProvider) {
    assert geofenceManagerProvider != null;
    this.geofenceManagerProvider = geofenceManagerProvider;
  }

  public static MembersInjector<BootCompleteReceiver> create(Provider<GeofenceManager> geofenceManagerProvider) {
    return new BootCompleteReceiver_MembersInjector(geofenceManagerProvider);
  }

  @Override
  public void injectMembers(BootCompleteReceiver instance) {
    // A null receiver fails fast with a NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.geofenceManager = geofenceManagerProvider.get();
  }

}
