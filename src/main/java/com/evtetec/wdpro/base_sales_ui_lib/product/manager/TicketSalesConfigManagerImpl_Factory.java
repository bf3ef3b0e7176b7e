/*
 * Dagger factory that builds a TicketSalesConfigManagerImpl from the Context provider it is given.
 * get() creates a new instance on every call, so the factory holds no instance of its own.
 */
package com.evtetec.wdpro.base_sales_ui_lib.product.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TicketSalesConfigManagerImpl_Factory implements Factory<TicketSalesConfigManagerImpl> {
  private final Provider<Context> contextProvider;

  @Override
  public TicketSalesConfigManagerImpl get() {
    // The provider is queried on each get(), not once at construction.
    return new TicketSalesConfigManagerImpl(contextProvider.get());
  }

  private TicketSalesConfigManagerImpl_Factory(Provider<Context> contextProvider) {
    // This check runs only when Java assertions are enabled.
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<TicketSalesConfigManagerImpl> create(Provider<Context> contextProvider) {
    return new TicketSalesConfigManagerImpl_Factory(contextProvider);
  }
}
