/*
 * Supplies a FacilitySearchApiClient as the object that ProxyFactory.createProxy returns for a
 * FacilitySearchApiClientImpl, cast to the interface. Both providers are queried and createProxy
 * is called on every get, and a null result is rejected.
 */
package com.evtetec.wdpro.wayfindingui.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.wayfinding.business.FacilitySearchApiClient;
import com.evtetec.wdpro.wayfinding.business.FacilitySearchApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class WayfindingUIModule_ProvidesFacilitySearchApiClientFactory implements Factory<FacilitySearchApiClient> {
  private final WayfindingUIModule module;

  private final Provider<ProxyFactory> factoryProvider;

  private final Provider<FacilitySearchApiClientImpl> implProvider;

  private WayfindingUIModule_ProvidesFacilitySearchApiClientFactory(
      WayfindingUIModule module,
      Provider<ProxyFactory> factoryProvider,
      Provider<FacilitySearchApiClientImpl> implProvider) {
    // These asserts run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
    assert implProvider != null;
    this.implProvider = implProvider;
  }

  @Override
  public FacilitySearchApiClient get() {  
    // The cast throws ClassCastException if the proxy does not implement FacilitySearchApiClient,
    // and a null proxy throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        (FacilitySearchApiClient) factoryProvider.get().createProxy(implProvider.get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, needed because the constructor is private.
   */
  public static Factory<FacilitySearchApiClient> create(
      WayfindingUIModule module,
      Provider<ProxyFactory> factoryProvider,
      Provider<FacilitySearchApiClientImpl> implProvider) {
    return new WayfindingUIModule_ProvidesFacilitySearchApiClientFactory(module, factoryProvider, implProvider);
  }
}
