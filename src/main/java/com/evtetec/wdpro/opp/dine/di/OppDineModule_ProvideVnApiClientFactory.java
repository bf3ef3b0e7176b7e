/*
 * Supplies an OrderPlatformApiClient to Dagger by passing a ProxyFactory and a VnApiClient, each
 * taken from its provider, to the static OppDineModule.provideVnApiClient. The factory produces
 * the OrderPlatformApiClient type even though its input and its name refer to VnApiClient.
 */
package com.evtetec.wdpro.opp.dine.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.opp.dine.services.order.OrderPlatformApiClient;
import com.evtetec.wdpro.opp.dine.services.order.VnApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OppDineModule_ProvideVnApiClientFactory implements Factory<OrderPlatformApiClient> {
  private final OppDineModule module;

  private final Provider<ProxyFactory> proxyFactoryProvider;

  private final Provider<VnApiClient> vnApiClientProvider;

  private OppDineModule_ProvideVnApiClientFactory(OppDineModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<VnApiClient> vnApiClientProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert vnApiClientProvider != null;
    this.vnApiClientProvider = vnApiClientProvider;
  }

  @Override
  public OrderPlatformApiClient get() {
    // Each call requests both dependencies again, ProxyFactory first. It throws
    // NullPointerException if the module method returns null.
    return Preconditions.checkNotNull(
        OppDineModule.provideVnApiClient(proxyFactoryProvider.get(), vnApiClientProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static Factory<OrderPlatformApiClient> create(OppDineModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<VnApiClient> vnApiClientProvider) {
    return new OppDineModule_ProvideVnApiClientFactory(module, proxyFactoryProvider, vnApiClientProvider);
  }
}
