/*
 * Holds a Provider of Context, asks it for a Context on every get() and passes that Context to a
 * new MyPlansNavigationProvider. Instances come only from create(), because the constructor is
 * private.
 */
package com.evtetec.wdpro.android.mdx.dashboard.navigation;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() makes a new MyPlansNavigationProvider.
 */
public final class MyPlansNavigationProvider_Factory implements Factory<MyPlansNavigationProvider> {
    private final Provider<Context> contextProvider;

    private MyPlansNavigationProvider_Factory(Provider<Context> contextProvider) {
        // The assert runs only when assertions are enabled, so otherwise a null provider surfaces
        // later at get().
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public MyPlansNavigationProvider get() {
        return new MyPlansNavigationProvider(contextProvider.get());
    }

    public static Factory<MyPlansNavigationProvider> create(Provider<Context> contextProvider) {
        return new MyPlansNavigationProvider_Factory(contextProvider);
    }
}
