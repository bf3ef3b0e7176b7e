/*
 * Gives Dagger the dining-reservation navigation entry by delegating to the module's
 * provideDineBookNavigationEntry with a Context from its provider.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.park.dashboard.ctas.ReserveDiningCTA;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardCTAConfigurationModule_ProvideDineBookNavigationEntryFactory implements
        Factory<ReserveDiningCTA.DineBookNavigationEntry> {
    private final DashboardCTAConfigurationModule module;
    private final Provider<Context> contextProvider;

    @Override
    public ReserveDiningCTA.DineBookNavigationEntry get() {
        // Each call fetches a fresh Context and invokes the module again; a null return throws
        // NullPointerException with the message below.
        return Preconditions
                .checkNotNull(
                        module.provideDineBookNavigationEntry(contextProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The only way to obtain an instance, since the constructor is private.
     */
    public static Factory<ReserveDiningCTA.DineBookNavigationEntry> create(DashboardCTAConfigurationModule module,
            Provider<Context> contextProvider) {
        return new DashboardCTAConfigurationModule_ProvideDineBookNavigationEntryFactory(module, contextProvider);
    }

    private DashboardCTAConfigurationModule_ProvideDineBookNavigationEntryFactory(
            DashboardCTAConfigurationModule module,
            Provider<Context> contextProvider) {
        // Checked only with assertions enabled; without them a null module or provider shows up as
        // a NullPointerException in get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }
}
