/*
 * Turns a PhotoPassAssociationApiClientImpl into the PhotoPassAssociationApiClient that callers
 * receive, by wrapping it with ProxyFactory.createProxy on every get(). The factory stores only
 * providers, so the ProxyFactory and the impl are looked up afresh for each request. Whether they
 * are shared instances depends on those providers.
 */
package com.evtetec.wdpro.photopasslib;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationApiClient;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationApiClientImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhotoPassLibraryDaggerModule_ProvidePPAssociationApiClientFactory
        implements Factory<PhotoPassAssociationApiClient> {
    private final PhotoPassLibraryDaggerModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<PhotoPassAssociationApiClientImpl> photoPassAssociationApiClientImplProvider;

    @Override
    public final PhotoPassAssociationApiClient get() {
        ProxyFactory proxyFactory = this.proxyFactoryProvider.get();
        // The impl is obtained from its provider rather than constructed here, so its own
        // dependencies are wired elsewhere.
        PhotoPassAssociationApiClientImpl impl = this.photoPassAssociationApiClientImplProvider.get();
        // A debug log on each call, written after both lookups succeed and before the proxy is
        // created.
        DLog.d("PhotoPassLibraryDaggerModule", "PhotoPassAssociationClient called");
        // A proxy that does not implement PhotoPassAssociationApiClient fails the cast with
        // ClassCastException; a null one fails checkNotNull with NullPointerException and this
        // message.
        return Preconditions.checkNotNull((PhotoPassAssociationApiClient) proxyFactory.createProxy(impl),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private PhotoPassLibraryDaggerModule_ProvidePPAssociationApiClientFactory(
            PhotoPassLibraryDaggerModule module,
            Provider<ProxyFactory> proxyFactoryProvider,
            Provider<PhotoPassAssociationApiClientImpl> photoPassAssociationApiClientImplProvider
    ) {
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert photoPassAssociationApiClientImplProvider != null;
        this.photoPassAssociationApiClientImplProvider = photoPassAssociationApiClientImplProvider;
    }

    /**
     * Public entry point; the private constructor asserts that each argument is non-null when
     * assertions are on.
     */
    public static Factory<PhotoPassAssociationApiClient> create(
            PhotoPassLibraryDaggerModule module,
            Provider<ProxyFactory> proxyFactoryProvider,
            Provider<PhotoPassAssociationApiClientImpl> photoPassAssociationApiClientImplProvider
    ) {
        return new PhotoPassLibraryDaggerModule_ProvidePPAssociationApiClientFactory(
                module, proxyFactoryProvider, photoPassAssociationApiClientImplProvider);
    }
}
