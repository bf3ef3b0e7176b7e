/*
 * Supplies PhotoPassAssociationManager as a proxy around PhotoPassAssociationManagerImpl: each
 * get() fetches the ProxyFactory and the impl from their providers and returns the cast result of
 * createProxy. It follows the same proxy pattern as the API client factories in this package but
 * writes no debug log.
 */
package com.evtetec.wdpro.photopasslib;

import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationManager;
import com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationManagerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhotoPassLibraryDaggerModule_ProvidePPAssociationManagerFactory implements
        Factory<PhotoPassAssociationManager> {
    private final PhotoPassLibraryDaggerModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<PhotoPassAssociationManagerImpl> photoPassAssociationManagerImplProvider;

    @Override
    public final PhotoPassAssociationManager get() {
        // The ProxyFactory is looked up first, then the impl; an exception from either provider
        // ends the call before any proxy is built.
        ProxyFactory proxyFactory = this.proxyFactoryProvider.get();
        PhotoPassAssociationManagerImpl impl = this.photoPassAssociationManagerImplProvider.get();
        // The cast throws ClassCastException if the proxy lacks the PhotoPassAssociationManager
        // interface; a null result instead triggers NullPointerException with the message below.
        return Preconditions.checkNotNull((PhotoPassAssociationManager) proxyFactory.createProxy(impl),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private PhotoPassLibraryDaggerModule_ProvidePPAssociationManagerFactory(
            PhotoPassLibraryDaggerModule module,
            Provider<ProxyFactory> proxyFactoryProvider,
            Provider<PhotoPassAssociationManagerImpl> photoPassAssociationManagerImplProvider
    ) {
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert photoPassAssociationManagerImplProvider != null;
        this.photoPassAssociationManagerImplProvider = photoPassAssociationManagerImplProvider;
    }

    /**
     * The only way to get this factory; its arguments are stored, not called, until get() runs.
     */
    public static Factory<PhotoPassAssociationManager> create(
            PhotoPassLibraryDaggerModule module,
            Provider<ProxyFactory> proxyFactoryProvider,
            Provider<PhotoPassAssociationManagerImpl> photoPassAssociationManagerImplProvider
    ) {
        return new PhotoPassLibraryDaggerModule_ProvidePPAssociationManagerFactory(
                module, proxyFactoryProvider, photoPassAssociationManagerImplProvider);
    }
}
