/*
 * Dagger Factory for RemoteConfigAPIClientImpl. It builds the client with constructor injection
 * and then fills its field-injected members.
 */
package com.evtetec.wdpro.android.mdx.business.remote_config;

import com.evtetec.wdpro.httpclient.OAuthApiClient;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class RemoteConfigAPIClientImpl_Factory implements Factory<RemoteConfigAPIClientImpl> {
  private final MembersInjector<RemoteConfigAPIClientImpl> remoteConfigAPIClientImplMembersInjector;
  private final Provider<OAuthApiClient> httpApiClientProvider;

  @Override
  public RemoteConfigAPIClientImpl get() {
    // The constructor runs first and member injection second, so the returned instance already has
    // mdxConfig set and retrieveConfig can build its URL.
    return MembersInjectors.injectMembers(
        remoteConfigAPIClientImplMembersInjector,
        new RemoteConfigAPIClientImpl(httpApiClientProvider.get()));
  }

  /**
   * These assertions only run when JVM assertions are enabled; create is the public entry point.
   */
  private RemoteConfigAPIClientImpl_Factory(
      MembersInjector<RemoteConfigAPIClientImpl> remoteConfigAPIClientImplMembersInjector,
      Provider<OAuthApiClient> httpApiClientProvider) {
    assert remoteConfigAPIClientImplMembersInjector != null;
    this.remoteConfigAPIClientImplMembersInjector = remoteConfigAPIClientImplMembersInjector;
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
  }

  public static Factory<RemoteConfigAPIClientImpl> create(
      MembersInjector<RemoteConfigAPIClientImpl> remoteConfigAPIClientImplMembersInjector,
      Provider<OAuthApiClient> httpApiClientProvider) {
    return new RemoteConfigAPIClientImpl_Factory(
        remoteConfigAPIClientImplMembersInjector, httpApiClientProvider);
  }
}
