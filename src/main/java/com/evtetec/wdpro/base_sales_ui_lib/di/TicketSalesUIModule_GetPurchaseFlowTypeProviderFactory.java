/*
 * Adapts TicketSalesUIModule.getPurchaseFlowTypeProvider to Dagger's Factory interface. Each get()
 * calls the module again, so every call yields a new PurchaseFlowTypeProvider.
 */
package com.evtetec.wdpro.base_sales_ui_lib.di;

import com.evtetec.wdpro.base_sales_ui_lib.views.PurchaseFlowTypeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TicketSalesUIModule_GetPurchaseFlowTypeProviderFactory implements Factory<PurchaseFlowTypeProvider> {
  private final TicketSalesUIModule module;

  private TicketSalesUIModule_GetPurchaseFlowTypeProviderFactory(TicketSalesUIModule module) {
    // This check runs only when JVM assertions are enabled. Without them, a null module is stored
    // and the failure surfaces as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public PurchaseFlowTypeProvider get() {    return Preconditions.checkNotNull(
        module.getPurchaseFlowTypeProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PurchaseFlowTypeProvider> create(TicketSalesUIModule module) {
    return new TicketSalesUIModule_GetPurchaseFlowTypeProviderFactory(module);
  }
}
