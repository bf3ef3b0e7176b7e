/*
 * Supplies a TicketSalesConfigManager. Each get() call builds a fresh TicketSalesConfigManagerImpl
 * from whatever Context the provider returns, with no proxy around it.
 */
package com.evtetec.wdpro.android.mdx.features.tickets;

import android.content.Context;

import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesConfigManager;
import com.evtetec.wdpro.ticket_sales_ui.product.manager.TicketSalesConfigManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxTicketSalesUIModule_ProvideTicketSalesConfigManagerFactory implements Factory<TicketSalesConfigManager> {
  private final MdxTicketSalesUIModule module;
  private final Provider<Context> contextProvider;

  private MdxTicketSalesUIModule_ProvideTicketSalesConfigManagerFactory(
      MdxTicketSalesUIModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public TicketSalesConfigManager get() {
    // The value comes straight from a constructor, so the null check here cannot fail. It only
    // keeps get() in the same shape as the other provider factories.
    return Preconditions.checkNotNull(
        new TicketSalesConfigManagerImpl(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TicketSalesConfigManager> create(
      MdxTicketSalesUIModule module, Provider<Context> contextProvider) {
    return new MdxTicketSalesUIModule_ProvideTicketSalesConfigManagerFactory(
        module, contextProvider);
  }
}
