/*
 * Supplies the MediaServiceApiClient binding of the PhotoPass library module. get() takes a
 * ProxyFactory and a MediaServiceApiClientImpl from their providers, wraps the impl in a proxy and
 * returns that proxy typed as the interface, so injected users only ever call through the proxy
 * and never hold the impl itself.
 */
package com.evtetec.wdpro.photopasslib;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.photopasslib.service.apiclient.MediaServiceApiClient;
import com.evtetec.wdpro.photopasslib.service.apiclient.MediaServiceApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhotoPassLibraryDaggerModule_ProvidePhotoPassMediaServiceApiClientFactory
        implements Factory<MediaServiceApiClient> {
    private final PhotoPassLibraryDaggerModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<MediaServiceApiClientImpl> mediaServiceApiClientProvider;

    @Override
    public final MediaServiceApiClient get() {
        // Callers get the proxy, so the Cacheable annotation of the interface takes effect.
        ProxyFactory proxyFactory = this.proxyFactoryProvider.get();
        // A fresh value is requested from the impl provider on each call, so each get() returns a
        // new proxy over whatever impl that provider hands back.
        MediaServiceApiClientImpl impl = this.mediaServiceApiClientProvider.get();
        // Logged at debug level on every call, so the log shows how often this client is provided.
        DLog.d("PhotoPassLibraryDaggerModule", "MediaServiceApiClient called");
        // The proxy must implement MediaServiceApiClient or the cast throws ClassCastException; a
        // null proxy is rejected by checkNotNull with a NullPointerException carrying the message
        // below, so the graph never hands out null.
        return Preconditions.checkNotNull((MediaServiceApiClient) proxyFactory.createProxy(impl),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The asserts run only when assertions are enabled; otherwise a null provider is stored here
     * and fails at the first get().
     */
    private PhotoPassLibraryDaggerModule_ProvidePhotoPassMediaServiceApiClientFactory(
            PhotoPassLibraryDaggerModule module,
            Provider<ProxyFactory> proxyFactoryProvider,
            Provider<MediaServiceApiClientImpl> mediaServiceApiClientProvider
    ) {
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert mediaServiceApiClientProvider != null;
        this.mediaServiceApiClientProvider = mediaServiceApiClientProvider;
    }

    public static Factory<MediaServiceApiClient> create(
            PhotoPassLibraryDaggerModule module,
            Provider<ProxyFactory> proxyFactoryProvider,
            Provider<MediaServiceApiClientImpl> mediaServiceApiClientProvider
    ) {
        return new PhotoPassLibraryDaggerModule_ProvidePhotoPassMediaServiceApiClientFactory(
                module, proxyFactoryProvider, mediaServiceApiClientProvider);
    }
}
