/*
 * Supplies a CastAsGuestApiClient to the injection graph. get() obtains a ProxyFactory and a
 * CastAsGuestApiClientImpl from their providers, passes the impl to createProxy, casts the
 * returned object to the interface and refuses a null result. The only way to build one is
 * create(), which forwards all three collaborators to the private constructor.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestApiClient;
import com.evtetec.wdpro.android.mdx.business.cag.CastAsGuestApiClientImpl;
import com.evtetec.wdpro.midichlorian.ProxyFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxApiClientModule_ProvideCastAsGuestApiClientFactory implements Factory<CastAsGuestApiClient> {
  private final MdxApiClientModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<CastAsGuestApiClientImpl> castAsGuestApiClientProvider;

  @Override
  public CastAsGuestApiClient get() {
    // The ProxyFactory is fetched before the impl because Java evaluates the call target before
    // its argument. A proxy that does not implement CastAsGuestApiClient fails the cast with
    // ClassCastException.
    return Preconditions.checkNotNull((CastAsGuestApiClient) proxyFactoryProvider.get().createProxy(castAsGuestApiClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private MdxApiClientModule_ProvideCastAsGuestApiClientFactory(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<CastAsGuestApiClientImpl> castAsGuestApiClientProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert castAsGuestApiClientProvider != null;
    this.castAsGuestApiClientProvider = castAsGuestApiClientProvider;
  }

  public static Factory<CastAsGuestApiClient> create(MdxApiClientModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<CastAsGuestApiClientImpl> castAsGuestApiClientProvider) {
    return new MdxApiClientModule_ProvideCastAsGuestApiClientFactory(module, proxyFactoryProvider, castAsGuestApiClientProvider);
  }
}
