/*
 * Supplies the TMS tickets-and-passes client as a ProxyFactory proxy over
 * TicketsAndPassesTmsApiClientImpl. get reads its providers in a fixed order: proxy factory,
 * configuration, local context, then the implementation. The middle two results are dropped, yet
 * their providers still run on every call. The private constructor makes create the only way to
 * build the factory.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingConfiguration;
import com.evtetec.wdpro.ticketsandpasses.linking.mocks.EntitlementLinkingLocalContext;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntitlementLinkingModule_ProvideTicketsAndPassesTmsApiClientFactory
    implements Factory<TicketsAndPassesTmsApiClient> {
  private final EntitlementLinkingModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<EntitlementLinkingConfiguration> entitlementLinkingConfigurationProvider;
  private final Provider<EntitlementLinkingLocalContext> entitlementLinkingLocalContextProvider;
  private final Provider<TicketsAndPassesTmsApiClientImpl> ticketsAndPassesTmsApiClientProvider;

  /**
   * Because the configuration and local-context providers are still called, any work they do
   * happens each time this client is requested, and an exception from either stops get before the
   * implementation is fetched.
   */
  @Override
  public TicketsAndPassesTmsApiClient get() {
    ProxyFactory proxyFactory = proxyFactoryProvider.get();
    // Configuration and local context are requested but not used for the proxy.
    entitlementLinkingConfigurationProvider.get();
    entitlementLinkingLocalContextProvider.get();
    // The implementation provider is read only after the other three. The cast throws
    // ClassCastException for a proxy that does not implement TicketsAndPassesTmsApiClient, and a
    // null proxy raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        (TicketsAndPassesTmsApiClient) proxyFactory.createProxy(ticketsAndPassesTmsApiClientProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private EntitlementLinkingModule_ProvideTicketsAndPassesTmsApiClientFactory(
      EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<EntitlementLinkingConfiguration> entitlementLinkingConfigurationProvider,
      Provider<EntitlementLinkingLocalContext> entitlementLinkingLocalContextProvider,
      Provider<TicketsAndPassesTmsApiClientImpl> ticketsAndPassesTmsApiClientProvider) {
    // With assertions disabled these checks do nothing, so null providers are kept and fail at the
    // first get.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert entitlementLinkingConfigurationProvider != null;
    this.entitlementLinkingConfigurationProvider = entitlementLinkingConfigurationProvider;
    assert entitlementLinkingLocalContextProvider != null;
    this.entitlementLinkingLocalContextProvider = entitlementLinkingLocalContextProvider;
    assert ticketsAndPassesTmsApiClientProvider != null;
    this.ticketsAndPassesTmsApiClientProvider = ticketsAndPassesTmsApiClientProvider;
  }

  /**
   * Takes its arguments in the same order the constructor stores them, and since the constructor
   * is private this method is the only way to create the factory.
   */
  public static Factory<TicketsAndPassesTmsApiClient> create(
      EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<EntitlementLinkingConfiguration> entitlementLinkingConfigurationProvider,
      Provider<EntitlementLinkingLocalContext> entitlementLinkingLocalContextProvider,
      Provider<TicketsAndPassesTmsApiClientImpl> ticketsAndPassesTmsApiClientProvider) {
    return new EntitlementLinkingModule_ProvideTicketsAndPassesTmsApiClientFactory(
        module,
        proxyFactoryProvider,
        entitlementLinkingConfigurationProvider,
        entitlementLinkingLocalContextProvider,
        ticketsAndPassesTmsApiClientProvider);
  }
}
