/*
 * Builds ProfileManagerAsyncApiCallsImpl objects from three stored providers: a UserApiClient, a
 * PaymentApiClient and a ProfileConfiguration. create stores them, and each get() constructs a new
 * implementation from their current values.
 */
package com.evtetec.wdpro.profile_ui.manager;

import com.evtetec.wdpro.profile_ui.ProfileConfiguration;
import com.evtetec.wdpro.service.business.PaymentApiClient;
import com.evtetec.wdpro.service.business.UserApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new ProfileManagerAsyncApiCallsImpl.
 */
public final class ProfileManagerAsyncApiCallsImpl_Factory implements Factory<ProfileManagerAsyncApiCallsImpl> {
  /**
   * These providers are typed by interface, so the clients passed in are whatever the graph binds
   * for UserApiClient and PaymentApiClient.
   */
  private final Provider<UserApiClient> userApiClientProvider;
  private final Provider<PaymentApiClient> paymentApiClientProvider;
  private final Provider<ProfileConfiguration> profileConfigurationProvider;

  /**
   * No null checks are made here; a null provider only fails when get() calls it.
   */
  private ProfileManagerAsyncApiCallsImpl_Factory(Provider<UserApiClient> userApiClientProvider,
      Provider<PaymentApiClient> paymentApiClientProvider, Provider<ProfileConfiguration> profileConfigurationProvider) {
    this.userApiClientProvider = userApiClientProvider;
    this.paymentApiClientProvider = paymentApiClientProvider;
    this.profileConfigurationProvider = profileConfigurationProvider;
  }

  @Override
  public ProfileManagerAsyncApiCallsImpl get() {
    // Providers are called in declaration order: user client, payment client, then configuration.
    // If one throws, the rest are skipped and nothing is constructed.
    return new ProfileManagerAsyncApiCallsImpl(userApiClientProvider.get(), paymentApiClientProvider.get(),
        profileConfigurationProvider.get());
  }

  public static Factory<ProfileManagerAsyncApiCallsImpl> create(Provider<UserApiClient> userApiClientProvider,
      Provider<PaymentApiClient> paymentApiClientProvider, Provider<ProfileConfiguration> profileConfigurationProvider) {
    return new ProfileManagerAsyncApiCallsImpl_Factory(userApiClientProvider, paymentApiClientProvider,
        profileConfigurationProvider);
  }
}
