/*
 * Dagger factory that makes a new MyTicketsCTA on every get(), pulling a Context and an MdxConfig
 * from their providers each time; both providers are asserted non-null when create() builds the
 * factory.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyTicketsCTA_Factory implements Factory<MyTicketsCTA> {
    private final Provider<Context> contextProvider;
    private final Provider<MdxConfig> mdxConfigProvider;

    @Override
    public MyTicketsCTA get() {
        // The providers are called in the constructor's parameter order, so context comes first
        // and the config second.
        return new MyTicketsCTA(contextProvider.get(), mdxConfigProvider.get());
    }

    public static Factory<MyTicketsCTA> create(Provider<Context> contextProvider, Provider<MdxConfig> mdxConfigProvider) {
        return new MyTicketsCTA_Factory(contextProvider, mdxConfigProvider);
    }

    private MyTicketsCTA_Factory(Provider<Context> contextProvider, Provider<MdxConfig> mdxConfigProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert mdxConfigProvider != null;
        this.mdxConfigProvider = mdxConfigProvider;
    }
}
