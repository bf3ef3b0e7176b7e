/*
 * Supplies the TicketSalesHostContext binding by passing the injected Android Context to
 * MdxApiClientModule.provideTicketSalesHostContext. Here the module method, not a proxy, builds
 * the result. create() is the only way to obtain the factory.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.ticket_sales_base_lib.business.host_app.TicketSalesHostContext;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxApiClientModule_ProvideTicketSalesHostContextFactory implements Factory<TicketSalesHostContext> {
  private final MdxApiClientModule module;

  private final Provider<Context> contextProvider;

  @Override
  public TicketSalesHostContext get() {
    // The Context is read from its provider on every get(). A null from the module method becomes
    // a NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideTicketSalesHostContext(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private MdxApiClientModule_ProvideTicketSalesHostContextFactory(MdxApiClientModule module, Provider<Context> contextProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<TicketSalesHostContext> create(MdxApiClientModule module, Provider<Context> contextProvider) {
    return new MdxApiClientModule_ProvideTicketSalesHostContextFactory(module, contextProvider);
  }
}
