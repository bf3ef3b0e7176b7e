/*
 * Builds UserMinimumProfileProvider objects on request. create stores the two providers, and each
 * get() asks both for a value at that moment and passes them, HTTP client first, to the
 * constructor. Nothing is cached, so whether two results share a client depends only on what the
 * providers return.
 */
package com.evtetec.wdpro.service.authentication;

import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() builds a new UserMinimumProfileProvider from the providers' current values.
 */
public final class UserMinimumProfileProvider_Factory implements Factory<UserMinimumProfileProvider> {
  private final Provider<HttpApiClient> httpApiClientProvider;
  private final Provider<ProfileEnvironment> profileEnvironmentProvider;

  /**
   * Private, so instances come only from create. The asserts reject null providers only when
   * assertions are enabled; otherwise a null provider is stored and fails later with a
   * NullPointerException in get().
   */
  private UserMinimumProfileProvider_Factory(Provider<HttpApiClient> httpApiClientProvider, Provider<ProfileEnvironment> profileEnvironmentProvider) {
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert profileEnvironmentProvider != null;
    this.profileEnvironmentProvider = profileEnvironmentProvider;
  }

  @Override
  public UserMinimumProfileProvider get() {
    return new UserMinimumProfileProvider(httpApiClientProvider.get(), profileEnvironmentProvider.get());
  }

  public static Factory<UserMinimumProfileProvider> create(Provider<HttpApiClient> httpApiClientProvider, Provider<ProfileEnvironment> profileEnvironmentProvider) {
    return new UserMinimumProfileProvider_Factory(httpApiClientProvider, profileEnvironmentProvider);
  }
}
