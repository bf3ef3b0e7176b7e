/*
 * Fills the transition service's geofenceManager and beaconMonitor fields from two providers when
 * the service asks its component to inject it. create() is the only way to obtain an injector,
 * because the constructor is private.
 */
package com.evtetec.wdpro.beaconservices.service;

import com.evtetec.wdpro.beaconservices.manager.BeaconMonitor;
import com.evtetec.wdpro.beaconservices.manager.GeofenceManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BeaconGeofenceTransitionService_MembersInjector implements MembersInjector<BeaconGeofenceTransitionService> {
  private final Provider<GeofenceManager> geofenceManagerProvider;
  private final Provider<BeaconMonitor> beaconMonitorProvider;

  /**
   * The asserts act only when assertions are enabled at run time. Otherwise a null provider
   * surfaces at the first injection.
   */
  private BeaconGeofenceTransitionService_MembersInjector(Provider<GeofenceManager> geofenceManagerProvider, Provider<BeaconMonitor> beaconMonitorProvider) {  
    assert geofenceManagerProvider != null;
    this.geofenceManagerProvider = geofenceManagerProvider;
    assert beaconMonitorProvider != null;
    this.beaconMonitorProvider = beaconMonitorProvider;
  }

  @Override
  public void injectMembers(BeaconGeofenceTransitionService instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection queries both providers again, and the manager is set before the monitor.
    instance.geofenceManager = geofenceManagerProvider.get();
    instance.beaconMonitor = beaconMonitorProvider.get();
  }

  public static MembersInjector<BeaconGeofenceTransitionService> create(Provider<GeofenceManager> geofenceManagerProvider, Provider<BeaconMonitor> beaconMonitorProvider) {  
      return new BeaconGeofenceTransitionService_MembersInjector(geofenceManagerProvider, beaconMonitorProvider);
  }
}
