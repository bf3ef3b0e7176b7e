/*
 * Binds the app's BaseMapProvider to GoogleMapProvider, so code that asks for the base type gets
 * the GoogleMapProvider instance.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.facilityui.maps.provider.BaseMapProvider;
import com.evtetec.wdpro.facilityui.maps.provider.google.GoogleMapProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FinderModule_ProvidesMapProviderFactory implements Factory {
    private final FinderModule module;
    private final Provider<GoogleMapProvider> mapProvider;
    
    @Override
    public final Object get() {
        // The GoogleMapProvider from its Provider is returned as it is, typed as BaseMapProvider,
        // and a null result makes checkNotNull throw NullPointerException.
        return (BaseMapProvider) Preconditions.checkNotNull(this.mapProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
    
    private FinderModule_ProvidesMapProviderFactory(final FinderModule module, final Provider<GoogleMapProvider> mapProvider) {
        assert module != null;
        this.module = module;
        assert mapProvider != null;
        this.mapProvider = mapProvider;
    }
    
    /**
     * Callers go through create, because the constructor is private.
     */
    public static Factory<BaseMapProvider> create(final FinderModule module, final Provider<GoogleMapProvider> mapProvider) {
        return new FinderModule_ProvidesMapProviderFactory(module, mapProvider);
    }
}
