/*
 * Dagger factory that makes a new FacilitySearchApiClientImpl on each get(). It takes the OAuth
 * client and the environment from its two providers at that call.
 */
package com.evtetec.wdpro.wayfinding.business;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.wayfinding.model.WayfindingEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FacilitySearchApiClientImpl_Factory implements Factory<FacilitySearchApiClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;
  private final Provider<WayfindingEnvironment> environmentProvider;

  private FacilitySearchApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider,
      Provider<WayfindingEnvironment> environmentProvider) {
    // These asserts check only when assertions are enabled; otherwise a null provider fails later,
    // in get(), with a NullPointerException.
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public FacilitySearchApiClientImpl get() {
    // No instance is kept, so every call builds a distinct search client.
    return new FacilitySearchApiClientImpl(httpApiClientProvider.get(), environmentProvider.get());
  }

  public static Factory<FacilitySearchApiClientImpl> create(Provider<OAuthApiClient> httpApiClientProvider,
      Provider<WayfindingEnvironment> environmentProvider) {
    return new FacilitySearchApiClientImpl_Factory(httpApiClientProvider, environmentProvider);
  }
}
