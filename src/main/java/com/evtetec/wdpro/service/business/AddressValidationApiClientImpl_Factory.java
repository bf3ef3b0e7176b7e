/*
 * Supplies AddressValidationApiClientImpl objects. create keeps providers for the OAuth client,
 * the bulk HTTP client and the environment, and each get() takes a current value from each and
 * passes them to the constructor in that order. No instance is kept between calls.
 */
package com.evtetec.wdpro.service.business;

import com.evtetec.wdpro.httpclient.BulkHttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new AddressValidationApiClientImpl from the providers' current values.
 */
public final class AddressValidationApiClientImpl_Factory implements Factory<AddressValidationApiClientImpl> {
  private final Provider<OAuthApiClient> apiClientProvider;
  private final Provider<BulkHttpApiClient> bulkClientProvider;
  private final Provider<ProfileEnvironment> environmentProvider;

  /**
   * The asserts catch null providers only when the runtime has assertions enabled; without them a
   * null is stored here and fails at the first get().
   */
  private AddressValidationApiClientImpl_Factory(Provider<OAuthApiClient> apiClientProvider, Provider<BulkHttpApiClient> bulkClientProvider, Provider<ProfileEnvironment> environmentProvider) {
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert bulkClientProvider != null;
    this.bulkClientProvider = bulkClientProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public AddressValidationApiClientImpl get() {
    // The arguments follow the constructor's order: OAuth client, bulk client, environment.
    return new AddressValidationApiClientImpl(apiClientProvider.get(), bulkClientProvider.get(), environmentProvider.get());
  }

  public static Factory<AddressValidationApiClientImpl> create(Provider<OAuthApiClient> apiClientProvider, Provider<BulkHttpApiClient> bulkClientProvider, Provider<ProfileEnvironment> environmentProvider) {
    return new AddressValidationApiClientImpl_Factory(apiClientProvider, bulkClientProvider, environmentProvider);
  }
}
