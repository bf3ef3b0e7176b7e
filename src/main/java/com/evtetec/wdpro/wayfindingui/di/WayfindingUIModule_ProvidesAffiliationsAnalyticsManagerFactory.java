/*
 * Supplies a DirectionsApiClient as the object that ProxyFactory.createProxy returns for a
 * DirectionsApiClientImpl, cast to the interface. Both providers are queried and createProxy is
 * called on every get, and a null result is rejected.
 */
package com.evtetec.wdpro.wayfindingui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.wayfinding.business.DirectionsApiClient;
import com.evtetec.wdpro.wayfinding.business.DirectionsApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class WayfindingUIModule_ProvidesAffiliationsAnalyticsManagerFactory implements Factory<DirectionsApiClient> {
  private final WayfindingUIModule module;

  private final Provider<ProxyFactory> factoryProvider;

  private final Provider<DirectionsApiClientImpl> implProvider;

  private WayfindingUIModule_ProvidesAffiliationsAnalyticsManagerFactory(
      WayfindingUIModule module,
      Provider<ProxyFactory> factoryProvider,
      Provider<DirectionsApiClientImpl> implProvider) {
    // These asserts run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public DirectionsApiClient get() {  
    // The cast throws ClassCastException if the proxy does not implement DirectionsApiClient, and
    // a null proxy throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        (DirectionsApiClient) factoryProvider.get().createProxy(implProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, needed because the constructor is private.
   */
  public static Factory<DirectionsApiClient> create(
      WayfindingUIModule module,
      Provider<ProxyFactory> factoryProvider,
      Provider<DirectionsApiClientImpl> implProvider) {
    return new WayfindingUIModule_ProvidesAffiliationsAnalyticsManagerFactory(module, factoryProvider, implProvider);
  }
}
