/*
 * Answers each get() with the TicketSalesFragmentDataManager returned by the module's
 * provideTicketSalesFragmentManager, to which it passes a ProxyFactory and a
 * TicketSalesFragmentDataManagerImpl newly requested from their providers. The module and both
 * providers are fixed at construction, and the factory holds no result between calls.
 */
package com.evtetec.wdpro.ticket_sales_managers.di;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.ticket_sales_managers.TicketSalesFragmentDataManager;
import com.evtetec.wdpro.ticket_sales_managers.TicketSalesFragmentDataManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketSalesManagersModule_ProvideTicketSalesFragmentManagerFactory implements Factory<TicketSalesFragmentDataManager> {
  private final TicketSalesManagersModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<TicketSalesFragmentDataManagerImpl> managerImplProvider;

  public TicketSalesManagersModule_ProvideTicketSalesFragmentManagerFactory(TicketSalesManagersModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<TicketSalesFragmentDataManagerImpl> managerImplProvider) {
    // The asserts are skipped unless assertions are on, so a null provider may get through here
    // and fail at get().
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert managerImplProvider != null;
    this.managerImplProvider = managerImplProvider;
  }

  @Override
  public TicketSalesFragmentDataManager get() {
    // A null from the module method throws with the message below rather than being returned as a
    // dependency.
    return Preconditions.checkNotNull(
        module.provideTicketSalesFragmentManager(proxyFactoryProvider.get(), managerImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TicketSalesFragmentDataManager> create(TicketSalesManagersModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<TicketSalesFragmentDataManagerImpl> managerImplProvider) {
    return new TicketSalesManagersModule_ProvideTicketSalesFragmentManagerFactory(module, proxyFactoryProvider, managerImplProvider);
  }
}
