/*
 * Supplies a TicketsAndPassesApiClient as a ProxyFactory proxy over the concrete
 * TicketsAndPassesApiClientImpl. The constructor is private, so create is the only entry point,
 * and every get call asks the proxy factory to wrap a freshly provided implementation.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntitlementLinkingModule_ProvideTicketsAndPassesApiClientFactory
    implements Factory<TicketsAndPassesApiClient> {
  private final EntitlementLinkingModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<TicketsAndPassesApiClientImpl> ticketsAndPassesApiClientProvider;

  /**
   * The proxy factory and implementation providers are both consulted anew on each call, with
   * nothing cached between calls.
   */
  @Override
  public TicketsAndPassesApiClient get() {
    // The cast throws ClassCastException when the proxy does not implement
    // TicketsAndPassesApiClient, and a null proxy triggers NullPointerException with this message.
    return Preconditions.checkNotNull(
        (TicketsAndPassesApiClient) proxyFactoryProvider.get()
            .createProxy(ticketsAndPassesApiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private EntitlementLinkingModule_ProvideTicketsAndPassesApiClientFactory(
      EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<TicketsAndPassesApiClientImpl> ticketsAndPassesApiClientProvider) {
    // With assertions disabled these checks do nothing, so a null provider is kept and only fails
    // once get dereferences it.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert ticketsAndPassesApiClientProvider != null;
    this.ticketsAndPassesApiClientProvider = ticketsAndPassesApiClientProvider;
  }

  public static Factory<TicketsAndPassesApiClient> create(
      EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<TicketsAndPassesApiClientImpl> ticketsAndPassesApiClientProvider) {
    return new EntitlementLinkingModule_ProvideTicketsAndPassesApiClientFactory(
        module, proxyFactoryProvider, ticketsAndPassesApiClientProvider);
  }
}
