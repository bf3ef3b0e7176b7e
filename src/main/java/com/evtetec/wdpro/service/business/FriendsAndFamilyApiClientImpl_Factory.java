/*
 * Supplies FriendsAndFamilyApiClientImpl to dependency injection. create stores two providers, and
 * every get builds a new client from the OAuth client and profile environment they return at that
 * moment.
 */
package com.evtetec.wdpro.service.business;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FriendsAndFamilyApiClientImpl_Factory implements Factory {
  private final Provider<OAuthApiClient> httpApiClientProvider;

  private final Provider<ProfileEnvironment> profileEnvironmentProvider;

  /**
   * Each call asks both providers again, so repeated gets return distinct clients.
   */
  @Override
  public final Object get() {
    FriendsAndFamilyApiClientImpl instance =
        new FriendsAndFamilyApiClientImpl(httpApiClientProvider.get(), profileEnvironmentProvider.get());
    return instance;
  }

  private FriendsAndFamilyApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider,
                                                Provider<ProfileEnvironment> profileEnvironmentProvider) {
    // Checked only when assertions are enabled. Otherwise a null provider surfaces as a
    // NullPointerException inside get.
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert profileEnvironmentProvider != null;
    this.profileEnvironmentProvider = profileEnvironmentProvider;
  }

  public static Factory<FriendsAndFamilyApiClientImpl> create(Provider<OAuthApiClient> httpApiClientProvider,
                                                              Provider<ProfileEnvironment> profileEnvironmentProvider) {
    return new FriendsAndFamilyApiClientImpl_Factory(httpApiClientProvider, profileEnvironmentProvider);
  }
}
