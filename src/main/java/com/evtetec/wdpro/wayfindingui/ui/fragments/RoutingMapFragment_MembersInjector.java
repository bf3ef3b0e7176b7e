/*
 * Dagger members injector that fills three fields of a RoutingMapFragment: the map configuration,
 * the location monitor and the facility types. create stores the three providers in that order,
 * and each injectMembers call asks every provider for one value. RoutingMapFragment.onCreate reads
 * the monitor right after injection, so all three fields are set before the first use.
 */
package com.evtetec.wdpro.wayfindingui.ui.fragments;

import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.wayfindingui.monitor.LocationMonitor;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class RoutingMapFragment_MembersInjector implements MembersInjector {
  private final Provider<MapConfiguration> mapConfigurationProvider;

  private final Provider<LocationMonitor> locationMonitorProvider;

  private final Provider<List<FacilityType>> facilityTypesProvider;

  @Override
  public final void injectMembers(Object instance) {
    // A null instance survives the cast and is rejected by the null check below, while any other
    // type throws ClassCastException.
    final RoutingMapFragment routingMapFragment = (RoutingMapFragment) instance;
    if (routingMapFragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes a fresh get from its provider, so whether instances are shared depends on
    // the provider's binding.
    routingMapFragment.mapConfiguration = mapConfigurationProvider.get();
    routingMapFragment.locationMonitor = locationMonitorProvider.get();
    routingMapFragment.facilityTypes = facilityTypesProvider.get();
  }

  private RoutingMapFragment_MembersInjector(Provider<MapConfiguration> mapConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<List<FacilityType>> facilityTypesProvider) {
    // The asserts hold only when assertions are enabled; otherwise a null provider shows up later,
    // in injectMembers.
    assert mapConfigurationProvider != null;
    this.mapConfigurationProvider = mapConfigurationProvider;
    assert locationMonitorProvider != null;
    this.locationMonitorProvider = locationMonitorProvider;
    assert facilityTypesProvider != null;
    this.facilityTypesProvider = facilityTypesProvider;
  }

  public static MembersInjector<RoutingMapFragment> create(
      Provider<MapConfiguration> mapConfigurationProvider,
      Provider<LocationMonitor> locationMonitorProvider,
      Provider<List<FacilityType>> facilityTypesProvider) {
    return new RoutingMapFragment_MembersInjector(mapConfigurationProvider,
        locationMonitorProvider, facilityTypesProvider);
  }
}
