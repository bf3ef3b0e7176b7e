/*
 * Dagger factory that supplies TicketSalesAnalyticsHelper; each get() wraps the AnalyticsHelper
 * from its provider in a new helper.
 */
package com.evtetec.wdpro.android.mdx.features.tickets;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.ticket_sales_ui.analytics.TicketSalesAnalyticsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxTicketSalesUIModule_ProvideTicketSalesAnalyticsHelperFactory
  implements Factory<TicketSalesAnalyticsHelper> {
  private final MdxTicketSalesUIModule module;
  
  /**
   * Queried on every get(), so the wrapped helper is whatever the provider returns at that moment.
   */
  private final Provider<AnalyticsHelper> analyticsHelperProvider;
  
  public TicketSalesAnalyticsHelper get() {
    return Preconditions.checkNotNull(
        new TicketSalesAnalyticsHelper((AnalyticsHelper)this.analyticsHelperProvider
        .get()), 
      "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * The asserts run only when assertions are enabled; otherwise a null provider fails on the first
   * get().
   */
  private MdxTicketSalesUIModule_ProvideTicketSalesAnalyticsHelperFactory(MdxTicketSalesUIModule module, Provider<AnalyticsHelper> analyticsHelperProvider)
  {
    assert (module != null);
    this.module = module;
    assert (analyticsHelperProvider != null);
    this.analyticsHelperProvider = analyticsHelperProvider;
  }
  
  /**
   * Static entry point, because the constructor is private.
   */
  public static Factory<TicketSalesAnalyticsHelper> create(MdxTicketSalesUIModule module, Provider<AnalyticsHelper> analyticsHelperProvider)
  {
    return 
      new MdxTicketSalesUIModule_ProvideTicketSalesAnalyticsHelperFactory(module, analyticsHelperProvider);
  }
}
