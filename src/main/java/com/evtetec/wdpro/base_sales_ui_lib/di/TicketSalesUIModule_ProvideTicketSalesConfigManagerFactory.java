/*
 * Dagger factory that binds TicketSalesConfigManager to the implementation supplied by its
 * provider. Each get() resolves the implementation and passes it through the module unchanged, so
 * sharing follows that provider's scoping.
 */
package com.evtetec.wdpro.base_sales_ui_lib.di;

import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.base_sales_ui_lib.product.manager.TicketSalesConfigManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketSalesUIModule_ProvideTicketSalesConfigManagerFactory implements Factory<TicketSalesConfigManager> {
  private final TicketSalesUIModule module;
  /**
   * Supplies the object returned as TicketSalesConfigManager; resolved on each get(), not once at
   * construction.
   */
  private final Provider<TicketSalesConfigManagerImpl> managerImplProvider;

  private TicketSalesUIModule_ProvideTicketSalesConfigManagerFactory(TicketSalesUIModule module, Provider<TicketSalesConfigManagerImpl> managerImplProvider) {
    assert module != null;
    this.module = module;
    assert managerImplProvider != null;
    this.managerImplProvider = managerImplProvider;
  }

  @Override
  public TicketSalesConfigManager get() {    return Preconditions.checkNotNull(
        module.provideTicketSalesConfigManager(managerImplProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TicketSalesConfigManager> create(TicketSalesUIModule module, Provider<TicketSalesConfigManagerImpl> managerImplProvider) {
    return new TicketSalesUIModule_ProvideTicketSalesConfigManagerFactory(module, managerImplProvider);
  }
}
