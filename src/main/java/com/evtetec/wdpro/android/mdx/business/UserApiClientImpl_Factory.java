/*
 * Builds UserApiClientImpl instances for Dagger from three providers: an OAuth HTTP client, a
 * profile environment and an authentication manager. Callers obtain the factory through create.
 * Each get call then pulls a current value from every provider and passes them to a new client, so
 * no instance is cached here.
 */
package com.evtetec.wdpro.android.mdx.business;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserApiClientImpl_Factory implements Factory<UserApiClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;
  private final Provider<ProfileEnvironment> profileEnvironmentProvider;
  private final Provider<AuthenticationManager> authManagerProvider;

  @Override
  public final UserApiClientImpl get(){
    return new UserApiClientImpl(httpApiClientProvider.get(), profileEnvironmentProvider.get(), authManagerProvider.get());
  }

  /**
   * Private so create is the only entry point; the asserts reject null providers only when Java
   * assertions are enabled.
   */
  private UserApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider, Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<AuthenticationManager> authManagerProvider) {
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert profileEnvironmentProvider != null;
    this.profileEnvironmentProvider = profileEnvironmentProvider;
    assert authManagerProvider != null;
    this.authManagerProvider = authManagerProvider;
  }

  public static Factory<UserApiClientImpl> create(Provider<OAuthApiClient> httpApiClientProvider, Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<AuthenticationManager> authManagerProvider) {
    return new UserApiClientImpl_Factory(httpApiClientProvider, profileEnvironmentProvider, authManagerProvider);
  }
}
