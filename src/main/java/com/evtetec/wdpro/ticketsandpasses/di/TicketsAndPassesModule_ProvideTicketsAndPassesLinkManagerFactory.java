/*
 * Dagger factory for the TicketsAndPassesLinkManager binding. On each call to get it asks the
 * ProxyFactory provider for a proxy factory and the TicketsAndPassesLinkManagerImpl provider for
 * an implementation, hands the implementation to createProxy, casts the returned object to the
 * TicketsAndPassesLinkManager interface and returns it. The private constructor leaves create as
 * the only entry point. Nothing is cached, so scoping comes from the providers.
 */
package com.evtetec.wdpro.ticketsandpasses.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.TicketsAndPassesLinkManager;
import com.evtetec.wdpro.ticketsandpasses.ui.managers.TicketsAndPassesLinkManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketsAndPassesModule_ProvideTicketsAndPassesLinkManagerFactory implements Factory {
  private final TicketsAndPassesModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<TicketsAndPassesLinkManagerImpl> ticketsAndPassesLinkManagerProvider;

  public final Object get(){
    // The order of the steps is fixed: proxy factory, then implementation, then proxy creation. A
    // result of the wrong type raises ClassCastException, and null raises NullPointerException
    // with this message.
    return (TicketsAndPassesLinkManager) Preconditions.checkNotNull((TicketsAndPassesLinkManager) ((ProxyFactory) this.proxyFactoryProvider.get()).createProxy(this.ticketsAndPassesLinkManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private TicketsAndPassesModule_ProvideTicketsAndPassesLinkManagerFactory(TicketsAndPassesModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<TicketsAndPassesLinkManagerImpl> ticketsAndPassesLinkManagerProvider) {
    // These null checks run only with assertions enabled.
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert ticketsAndPassesLinkManagerProvider != null;
    this.ticketsAndPassesLinkManagerProvider = ticketsAndPassesLinkManagerProvider;
  }

  /**
   * The returned factory is typed as Factory<TicketsAndPassesLinkManager>, which is what the
   * generated component sees.
   */
  public static Factory<TicketsAndPassesLinkManager> create(TicketsAndPassesModule
                                                                module, Provider<ProxyFactory>
                                                                proxyFactoryProvider, Provider<TicketsAndPassesLinkManagerImpl>
                                                                ticketsAndPassesLinkManagerProvider) {
    return new TicketsAndPassesModule_ProvideTicketsAndPassesLinkManagerFactory(module, proxyFactoryProvider, ticketsAndPassesLinkManagerProvider);
  }
}
