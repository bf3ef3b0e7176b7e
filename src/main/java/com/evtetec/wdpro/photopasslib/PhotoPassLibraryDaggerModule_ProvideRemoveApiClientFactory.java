/*
 * Supplies the RemoveCacheOldMediaList binding of the PhotoPass library module. Each get() takes a
 * ProxyFactory and a RemoveCacheOldMediaListImpl from their providers, wraps the impl in a proxy
 * and returns the proxy typed as the interface, so every call made by injected users passes
 * through the proxy before reaching the impl.
 */
package com.evtetec.wdpro.photopasslib;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.midichlorian.ProxyFactory;
import com.evtetec.wdpro.photopasslib.service.RemoveCacheOldMediaList;
import com.evtetec.wdpro.photopasslib.service.RemoveCacheOldMediaListImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PhotoPassLibraryDaggerModule_ProvideRemoveApiClientFactory
        implements Factory<RemoveCacheOldMediaList> {
    private final PhotoPassLibraryDaggerModule module;
    private final Provider<ProxyFactory> proxyFactoryProvider;
    private final Provider<RemoveCacheOldMediaListImpl> removeCacheOldMediaListProvider;

    @Override
    public final RemoveCacheOldMediaList get() {
        // Callers get the proxy, so the CacheEvict annotation of the interface takes effect.
        ProxyFactory proxyFactory = this.proxyFactoryProvider.get();
        // The impl provider is asked again on each call, so every get() wraps whatever impl that
        // provider returns at that moment in a new proxy.
        RemoveCacheOldMediaListImpl impl = this.removeCacheOldMediaListProvider.get();
        // This debug line is written each time the binding is provided.
        DLog.d("PhotoPassLibraryDaggerModule", "RemoveCacheOldMediaList called");
        // The cast requires the proxy to implement RemoveCacheOldMediaList, otherwise it throws
        // ClassCastException; checkNotNull turns a null proxy into a NullPointerException with the
        // message below instead of letting null reach the caller.
        return Preconditions.checkNotNull((RemoveCacheOldMediaList) proxyFactory.createProxy(impl),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * With assertions disabled these checks do nothing, and a null provider only fails when get()
     * first uses it.
     */
    private PhotoPassLibraryDaggerModule_ProvideRemoveApiClientFactory(
            PhotoPassLibraryDaggerModule module,
            Provider<ProxyFactory> proxyFactoryProvider,
            Provider<RemoveCacheOldMediaListImpl> removeCacheOldMediaListProvider
    ) {
        assert module != null;
        this.module = module;
        assert proxyFactoryProvider != null;
        this.proxyFactoryProvider = proxyFactoryProvider;
        assert removeCacheOldMediaListProvider != null;
        this.removeCacheOldMediaListProvider = removeCacheOldMediaListProvider;
    }

    public static Factory<RemoveCacheOldMediaList> create(
            PhotoPassLibraryDaggerModule module,
            Provider<ProxyFactory> proxyFactoryProvider,
            Provider<RemoveCacheOldMediaListImpl> removeCacheOldMediaListProvider
    ) {
        return new PhotoPassLibraryDaggerModule_ProvideRemoveApiClientFactory(
                module, proxyFactoryProvider, removeCacheOldMediaListProvider);
    }
}
