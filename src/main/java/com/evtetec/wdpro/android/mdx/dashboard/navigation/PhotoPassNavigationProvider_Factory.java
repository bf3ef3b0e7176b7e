/*
 * Holds a Provider of Context and builds a new PhotoPassNavigationProvider from a freshly provided
 * Context on each get(). The private constructor leaves create() as the only way to obtain the
 * factory.
 */
package com.evtetec.wdpro.android.mdx.dashboard.navigation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() makes a new PhotoPassNavigationProvider.
 */
public final class PhotoPassNavigationProvider_Factory implements Factory<PhotoPassNavigationProvider> {
    private final Provider<Context> contextProvider;

    private PhotoPassNavigationProvider_Factory(Provider<Context> contextProvider) {
        // The check applies only with assertions enabled; otherwise a null provider fails at the
        // first get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public PhotoPassNavigationProvider get() {
        return new PhotoPassNavigationProvider(contextProvider.get());
    }

    public static Factory<PhotoPassNavigationProvider> create(Provider<Context> contextProvider) {
        return new PhotoPassNavigationProvider_Factory(contextProvider);
    }
}
