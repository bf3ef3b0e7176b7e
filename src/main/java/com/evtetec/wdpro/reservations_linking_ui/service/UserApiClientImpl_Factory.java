/*
 * Builds UserApiClientImpl from providers of its three constructor arguments. The private
 * constructor leaves create as the only entry point. Every get call reads each provider again and
 * constructs a fresh UserApiClientImpl.
 */
package com.evtetec.wdpro.reservations_linking_ui.service;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.reservations_linking_ui.service.model.ReservationsLinkingEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class UserApiClientImpl_Factory implements Factory<UserApiClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;

  private final Provider<ReservationsLinkingEnvironment> environmentProvider;

  private final Provider<AuthenticationManager> authenticationManagerProvider;

  private UserApiClientImpl_Factory(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<ReservationsLinkingEnvironment> environmentProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    // These null checks apply only when assertions are enabled at runtime. Without them, a null
    // provider shows up as a NullPointerException in get.
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert environmentProvider != null;
    this.environmentProvider = environmentProvider;
    assert authenticationManagerProvider != null;
    this.authenticationManagerProvider = authenticationManagerProvider;
  }

  @Override
  public UserApiClientImpl get() {
    // Arguments follow the constructor order: HTTP client, environment, authentication manager.
    return new UserApiClientImpl(
        httpApiClientProvider.get(), environmentProvider.get(), authenticationManagerProvider.get());
  }

  public static Factory<UserApiClientImpl> create(
      Provider<OAuthApiClient> httpApiClientProvider,
      Provider<ReservationsLinkingEnvironment> environmentProvider,
      Provider<AuthenticationManager> authenticationManagerProvider) {
    return new UserApiClientImpl_Factory(
        httpApiClientProvider, environmentProvider, authenticationManagerProvider);
  }
}
