/*
 * Builds the MagicBandsOrdersApiClient handed out by injection. Each get() asks the ProxyFactory
 * provider for a factory and the impl provider for a MagicBandsOrdersApiClientImpl, then passes
 * the impl through createProxy before casting to the interface. Instances are made only through
 * create(), so the three collaborators are fixed for the factory's lifetime.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsOrdersApiClient;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsOrdersApiClientImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxApiClientModule_ProvideMagicBandsOrdersApiClientFactory implements Factory<MagicBandsOrdersApiClient> {
  private final MdxApiClientModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<MagicBandsOrdersApiClientImpl> apiClientProvider;

  @Override
  public MagicBandsOrdersApiClient get() {
    // Evaluation runs the factory first and the impl second. A null proxy triggers a
    // NullPointerException carrying this message rather than reaching callers, and a proxy of the
    // wrong type fails the cast.
    return Preconditions.checkNotNull((MagicBandsOrdersApiClient) proxyFactoryProvider.get().createProxy(apiClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private MdxApiClientModule_ProvideMagicBandsOrdersApiClientFactory(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MagicBandsOrdersApiClientImpl> apiClientProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  public static Factory<MagicBandsOrdersApiClient> create(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MagicBandsOrdersApiClientImpl> apiClientProvider) {
    return new MdxApiClientModule_ProvideMagicBandsOrdersApiClientFactory(module, proxyFactoryProvider, apiClientProvider);
  }
}
