/*
 * Dagger factory for MediaListApiClientImpl: create stores four providers, and each get call pulls
 * a fresh value from every provider and builds a new client, so the factory itself never reuses an
 * instance.
 */
package com.evtetec.wdpro.photopasslib.service;

import android.content.Context;

import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaListApiClientImpl_Factory implements Factory<MediaListApiClientImpl> {
  private final Provider<OAuthApiClient> httpApiClientProvider;

  private final Provider<PhotoPassHostContext> hostContextProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RemoveCacheOldMediaList> removeCacheProvider;

  /**
   * Private; instances come from create. The asserts run only when Java assertions are enabled, so
   * otherwise a null provider is accepted and fails later inside get.
   */
  private MediaListApiClientImpl_Factory(Provider<OAuthApiClient> httpApiClientProvider,
      Provider<PhotoPassHostContext> hostContextProvider, Provider<Context> contextProvider,
      Provider<RemoveCacheOldMediaList> removeCacheProvider) {
    assert httpApiClientProvider != null;
    this.httpApiClientProvider = httpApiClientProvider;
    assert hostContextProvider != null;
    this.hostContextProvider = hostContextProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert removeCacheProvider != null;
    this.removeCacheProvider = removeCacheProvider;
  }

  @Override
  public MediaListApiClientImpl get() {
    // Providers are read in constructor parameter order on every get call.
    return new MediaListApiClientImpl(
        httpApiClientProvider.get(), hostContextProvider.get(), contextProvider.get(), removeCacheProvider.get());
  }

  public static Factory<MediaListApiClientImpl> create(Provider<OAuthApiClient> httpApiClientProvider,
      Provider<PhotoPassHostContext> hostContextProvider, Provider<Context> contextProvider,
      Provider<RemoveCacheOldMediaList> removeCacheProvider) {
    return new MediaListApiClientImpl_Factory(httpApiClientProvider, hostContextProvider, contextProvider, removeCacheProvider);
  }
}
