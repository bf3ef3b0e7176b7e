/*
 * Supplies a LocationMonitor by returning the EventLocationMonitor from its provider, and rejects
 * null. Instances come only from create, because the constructor is private.
 */
package com.evtetec.wdpro.wayfindingui.di;

import com.evtetec.wdpro.wayfindingui.monitor.EventLocationMonitor;
import com.evtetec.wdpro.wayfindingui.monitor.LocationMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class WayfindingUIModule_ProvideLocationMonitorFactory implements Factory<LocationMonitor> {
  private final WayfindingUIModule module;

  private final Provider<EventLocationMonitor> locationMonitorProvider;

  private WayfindingUIModule_ProvideLocationMonitorFactory(
      WayfindingUIModule module,
      Provider<EventLocationMonitor> locationMonitorProvider) {
    // These asserts run only when Java assertions are enabled; otherwise null arguments are stored
    // as they are.
    assert module != null;
    this.module = module;
    assert locationMonitorProvider != null;
    this.locationMonitorProvider = locationMonitorProvider;
  }

  @Override
  public LocationMonitor get() {  
    // Asks the provider on every call, so whether the monitor is shared depends on that provider's
    // binding; a null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        locationMonitorProvider.get(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LocationMonitor> create(
      WayfindingUIModule module,
      Provider<EventLocationMonitor> locationMonitorProvider) {
    return new WayfindingUIModule_ProvideLocationMonitorFactory(module, locationMonitorProvider);
  }
}
