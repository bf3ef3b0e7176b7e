/*
 * Hands out the MediaListApiClient as a proxy rather than as the raw implementation. get() takes a
 * ProxyFactory and a MediaListApiClientImpl from their providers, logs, and returns what
 * createProxy makes of the impl. Callers therefore reach the impl only through that proxy.
 */
package com.evtetec.wdpro.photopasslib;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClient;
import com.evtetec.wdpro.photopasslib.service.MediaListApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhotoPassLibraryDaggerModule_ProvideMediaListApiClientFactory
        implements Factory<MediaListApiClient> {
    private final PhotoPassLibraryDaggerModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<MediaListApiClientImpl> mediaListApiClientProvider;

    @Override
    public final MediaListApiClient get() {
        ProxyFactory proxyFactory = this.proxyFactoryProvider.get();
        // The impl is not constructed here; its creation, and any reuse of it, is left to its
        // provider.
        MediaListApiClientImpl impl = this.mediaListApiClientProvider.get();
        DLog.d("PhotoPassLibraryDaggerModule", "MediaListApiClient called");
        // The createProxy result is cast to the interface, so a proxy that does not implement
        // MediaListApiClient fails with ClassCastException before the null check runs.
        return Preconditions.checkNotNull((MediaListApiClient) proxyFactory.createProxy(impl),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private PhotoPassLibraryDaggerModule_ProvideMediaListApiClientFactory(
            PhotoPassLibraryDaggerModule module,
            Provider<ProxyFactory> proxyFactoryProvider,
            Provider<MediaListApiClientImpl> mediaListApiClientProvider
    ) {
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert mediaListApiClientProvider != null;
        this.mediaListApiClientProvider = mediaListApiClientProvider;
    }

    /**
     * Static entry point; the constructor is private, and the provider arguments are only stored
     * until get() runs.
     */
    public static Factory<MediaListApiClient> create(
            PhotoPassLibraryDaggerModule module,
            Provider<ProxyFactory> proxyFactoryProvider,
            Provider<MediaListApiClientImpl> mediaListApiClientProvider
    ) {
        return new PhotoPassLibraryDaggerModule_ProvideMediaListApiClientFactory(
                module, proxyFactoryProvider, mediaListApiClientProvider);
    }
}
