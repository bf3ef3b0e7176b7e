/*
 * Dagger factory for AnalyticsManager. create stores the module and a Provider of
 * PurchaseFlowTypeProvider, and each get() asks the module again, so the flow type is re-read on
 * every request.
 */
package com.evtetec.wdpro.base_sales_ui_lib.di;

import com.evtetec.wdpro.base_sales_ui_lib.utils.AnalyticsManager;
import com.evtetec.wdpro.base_sales_ui_lib.views.PurchaseFlowTypeProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TicketSalesUIModule_ProvideAnalyticsManagerFactory implements Factory<AnalyticsManager> {
  private final TicketSalesUIModule module;
  /**
   * Held unresolved and handed on as a Provider, so the module decides when to call get() and read
   * the flow type.
   */
  private final Provider<PurchaseFlowTypeProvider> purchaseFlowTypeProvider;

  private TicketSalesUIModule_ProvideAnalyticsManagerFactory(TicketSalesUIModule module, Provider<PurchaseFlowTypeProvider> purchaseFlowTypeProvider) {
    assert module != null;
    this.module = module;
    assert purchaseFlowTypeProvider != null;
    this.purchaseFlowTypeProvider = purchaseFlowTypeProvider;
  }

  @Override
  public AnalyticsManager get() {    return Preconditions.checkNotNull(
        module.provideAnalyticsManager(purchaseFlowTypeProvider), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsManager> create(TicketSalesUIModule module, Provider<PurchaseFlowTypeProvider> purchaseFlowTypeProvider) {
    return new TicketSalesUIModule_ProvideAnalyticsManagerFactory(module, purchaseFlowTypeProvider);
  }
}
