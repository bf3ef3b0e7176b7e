/*
 * Supplies UserApiClientImpl objects from four providers: the OAuth client, the plain HTTP client,
 * the profile environment and a Time source. create stores them, and each get() asks all four for
 * a value and passes them in that order to a new client. Nothing is kept between calls.
 */
package com.evtetec.wdpro.service.business;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new UserApiClientImpl from the providers' current values.
 */
public final class UserApiClientImpl_Factory implements Factory<UserApiClientImpl> {
  private final Provider<OAuthApiClient> oAuthApiClientProvider;
  private final Provider<HttpApiClient> httpApiClientProvider;
  private final Provider<ProfileEnvironment> profileEnvironmentProvider;
  /**
   * Read again on every get(), so a provider that returns a new Time each time gives each client
   * its own.
   */
  private final Provider<Time> timeProvider;

  /**
   * The asserts check the four providers only when assertions are enabled; a null provider
   * otherwise surfaces as a NullPointerException in get().
   */
  private UserApiClientImpl_Factory(Provider<OAuthApiClient> oAuthApiClientProvider, Provider<HttpApiClient> httpApiClientProvider, Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<Time> timeProvider) {
    assert oAuthApiClientProvider != null;
    this.oAuthApiClientProvider = oAuthApiClientProvider;
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert profileEnvironmentProvider != null;
    this.profileEnvironmentProvider = profileEnvironmentProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
  }

  @Override
  public UserApiClientImpl get() {
    // The order must match the constructor: OAuth client, HTTP client, environment, time.
    return new UserApiClientImpl(oAuthApiClientProvider.get(), httpApiClientProvider.get(), profileEnvironmentProvider.get(), timeProvider.get());
  }

  public static Factory<UserApiClientImpl> create(Provider<OAuthApiClient> oAuthApiClientProvider, Provider<HttpApiClient> httpApiClientProvider, Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<Time> timeProvider) {
    return new UserApiClientImpl_Factory(oAuthApiClientProvider, httpApiClientProvider, profileEnvironmentProvider, timeProvider);
  }
}
