/*
 * Builds TosApiSessionStore for dependency injection: create wraps a context provider, and each
 * get call builds a new store around the context the provider returns at that moment.
 */
package com.evtetec.wdpro.ticket_sales_ui.checkout.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TosApiSessionStore_Factory implements Factory<TosApiSessionStore> {
  private final Provider<Context> appContextProvider;

  private TosApiSessionStore_Factory(Provider<Context> appContextProvider) {
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public TosApiSessionStore get() {
    return new TosApiSessionStore(appContextProvider.get());
  }

  public static Factory<TosApiSessionStore> create(Provider<Context> appContextProvider) {
    return new TosApiSessionStore_Factory(appContextProvider);
  }
}
