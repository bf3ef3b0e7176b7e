/*
 * Dagger factory for NetworkUtils: create wraps a Context provider, and each get call takes a
 * context from that provider and builds a new NetworkUtils from it.
 */
package com.evtetec.wdpro.base_sales_ui_lib.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkUtils_Factory implements Factory<NetworkUtils> {
  private final Provider<Context> appContextProvider;

  @Override
  public NetworkUtils get() {  
    return new NetworkUtils(appContextProvider.get());
  }

  private NetworkUtils_Factory(Provider<Context> appContextProvider) {  
    assert appContextProvider != null;
    this.appContextProvider = appContextProvider;
  }

  public static Factory<NetworkUtils> create(Provider<Context> appContextProvider) {  
    return new NetworkUtils_Factory(appContextProvider);
  }
}
