/*
 * Provides a MagicBandsApiClient by wrapping a MagicBandsApiClientImpl in whatever object
 * ProxyFactory.createProxy returns and exposing it through the interface type. Both collaborators
 * are read from providers on every get(), so nothing is cached in this class. create() is the sole
 * constructor path.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClient;
import com.evtetec.wdpro.android.mdx.business.magicband.MagicBandsApiClientImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxApiClientModule_ProvideMagicBandsManagedApiClientFactory implements Factory<MagicBandsApiClient> {
  private final MdxApiClientModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<MagicBandsApiClientImpl> apiClientProvider;

  @Override
  public MagicBandsApiClient get() {
    // A returned object that is not a MagicBandsApiClient makes the cast throw ClassCastException,
    // and null makes checkNotNull throw NullPointerException with the given message.
    return Preconditions.checkNotNull((MagicBandsApiClient) proxyFactoryProvider.get().createProxy(apiClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The null asserts only fire when assertions are enabled.
   */
  private MdxApiClientModule_ProvideMagicBandsManagedApiClientFactory(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MagicBandsApiClientImpl> apiClientProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  public static Factory<MagicBandsApiClient> create(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MagicBandsApiClientImpl> apiClientProvider) {
    return new MdxApiClientModule_ProvideMagicBandsManagedApiClientFactory(module, proxyFactoryProvider, apiClientProvider);
  }
}
