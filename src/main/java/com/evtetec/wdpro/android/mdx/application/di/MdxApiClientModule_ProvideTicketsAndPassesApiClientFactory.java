/*
 * Provides TicketsAndPassesApiClient instances. get() reads a ProxyFactory and a
 * TicketsAndPassesApiClientImpl from their providers, calls createProxy with the impl and exposes
 * the outcome through the interface. No result is stored, so every get() repeats the lookups, and
 * instances of the factory come only from create().
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClient;
import com.evtetec.wdpro.android.mdx.business.TicketsAndPassesApiClientImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxApiClientModule_ProvideTicketsAndPassesApiClientFactory implements Factory<TicketsAndPassesApiClient> {
  private final MdxApiClientModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<TicketsAndPassesApiClientImpl> apiClientProvider;

  @Override
  public TicketsAndPassesApiClient get() {
    // The factory is obtained before the impl because the call target is evaluated first. A null
    // proxy fails checkNotNull with NullPointerException, and a proxy missing the interface fails
    // the cast.
    return Preconditions.checkNotNull((TicketsAndPassesApiClient) proxyFactoryProvider.get().createProxy(apiClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private MdxApiClientModule_ProvideTicketsAndPassesApiClientFactory(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<TicketsAndPassesApiClientImpl> apiClientProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  public static Factory<TicketsAndPassesApiClient> create(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<TicketsAndPassesApiClientImpl> apiClientProvider) {
    return new MdxApiClientModule_ProvideTicketsAndPassesApiClientFactory(module, proxyFactoryProvider, apiClientProvider);
  }
}
