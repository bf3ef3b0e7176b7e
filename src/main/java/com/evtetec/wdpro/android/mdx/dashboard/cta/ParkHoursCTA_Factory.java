/*
 * Dagger factory building a fresh ParkHoursCTA from its Context provider on each get(); it is made
 * only through create(), whose constructor asserts the provider is non-null.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ParkHoursCTA_Factory implements Factory<ParkHoursCTA> {
    private final Provider<Context> contextProvider;

    @Override
    public ParkHoursCTA get() {
        return new ParkHoursCTA(contextProvider.get());
    }

    public static Factory<ParkHoursCTA> create(Provider<Context> contextProvider) {
        return new ParkHoursCTA_Factory(contextProvider);
    }

    private ParkHoursCTA_Factory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }
}
