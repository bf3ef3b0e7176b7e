/*
 * Dagger factory for CastAsGuestApiClientImpl. create wraps providers for the OAuth HTTP client,
 * the profile environment and the APIM environment. Each get call takes a current value from every
 * provider and builds a new client, so lookup state kept in one client instance is not shared with
 * the next.
 */
package com.evtetec.wdpro.android.mdx.business.cag;

import com.evtetec.wdpro.beaconanalytics.models.ApimEnvironment;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.model.ProfileEnvironment;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastAsGuestApiClientImpl_Factory implements Factory<CastAsGuestApiClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;
  private final Provider<ProfileEnvironment> profileEnvironmentProvider;
  private final Provider<ApimEnvironment> apimEnvironmentProvider;

  @Override
  public final CastAsGuestApiClientImpl get(){
    // The argument order must match the client constructor: HTTP client, then profile environment,
    // then APIM environment.
    return new CastAsGuestApiClientImpl(httpApiClientProvider.get(), profileEnvironmentProvider.get(), apimEnvironmentProvider.get());
  }

  /**
   * Reachable only through create; the null asserts run only when Java assertions are enabled.
   */
  private CastAsGuestApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider, Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<ApimEnvironment> apimEnvironmentProvider) {
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert profileEnvironmentProvider != null;
    this.profileEnvironmentProvider = profileEnvironmentProvider;
    assert apimEnvironmentProvider != null;
    this.apimEnvironmentProvider = apimEnvironmentProvider;
  }

  public static Factory<CastAsGuestApiClientImpl> create(Provider<OAuthApiClient> httpApiClientProvider, Provider<ProfileEnvironment> profileEnvironmentProvider, Provider<ApimEnvironment> apimEnvironmentProvider) {
    return new CastAsGuestApiClientImpl_Factory(httpApiClientProvider, profileEnvironmentProvider, apimEnvironmentProvider);
  }
}
