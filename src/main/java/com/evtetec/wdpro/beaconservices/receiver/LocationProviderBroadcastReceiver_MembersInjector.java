/*
 * Sets the receiver's geofenceManager field from a provider. This is the field-injection step the
 * receiver triggers through its component.
 */
package com.evtetec.wdpro.beaconservices.receiver;

import com.evtetec.wdpro.beaconservices.manager.GeofenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationProviderBroadcastReceiver_MembersInjector implements MembersInjector<LocationProviderBroadcastReceiver> {
  private final Provider<GeofenceManager> geofenceManagerProvider;

  private LocationProviderBroadcastReceiver_MembersInjector(Provider<GeofenceManager> geofenceManagerProvider) {  
    assert geofenceManagerProvider != null;
    this.geofenceManagerProvider = geofenceManagerProvider;
  }

  @Override
  public void injectMembers(LocationProviderBroadcastReceiver instance) {  
    // A null target fails at once with a NullPointerException instead of failing later.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on each injection, so whether the same manager comes back depends on
    // how it is bound.
    instance.geofenceManager = geofenceManagerProvider.get();
  }

  public static MembersInjector<LocationProviderBroadcastReceiver> create(Provider<GeofenceManager> geofenceManagerProvider) {  
      return new LocationProviderBroadcastReceiver_MembersInjector(geofenceManagerProvider);
  }
}
