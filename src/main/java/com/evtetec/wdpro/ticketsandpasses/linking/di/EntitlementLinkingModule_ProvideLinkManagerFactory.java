/*
 * Chooses and builds the link manager for the configured theme park, then wraps it in a proxy from
 * ProxyFactory and returns it as a LinkManager. get first pulls all five providers and then
 * switches on the park from the configuration. One branch builds SFLinkManagerImpl over the plain
 * tickets API client and the configuration, and the default branch builds TMSLinkManagerImpl over
 * the TMS client. Both branches share the same reachability monitor.
 */
package com.evtetec.wdpro.ticketsandpasses.linking.di;

import com.evtetec.wdpro.commons.monitor.ReachabilityMonitor;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticketsandpasses.linking.EntitlementLinkingConfiguration;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.LinkManager;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.SFLinkManagerImpl;
import com.evtetec.wdpro.ticketsandpasses.linking.ui.managers.TMSLinkManagerImpl;
import com.evtetec.wdpro.ticketsandpasses.service.api.TicketsAndPassesApiClient;
import com.evtetec.wdpro.ticketsandpasses.service.api.tms.TicketsAndPassesTmsApiClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EntitlementLinkingModule_ProvideLinkManagerFactory
    implements Factory<LinkManager> {
  private final EntitlementLinkingModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<EntitlementLinkingConfiguration> entitlementLinkingConfigurationProvider;
  private final Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider;
  private final Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider;
  private final Provider<ReachabilityMonitor> reachabilityMonitorProvider;

  /**
   * All providers are read before the switch, so both API clients are obtained even though each
   * branch uses only one of them, and a throwing provider for the unused client still makes get
   * fail.
   */
  @Override
  public LinkManager get() {
    ProxyFactory proxyFactory = proxyFactoryProvider.get();
    EntitlementLinkingConfiguration configuration = entitlementLinkingConfigurationProvider.get();
    TicketsAndPassesApiClient apiClient = ticketsAndPassesApiClientProvider.get();
    TicketsAndPassesTmsApiClient tmsApiClient = ticketsAndPassesTmsApiClientProvider.get();
    ReachabilityMonitor reachabilityMonitor = reachabilityMonitorProvider.get();
    // WDW links through the SF service, every other park through TMS.
    Object linkManager;
    // Switching on an enum throws NullPointerException when getThemePark returns null. For
    // example, WDW takes the first case, and any other park value falls to default because no
    // other cases are listed.
    switch (configuration.getThemePark()) {
      case WDW:
        linkManager = new SFLinkManagerImpl(apiClient, configuration, reachabilityMonitor);
        break;
      default:
        // Unlike the SF manager, the TMS manager is given no configuration, only the TMS client
        // and the monitor.
        linkManager = new TMSLinkManagerImpl(tmsApiClient, reachabilityMonitor);
        break;
    }
    // A proxy that does not implement LinkManager fails the cast with ClassCastException, and a
    // null proxy fails checkNotNull with NullPointerException and this message.
    return Preconditions.checkNotNull(
        (LinkManager) proxyFactory.createProxy(linkManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private EntitlementLinkingModule_ProvideLinkManagerFactory(
      EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<EntitlementLinkingConfiguration> entitlementLinkingConfigurationProvider,
      Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider,
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider) {
    // These asserts run only with assertions enabled; without them, a null provider is accepted
    // here and fails on its first use in get.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert entitlementLinkingConfigurationProvider != null;
    this.entitlementLinkingConfigurationProvider = entitlementLinkingConfigurationProvider;
    assert ticketsAndPassesApiClientProvider != null;
    this.ticketsAndPassesApiClientProvider = ticketsAndPassesApiClientProvider;
    assert ticketsAndPassesTmsApiClientProvider != null;
    this.ticketsAndPassesTmsApiClientProvider = ticketsAndPassesTmsApiClientProvider;
    assert reachabilityMonitorProvider != null;
    this.reachabilityMonitorProvider = reachabilityMonitorProvider;
  }

  public static Factory<LinkManager> create(
      EntitlementLinkingModule module,
      Provider<ProxyFactory> proxyFactoryProvider,
      Provider<EntitlementLinkingConfiguration> entitlementLinkingConfigurationProvider,
      Provider<TicketsAndPassesApiClient> ticketsAndPassesApiClientProvider,
      Provider<TicketsAndPassesTmsApiClient> ticketsAndPassesTmsApiClientProvider,
      Provider<ReachabilityMonitor> reachabilityMonitorProvider) {
    return new EntitlementLinkingModule_ProvideLinkManagerFactory(
        module,
        proxyFactoryProvider,
        entitlementLinkingConfigurationProvider,
        ticketsAndPassesApiClientProvider,
        ticketsAndPassesTmsApiClientProvider,
        reachabilityMonitorProvider);
  }
}
