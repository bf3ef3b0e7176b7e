/*
 * Supplies PaymentApiClientImpl objects. create stores providers for the OAuth client, a
 * UserApiClient and the environment, and each get() takes a current value from each and builds a
 * new client with them. The payment client therefore gets whatever user client that provider
 * returns at the moment of the call.
 */
package com.evtetec.wdpro.service.business;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new PaymentApiClientImpl from the providers' current values.
 */
public final class PaymentApiClientImpl_Factory implements Factory<PaymentApiClientImpl> {
  private final Provider<OAuthApiClient> clientProvider;
  private final Provider<UserApiClient> userApiClientProvider;
  private final Provider<ProfileEnvironment> envProvider;

  /**
   * Null providers are stopped here only when assertions are enabled; otherwise get() throws a
   * NullPointerException on first use.
   */
  private PaymentApiClientImpl_Factory(Provider<OAuthApiClient> clientProvider, Provider<UserApiClient> userApiClientProvider, Provider<ProfileEnvironment> envProvider) {
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert userApiClientProvider != null;
    this.userApiClientProvider = userApiClientProvider;
    assert envProvider != null;
    this.envProvider = envProvider;
  }

  @Override
  public PaymentApiClientImpl get() {
    return new PaymentApiClientImpl(clientProvider.get(), userApiClientProvider.get(), envProvider.get());
  }

  public static Factory<PaymentApiClientImpl> create(Provider<OAuthApiClient> clientProvider, Provider<UserApiClient> userApiClientProvider, Provider<ProfileEnvironment> envProvider) {
    return new PaymentApiClientImpl_Factory(clientProvider, userApiClientProvider, envProvider);
  }
}
