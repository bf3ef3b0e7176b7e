/*
 * Dagger binding that builds TicketSalesConfigManagerImpl by passing the linked Context binding to
 * its constructor. attach must run before get, because get reads the context field that attach
 * sets.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.product;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TicketSalesConfigManagerImpl$$InjectAdapter extends Binding<TicketSalesConfigManagerImpl> implements Provider<TicketSalesConfigManagerImpl> {
  private Binding<Context> context;

  public TicketSalesConfigManagerImpl$$InjectAdapter() {
    // The true flag matches the Singleton annotation on the class.
    super("com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManagerImpl", "members/com.evtetec.wdpro.android.mdx.business.ticket_sales.product.TicketSalesConfigManagerImpl", true, TicketSalesConfigManagerImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", TicketSalesConfigManagerImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Declares Context as the only constructor dependency, so the graph can check it.
    getBindings.add(context);
  }

  @Override
  public TicketSalesConfigManagerImpl get() {
    // Each call builds a new instance; the singleton flag decides whether Dagger reuses it.
    TicketSalesConfigManagerImpl result = new TicketSalesConfigManagerImpl(context.get());
    return result;
  }
}
