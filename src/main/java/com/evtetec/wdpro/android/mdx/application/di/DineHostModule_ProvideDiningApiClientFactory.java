/*
 * Supplies a DiningApiClient. Each get() fetches a ProxyFactory and a DiningApiClientImpl from the
 * stored providers, in that order, and passes them to the static
 * DineHostModule.provideDiningApiClient. It returns that result after a null check, with no
 * caching between calls.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.service.business.dining.DiningApiClient;
import com.evtetec.wdpro.service.business.dining.DiningApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DineHostModule_ProvideDiningApiClientFactory implements Factory
{
  private final DineHostModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<DiningApiClientImpl> diningApiClientProvider;

  /**
   * If provideDiningApiClient returns null, checkNotNull throws NullPointerException instead of
   * handing null on. The cast to DiningApiClient is made on the checked value.
   */
  @Override
  public final Object get()
  {
    return (DiningApiClient)Preconditions.checkNotNull(DineHostModule.provideDiningApiClient(proxyFactoryProvider.get(), diningApiClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private DineHostModule_ProvideDiningApiClientFactory(DineHostModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<DiningApiClientImpl> diningApiClientProvider)
  {
    assert (module != null);
    this.module = module;
    assert (proxyFactoryProvider != null);
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert (diningApiClientProvider != null);
    this.diningApiClientProvider = diningApiClientProvider;
  }

  /**
   * The constructor is private, so create is the only way to build this factory.
   */
  public static Factory<DiningApiClient> create(DineHostModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<DiningApiClientImpl> diningApiClientProvider)
  {
    return new DineHostModule_ProvideDiningApiClientFactory(module, proxyFactoryProvider, diningApiClientProvider);
  }
}
