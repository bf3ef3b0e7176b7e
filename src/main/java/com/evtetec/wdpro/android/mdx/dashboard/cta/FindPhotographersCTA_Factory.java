/*
 * Dagger factory that creates a new FindPhotographersCTA on every get() from the current Context
 * supplied by its provider; it goes through create() because its constructor is private and
 * asserts the provider is non-null.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FindPhotographersCTA_Factory implements Factory<FindPhotographersCTA> {
    private final Provider<Context> contextProvider;

    @Override
    public FindPhotographersCTA get() {
        return new FindPhotographersCTA(contextProvider.get());
    }

    public static Factory<FindPhotographersCTA> create(Provider<Context> contextProvider) {
        return new FindPhotographersCTA_Factory(contextProvider);
    }

    private FindPhotographersCTA_Factory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }
}
