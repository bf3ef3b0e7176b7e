/*
 * Dagger factory that makes a new DirectionsApiClientImpl on every get(). It asks the two
 * providers for the HTTP client and the environment at that moment, not when the factory is
 * created.
 */
package com.evtetec.wdpro.wayfinding.business;

import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.wayfinding.model.WayfindingEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DirectionsApiClientImpl_Factory implements Factory<DirectionsApiClientImpl> {
  private final Provider<HttpApiClient> httpApiClientProvider;
  private final Provider<WayfindingEnvironment> environmentProvider;

  private DirectionsApiClientImpl_Factory(Provider<HttpApiClient> httpApiClientProvider,
      Provider<WayfindingEnvironment> environmentProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider shows up later
    // as a NullPointerException inside get().
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public DirectionsApiClientImpl get() {
    // Nothing is cached here, so each call returns a distinct client.
    return new DirectionsApiClientImpl(httpApiClientProvider.get(), environmentProvider.get());
  }

  public static Factory<DirectionsApiClientImpl> create(Provider<HttpApiClient> httpApiClientProvider,
      Provider<WayfindingEnvironment> environmentProvider) {
    return new DirectionsApiClientImpl_Factory(httpApiClientProvider, environmentProvider);
  }
}
