/*
 * Dagger factory for PricePerTicketViewCreator. It pairs the module with a Provider of
 * PurchaseFlowTypeProvider, and each get() lets the module pick the creator type from the flow
 * type current at that moment.
 */
package com.evtetec.wdpro.base_sales_ui_lib.di;

import com.evtetec.wdpro.base_sales_ui_lib.ui.providers.PricePerTicketViewCreator;
import com.evtetec.wdpro.base_sales_ui_lib.views.PurchaseFlowTypeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketSalesUIModule_ProvidePricePerTicketViewCreatorFactory implements Factory<PricePerTicketViewCreator> {
  private final TicketSalesUIModule module;
  /**
   * Kept as a Provider so the flow type is resolved inside the module's switch, not when this
   * factory is created.
   */
  private final Provider<PurchaseFlowTypeProvider> purchaseFlowTypeProvider;

  private TicketSalesUIModule_ProvidePricePerTicketViewCreatorFactory(TicketSalesUIModule module, Provider<PurchaseFlowTypeProvider> purchaseFlowTypeProvider) {
    assert module != null;
    this.module = module;
    assert purchaseFlowTypeProvider != null;
    this.purchaseFlowTypeProvider = purchaseFlowTypeProvider;
  }

  @Override
  public PricePerTicketViewCreator get() {    return Preconditions.checkNotNull(
        module.providePricePerTicketViewCreator(purchaseFlowTypeProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PricePerTicketViewCreator> create(TicketSalesUIModule module, Provider<PurchaseFlowTypeProvider> purchaseFlowTypeProvider) {
    return new TicketSalesUIModule_ProvidePricePerTicketViewCreatorFactory(module, purchaseFlowTypeProvider);
  }
}
