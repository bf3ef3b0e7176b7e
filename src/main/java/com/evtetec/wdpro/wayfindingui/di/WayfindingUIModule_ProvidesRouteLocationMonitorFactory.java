/*
 * Supplies a RoutingHandler by returning the RoutingHandlerImpl from its provider, and rejects
 * null. Instances come only from create, because the constructor is private.
 */
package com.evtetec.wdpro.wayfindingui.di;

import com.evtetec.wdpro.wayfindingui.routing.RoutingHandler;
import com.evtetec.wdpro.wayfindingui.routing.RoutingHandlerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class WayfindingUIModule_ProvidesRouteLocationMonitorFactory implements Factory<RoutingHandler> {
  private final WayfindingUIModule module;

  private final Provider<RoutingHandlerImpl> routingHandlerProvider;

  private WayfindingUIModule_ProvidesRouteLocationMonitorFactory(
      WayfindingUIModule module,
      Provider<RoutingHandlerImpl> routingHandlerProvider) {
    // These asserts run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert routingHandlerProvider != null;
    this.routingHandlerProvider = routingHandlerProvider;
  }

  @Override
  public RoutingHandler get() {  
    // Asks the provider on every call, so whether the handler is shared depends on that provider's
    // binding; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        routingHandlerProvider.get(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, needed because the constructor is private.
   */
  public static Factory<RoutingHandler> create(
      WayfindingUIModule module,
      Provider<RoutingHandlerImpl> routingHandlerProvider) {
    return new WayfindingUIModule_ProvidesRouteLocationMonitorFactory(module, routingHandlerProvider);
  }
}
