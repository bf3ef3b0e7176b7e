/*
 * Dagger factory that builds MediaListManagerImpl from three providers. Each get() call constructs
 * a new manager, and each new manager creates its own one-thread executor and registers on the
 * host bus, so how often get() is called decides how many managers receive events.
 */
package com.evtetec.wdpro.photopasslib.service;

import android.content.Context;

import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MediaListManagerImpl_Factory implements Factory<MediaListManagerImpl> {
  private final Provider<Context> contextProvider;
  private final Provider<MediaListApiClient> apiClientProvider;
  private final Provider<PhotoPassHostContext> hostContextProvider;

  private MediaListManagerImpl_Factory(
      Provider<Context> contextProvider, 
      Provider<MediaListApiClient> apiClientProvider, 
      Provider<PhotoPassHostContext> hostContextProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later in get().
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert apiClientProvider != null;
    this.apiClientProvider = apiClientProvider;
    assert hostContextProvider != null;
    this.hostContextProvider = hostContextProvider;
  }

  @Override
  public MediaListManagerImpl get() {    
    return new MediaListManagerImpl(contextProvider.get(), apiClientProvider.get(), hostContextProvider.get());
  }

  public static Factory<MediaListManagerImpl> create(
      Provider<Context> contextProvider, 
      Provider<MediaListApiClient> apiClientProvider, 
      Provider<PhotoPassHostContext> hostContextProvider) {  
    return new MediaListManagerImpl_Factory(contextProvider, apiClientProvider, hostContextProvider);
  }
}
