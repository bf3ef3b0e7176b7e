/*
 * Hands out a GeneralTicketSalesCheckoutManager whenever get() is called, built by the module's
 * provideGeneralTicketSalesCheckoutManager from a ProxyFactory and a
 * GeneralTicketSalesCheckoutManagerImpl that are freshly requested from their providers each time.
 * The factory keeps no instance of its own, so whether callers share a manager depends on the
 * module and the providers.
 */
package com.evtetec.wdpro.ticket_sales_managers.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticket_sales_managers.GeneralTicketSalesCheckoutManager;
import com.evtetec.wdpro.ticket_sales_managers.GeneralTicketSalesCheckoutManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketSalesManagersModule_ProvideGeneralTicketSalesCheckoutManagerFactory implements Factory<GeneralTicketSalesCheckoutManager> {
  private final TicketSalesManagersModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<GeneralTicketSalesCheckoutManagerImpl> managerImplProvider;

  public TicketSalesManagersModule_ProvideGeneralTicketSalesCheckoutManagerFactory(TicketSalesManagersModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<GeneralTicketSalesCheckoutManagerImpl> managerImplProvider) {
    // Assertions guard the constructor only when enabled; with them off a null provider is kept
    // and surfaces as an error inside get().
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert managerImplProvider != null;
    this.managerImplProvider = managerImplProvider;
  }

  @Override
  public GeneralTicketSalesCheckoutManager get() {
    // Both providers are queried on every call; if the module returns null, Preconditions throws
    // with the message below.
    return Preconditions.checkNotNull(
        module.provideGeneralTicketSalesCheckoutManager(proxyFactoryProvider.get(), managerImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GeneralTicketSalesCheckoutManager> create(TicketSalesManagersModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<GeneralTicketSalesCheckoutManagerImpl> managerImplProvider) {
    return new TicketSalesManagersModule_ProvideGeneralTicketSalesCheckoutManagerFactory(module, proxyFactoryProvider, managerImplProvider);
  }
}
