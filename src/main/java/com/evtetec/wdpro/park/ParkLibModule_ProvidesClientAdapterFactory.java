/*
 * Dagger factory that exposes an OkHttpClientAdapter as the HttpClientAdapter binding. Each get
 * call takes the adapter from its provider and passes it to the static
 * ParkLibModule.providesClientAdapter, keeping nothing between calls.
 */
package com.evtetec.wdpro.park;

import com.evtetec.wdpro.httpclient.HttpClientAdapter;
import com.evtetec.wdpro.httpclient.OkHttpClientAdapter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ParkLibModule_ProvidesClientAdapterFactory implements Factory<HttpClientAdapter> {
  private final ParkLibModule module;

  private final Provider<OkHttpClientAdapter> clientAdapterProvider;

  /**
   * Null providers are caught here only when assertions are enabled.
   */
  private ParkLibModule_ProvidesClientAdapterFactory(ParkLibModule module, Provider<OkHttpClientAdapter> clientAdapterProvider) {
    assert module != null;
    this.module = module;
    assert clientAdapterProvider != null;
    this.clientAdapterProvider = clientAdapterProvider;
  }

  @Override
  public HttpClientAdapter get() {
    // A null adapter from the module method is turned into a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        ParkLibModule.providesClientAdapter(clientAdapterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only way to build this factory, since the constructor is private.
   */
  public static Factory<HttpClientAdapter> create(ParkLibModule module, Provider<OkHttpClientAdapter> clientAdapterProvider) {
    return new ParkLibModule_ProvidesClientAdapterFactory(module, clientAdapterProvider);
  }
}
