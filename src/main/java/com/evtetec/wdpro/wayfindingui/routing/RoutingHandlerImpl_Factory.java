/*
 * Builds a RoutingHandlerImpl on demand from four injected providers. The static create method
 * wraps them in a factory, and each get call asks the bus, location monitor and UI manager
 * providers for values and hands them to the handler's constructor.
 */
package com.evtetec.wdpro.wayfindingui.routing;

import com.evtetec.wdpro.wayfindingui.manager.WayfindingConfig;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingUIManager;
import com.evtetec.wdpro.wayfindingui.monitor.EventLocationMonitor;
import com.squareup.otto.Bus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoutingHandlerImpl_Factory implements Factory<RoutingHandlerImpl> {
  private final Provider<Bus> busProvider;
  private final Provider<EventLocationMonitor> eventLocationMonitorProvider;
  private final Provider<WayfindingConfig> wayfindingConfigProvider;
  private final Provider<WayfindingUIManager> wayfindingUIManagerProvider;

  /**
   * Each call constructs a new handler, querying the providers in the order bus, monitor, config,
   * UI manager.
   */
  @Override
  public RoutingHandlerImpl get() {
    Bus bus = busProvider.get();
    EventLocationMonitor monitor = eventLocationMonitorProvider.get();
    // the config is resolved but not passed to the handler
    wayfindingConfigProvider.get();
    return new RoutingHandlerImpl(bus, monitor, wayfindingUIManagerProvider.get());
  }

  private RoutingHandlerImpl_Factory(Provider<Bus> busProvider,
      Provider<EventLocationMonitor> eventLocationMonitorProvider,
      Provider<WayfindingConfig> wayfindingConfigProvider,
      Provider<WayfindingUIManager> wayfindingUIManagerProvider) {  
    // These null checks run only when Java assertions are enabled; otherwise a null provider is
    // stored and fails later, on the first get call.
    assert busProvider != null;
    this.busProvider = busProvider;
    assert eventLocationMonitorProvider != null;
    this.eventLocationMonitorProvider = eventLocationMonitorProvider;
    assert wayfindingConfigProvider != null;
    this.wayfindingConfigProvider = wayfindingConfigProvider;
    assert wayfindingUIManagerProvider != null;
    this.wayfindingUIManagerProvider = wayfindingUIManagerProvider;
  }

  /**
   * This is the public way to build the factory, since the constructor is private.
   */
  public static Factory<RoutingHandlerImpl> create(Provider<Bus> busProvider,
      Provider<EventLocationMonitor> eventLocationMonitorProvider,
      Provider<WayfindingConfig> wayfindingConfigProvider,
      Provider<WayfindingUIManager> wayfindingUIManagerProvider) {  
    return new RoutingHandlerImpl_Factory(busProvider, eventLocationMonitorProvider, wayfindingConfigProvider, wayfindingUIManagerProvider);
  }
}
