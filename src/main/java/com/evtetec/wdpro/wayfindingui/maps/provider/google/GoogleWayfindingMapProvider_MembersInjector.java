/*
 * Sets the two location-monitor fields on a GoogleWayfindingMapProvider that has already been
 * built, taking each value from its own Provider when injectMembers runs. It matches the
 * MembersInjector type that GoogleWayfindingMapProvider_Factory runs right after construction.
 */
package com.evtetec.wdpro.wayfindingui.maps.provider.google;

import com.evtetec.wdpro.wayfindingui.monitor.EventLocationMonitor;
import com.evtetec.wdpro.wayfindingui.monitor.LocationMonitor;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoogleWayfindingMapProvider_MembersInjector implements MembersInjector<GoogleWayfindingMapProvider> {
  private final Provider<LocationMonitor> locationMonitorProvider;
  private final Provider<EventLocationMonitor> eventLocationMonitorProvider;

  @Override
  public void injectMembers(GoogleWayfindingMapProvider instance) {
    // A null instance fails at once with a clear message, instead of a bare NullPointerException
    // on the field writes.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Writes the fields directly, so they must stay visible within the package; each call asks the
    // providers again.
    instance.locationMonitor = locationMonitorProvider.get();
    instance.eventLocationMonitor = eventLocationMonitorProvider.get();
  }

  private GoogleWayfindingMapProvider_MembersInjector(
      Provider<LocationMonitor> locationMonitorProvider, 
      Provider<EventLocationMonitor> eventLocationMonitorProvider) {  
    assert locationMonitorProvider != null;
    this.locationMonitorProvider = locationMonitorProvider;  
    assert eventLocationMonitorProvider != null;
    this.eventLocationMonitorProvider = eventLocationMonitorProvider;
  }

  public static MembersInjector<GoogleWayfindingMapProvider> create(
      Provider<LocationMonitor> locationMonitorProvider, 
      Provider<EventLocationMonitor> eventLocationMonitorProvider) {  
    return new GoogleWayfindingMapProvider_MembersInjector(
        locationMonitorProvider, 
        eventLocationMonitorProvider);
  }
}
