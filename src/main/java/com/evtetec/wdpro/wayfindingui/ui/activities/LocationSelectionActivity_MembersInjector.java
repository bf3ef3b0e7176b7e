/*
 * Fills the three @Inject fields of LocationSelectionActivity from providers. create stores one
 * provider per field, and each injectMembers call pulls a fresh value from each provider and
 * assigns it, so whether instances are shared depends on how the providers are scoped. The
 * activity calls this, through its component, before super.onCreate.
 */
package com.evtetec.wdpro.wayfindingui.ui.activities;

import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.wayfindingui.monitor.EventLocationMonitor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationSelectionActivity_MembersInjector implements MembersInjector<LocationSelectionActivity> {
  private final Provider<MapConfiguration> mapConfigurationProvider;
  private final Provider<EventLocationMonitor> eventLocationMonitorProvider;
  private final Provider<LocationMonitor> commonsEventLocationMonitorProvider;

  /**
   * The asserts run only when the JVM has assertions enabled; otherwise a null provider is
   * accepted here and fails later with a NullPointerException on its first get in injectMembers.
   */
  private LocationSelectionActivity_MembersInjector(Provider<MapConfiguration> mapConfigurationProvider, Provider<EventLocationMonitor> eventLocationMonitorProvider, Provider<LocationMonitor> commonsEventLocationMonitorProvider) {  
    assert mapConfigurationProvider != null;
    this.mapConfigurationProvider = mapConfigurationProvider;
    assert eventLocationMonitorProvider != null;
    this.eventLocationMonitorProvider = eventLocationMonitorProvider;
    assert commonsEventLocationMonitorProvider != null;
    this.commonsEventLocationMonitorProvider = commonsEventLocationMonitorProvider;
  }


  public static MembersInjector<LocationSelectionActivity> create(Provider<MapConfiguration> mapConfigurationProvider, Provider<EventLocationMonitor> eventLocationMonitorProvider, Provider<LocationMonitor> commonsEventLocationMonitorProvider) {
    return new LocationSelectionActivity_MembersInjector(mapConfigurationProvider, eventLocationMonitorProvider, commonsEventLocationMonitorProvider);
  }

  @Override
  public void injectMembers(LocationSelectionActivity instance) {
    // A null activity is rejected up front with an explicit message instead of failing at the
    // first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field takes a new get() result on every injection, so injecting the same activity twice
    // replaces the earlier values.
    instance.mapConfiguration = mapConfigurationProvider.get();
    instance.eventLocationMonitor = eventLocationMonitorProvider.get();
    instance.commonsEventLocationMonitor = commonsEventLocationMonitorProvider.get();
  }
}
