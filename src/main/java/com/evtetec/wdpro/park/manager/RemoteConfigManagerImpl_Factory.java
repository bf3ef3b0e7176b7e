/*
 * Supplies RemoteConfigManagerImpl to Dagger: each get() takes a RemoteConfigApiClient from the
 * provider kept by create() and builds a new manager around it.
 */
package com.evtetec.wdpro.park.manager;

import com.evtetec.wdpro.vendomatic.api.RemoteConfigApiClient;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class RemoteConfigManagerImpl_Factory implements Factory<RemoteConfigManagerImpl> {

  private final Provider<RemoteConfigApiClient> apiClientProvider;

  private RemoteConfigManagerImpl_Factory(Provider<RemoteConfigApiClient> apiClientProvider) {
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public RemoteConfigManagerImpl get() {
    // Nothing is cached, so two get() calls give two managers.
    return new RemoteConfigManagerImpl(apiClientProvider.get());
  }

  public static Factory<RemoteConfigManagerImpl> create(Provider<RemoteConfigApiClient> apiClientProvider) {
    return new RemoteConfigManagerImpl_Factory(apiClientProvider);
  }
}
