/*
 * Dagger factory returning a new ShowTimesCTA on every get(), built from its Context provider; it
 * is made only through create(), and the constructor asserts the provider is non-null.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ShowTimesCTA_Factory implements Factory<ShowTimesCTA> {
    private final Provider<Context> contextProvider;

    @Override
    public ShowTimesCTA get() {
        return new ShowTimesCTA(contextProvider.get());
    }

    public static Factory<ShowTimesCTA> create(Provider<Context> contextProvider) {
        return new ShowTimesCTA_Factory(contextProvider);
    }

    private ShowTimesCTA_Factory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }
}
