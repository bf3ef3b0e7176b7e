/*
 * Supplies the MediaListApiClient interface by taking a MediaListApiClientImpl from its provider
 * and passing it to ProxyFactory.createProxy, whose result, typed as the interface, is what
 * callers receive. Both providers are queried on each get, the ProxyFactory first, and the proxy
 * is checked for null before it is returned.
 */
package com.evtetec.wdpro.photopasslib;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClient;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PPLibraryDaggerModule_ProvideMediaListApiClientFactory implements Factory {
  private final PPLibraryDaggerModule module;
  private final Provider<ProxyFactory> proxyFactoryProvider;
  private final Provider<MediaListApiClientImpl> mediaListApiClientProvider;

  private PPLibraryDaggerModule_ProvideMediaListApiClientFactory(PPLibraryDaggerModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MediaListApiClientImpl> mediaListApiClientProvider) {
    assert module != null;
    this.module = module;
    assert proxyFactoryProvider != null;
    this.proxyFactoryProvider = proxyFactoryProvider;
    assert mediaListApiClientProvider != null;
    this.mediaListApiClientProvider = mediaListApiClientProvider;
  }

  @Override
  public final Object get() {
    ProxyFactory proxyFactory = proxyFactoryProvider.get();
    MediaListApiClientImpl mediaListApiClient = mediaListApiClientProvider.get();
    DLog.d("PPLibraryDaggerModule", "MediaListApiClient called");
    // The explicit type argument fixes the proxy's static type to MediaListApiClient; if
    // createProxy returned null, checkNotNull would throw a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(proxyFactory.<MediaListApiClient>createProxy(mediaListApiClient), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The only constructor is private, so this is the single way to obtain the factory.
   */
  public static Factory<MediaListApiClient> create(PPLibraryDaggerModule module, Provider<ProxyFactory> proxyFactoryProvider, Provider<MediaListApiClientImpl> mediaListApiClientProvider) {
    return new PPLibraryDaggerModule_ProvideMediaListApiClientFactory(module, proxyFactoryProvider, mediaListApiClientProvider);
  }
}
