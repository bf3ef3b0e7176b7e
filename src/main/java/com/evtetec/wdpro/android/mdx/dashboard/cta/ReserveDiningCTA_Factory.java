/*
 * Dagger factory that creates a new ReserveDiningCTA per get() call with the Context its provider
 * gives at that moment; create() is the sole way in, and the constructor asserts the provider is
 * non-null.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReserveDiningCTA_Factory implements Factory<ReserveDiningCTA> {
    private final Provider<Context> contextProvider;

    @Override
    public ReserveDiningCTA get() {
        return new ReserveDiningCTA(contextProvider.get());
    }

    public static Factory<ReserveDiningCTA> create(Provider<Context> contextProvider) {
        return new ReserveDiningCTA_Factory(contextProvider);
    }

    private ReserveDiningCTA_Factory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }
}
