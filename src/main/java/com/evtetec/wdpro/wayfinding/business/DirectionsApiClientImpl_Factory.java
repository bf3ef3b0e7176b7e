package com.evtetec.wdpro.wayfinding.business;

import com.evtetec.wdpro.httpclient.HttpApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DirectionsApiClientImpl_Factory implements Factory<DirectionsApiClientImpl> {
  private final Provider<HttpApiClient> httpApiClientProvider;

  private DirectionsApiClientImpl_Factory(Provider<HttpApiClient> httpApiClientProvider) {
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
  }

  @Override
  public DirectionsApiClientImpl get() {
    return new DirectionsApiClientImpl(httpApiClientProvider.get());
  }

  public static Factory<DirectionsApiClientImpl> create(Provider<HttpApiClient> httpApiClientProvider) {
    return new DirectionsApiClientImpl_Factory(httpApiClientProvider);
  }
}
