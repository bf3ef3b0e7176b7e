/*
 * Dagger factory that builds a new BuyTicketsCTA on every get(), taking a fresh Context from the
 * injected provider each time; instances come only from create(), whose constructor asserts the
 * provider is non-null.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BuyTicketsCTA_Factory implements Factory<BuyTicketsCTA> {
    private final Provider<Context> contextProvider;

    @Override
    public BuyTicketsCTA get() {
        return new BuyTicketsCTA(contextProvider.get());
    }

    public static Factory<BuyTicketsCTA> create(Provider<Context> contextProvider) {
        return new BuyTicketsCTA_Factory(contextProvider);
    }

    private BuyTicketsCTA_Factory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }
}
