/*
 * Supplies a LocationMonitor to a Dagger graph by returning the EventLocationMonitor from its
 * provider, typed as the LocationMonitor interface. Instances come only from create.
 */
package com.evtetec.wdpro.park;

import com.evtetec.wdpro.commons.monitor.EventLocationMonitor;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvideLocationMonitorFactory implements Factory<LocationMonitor> {
  private final ParkLibModule module;
  private final Provider<EventLocationMonitor> locationMonitorProvider;

  private ParkLibModule_ProvideLocationMonitorFactory(ParkLibModule module, Provider<EventLocationMonitor> locationMonitorProvider) {
    // Java asserts run only when assertions are enabled, so otherwise a null provider is accepted
    // here and fails later in get.
    assert module != null;
    this.module = module;
    assert locationMonitorProvider != null;
    this.locationMonitorProvider = locationMonitorProvider;
  }

  @Override
  public LocationMonitor get() {
    // Each call asks the provider again, so whether callers share one instance depends on that
    // provider. A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        locationMonitorProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationMonitor> create(ParkLibModule module, Provider<EventLocationMonitor> locationMonitorProvider) {  
    return new ParkLibModule_ProvideLocationMonitorFactory(module, locationMonitorProvider);
  }
}
