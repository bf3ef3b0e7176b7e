/*
 * Dagger Factory that builds RemoteConfigManagerImpl from a RemoteConfigAPIClient provider.
 */
package com.evtetec.wdpro.android.mdx.business.remote_config;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigManagerImpl_Factory implements Factory<RemoteConfigManagerImpl> {
  private final Provider<RemoteConfigAPIClient> remoteConfigAPIClientProvider;

  @Override
  public RemoteConfigManagerImpl get() {
    // Each call creates a new manager with whatever client the provider currently supplies.
    return new RemoteConfigManagerImpl(remoteConfigAPIClientProvider.get());
  }

  private RemoteConfigManagerImpl_Factory(
      Provider<RemoteConfigAPIClient> remoteConfigAPIClientProvider) {
    assert remoteConfigAPIClientProvider != null;
    this.remoteConfigAPIClientProvider = remoteConfigAPIClientProvider;
  }

  public static Factory<RemoteConfigManagerImpl> create(
      Provider<RemoteConfigAPIClient> remoteConfigAPIClientProvider) {
    return new RemoteConfigManagerImpl_Factory(remoteConfigAPIClientProvider);
  }
}
