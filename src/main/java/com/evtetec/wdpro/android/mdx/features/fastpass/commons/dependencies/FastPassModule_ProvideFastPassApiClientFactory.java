/*
 * Supplies the FastPass API client by taking an implementation from one provider and wrapping it
 * in a proxy made by the proxy factory from the other. Each get call asks both providers again, so
 * a new proxy results unless those bindings are scoped.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.dependencies;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.service.business.FastPassApiClient;
import com.evtetec.wdpro.service.business.FastPassApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FastPassModule_ProvideFastPassApiClientFactory
    implements Factory<FastPassApiClient> {
  private final FastPassModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<FastPassApiClientImpl> apiClientProvider;

  private FastPassModule_ProvideFastPassApiClientFactory(
      FastPassModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FastPassApiClientImpl> apiClientProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null argument surfaces
    // later, inside get.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public FastPassApiClient get() {
    // The cast throws ClassCastException if the proxy does not implement the client interface, and
    // a null proxy makes checkNotNull throw with the message given.
    return Preconditions.checkNotNull(
        (FastPassApiClient) proxyFactoryProvider.get().createProxy(apiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FastPassApiClient> create(
      FastPassModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<FastPassApiClientImpl> apiClientProvider) {
    return new FastPassModule_ProvideFastPassApiClientFactory(
        module, proxyFactoryProvider, apiClientProvider);
  }
}
