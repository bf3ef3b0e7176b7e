/*
 * Dagger members injector for OnPropertyPreviewMapFragment that sets the inherited facilityTypes
 * list and the locationMonitor field, asking each provider once per injectMembers call in that
 * order. The injected list replaces the empty list that the parent's field starts with.
 */
package com.evtetec.wdpro.wayfindingui.ui.fragments;

import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.wayfindingui.monitor.LocationMonitor;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class OnPropertyPreviewMapFragment_MembersInjector implements MembersInjector {
  private final Provider<List<FacilityType>> facilityTypesProvider;
  private final Provider<LocationMonitor> locationMonitorProvider;

  @Override
  public final void injectMembers(Object instance) {
    // A null instance passes the cast and is then rejected with a NullPointerException, while an
    // instance of another class fails the cast itself.
    OnPropertyPreviewMapFragment fragment = (OnPropertyPreviewMapFragment) instance;
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      fragment.facilityTypes = this.facilityTypesProvider.get();
      fragment.locationMonitor = this.locationMonitorProvider.get();
    }
  }

  private OnPropertyPreviewMapFragment_MembersInjector(Provider<List<FacilityType>> facilityTypesProvider, Provider<LocationMonitor> locationMonitorProvider) {
    // This check runs only when assertions are enabled.
    assert facilityTypesProvider != null;

    this.facilityTypesProvider = facilityTypesProvider;
    assert locationMonitorProvider != null;

    this.locationMonitorProvider = locationMonitorProvider;
  }

  public static MembersInjector<OnPropertyPreviewMapFragment> create(Provider<List<FacilityType>> facilityTypesProvider, Provider<LocationMonitor> locationMonitorProvider) {
    return new OnPropertyPreviewMapFragment_MembersInjector(facilityTypesProvider, locationMonitorProvider);
  }
}
