/*
 * Sets the manager field of the registration service from its provider on each injectMembers call,
 * overwriting any value already there. A null service throws NullPointerException before the
 * provider is asked.
 */
package com.evtetec.wdpro.geofence.service;

import com.evtetec.wdpro.geofence.GeofenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GeofenceIntentService_MembersInjector implements MembersInjector<GeofenceIntentService> {
  private final Provider<GeofenceManager> geofenceManagerProvider;

  private GeofenceIntentService_MembersInjector(Provider<GeofenceManager> geofenceManagerProvider) {
    // This is checked only when assertions are enabled.
    assert geofenceManagerProvider != null;
    this.geofenceManagerProvider = geofenceManagerProvider;
  }

  public static MembersInjector<GeofenceIntentService> create(Provider<GeofenceManager> geofenceManagerProvider) {
    return new GeofenceIntentService_MembersInjector(geofenceManagerProvider);
  }

  @Override
  public void injectMembers(GeofenceIntentService instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.geofenceManager = geofenceManagerProvider.get();
  }
}
