/*
 * Dagger factory that supplies NetworkUtils built from the application context provider; each
 * get() creates a new instance.
 */
package com.evtetec.wdpro.android.mdx.features.tickets;

import android.content.Context;

import com.evtetec.wdpro.ticket_sales_ui.utils.NetworkUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MdxTicketSalesUIModule_ProvideNetworkUtilsFactory
  implements Factory<NetworkUtils> {
  private final MdxTicketSalesUIModule module;
  
  private final Provider<Context> appContextProvider;
  
  /**
   * The context provider is queried on every call.
   */
  public NetworkUtils get() {
    return 
      (NetworkUtils)Preconditions.checkNotNull(
        new NetworkUtils((Context)this.appContextProvider
        .get()), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
  
  /**
   * The asserts run only when assertions are enabled, so otherwise a null provider fails on the
   * first get().
   */
  private MdxTicketSalesUIModule_ProvideNetworkUtilsFactory(MdxTicketSalesUIModule module, Provider<Context> appContextProvider)
  {
    assert (module != null);
    this.module = module;
    assert (appContextProvider != null);
    this.appContextProvider = appContextProvider;
  }
  
  /**
   * Static entry point, because the constructor is private.
   */
  public static Factory<NetworkUtils> create(MdxTicketSalesUIModule module, Provider<Context> appContextProvider)
  {
    return 
      new MdxTicketSalesUIModule_ProvideNetworkUtilsFactory(module, appContextProvider);
  }
}
