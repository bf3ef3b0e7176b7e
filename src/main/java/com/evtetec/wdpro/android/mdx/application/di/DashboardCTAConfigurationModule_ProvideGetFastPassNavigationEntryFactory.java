/*
 * Gives Dagger the FastPass navigation entry by delegating to the module's
 * provideGetFastPassNavigationEntry with a Context from its provider.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.park.dashboard.ctas.GetFastPassCTA;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardCTAConfigurationModule_ProvideGetFastPassNavigationEntryFactory
        implements Factory<GetFastPassCTA.FastPassNavigationEntry> {
    private final DashboardCTAConfigurationModule module;
    private final Provider<Context> contextProvider;

    @Override
    public GetFastPassCTA.FastPassNavigationEntry get() {
        // Calls the module afresh on every invocation without keeping the result; a null return
        // throws NullPointerException with the message below.
        return Preconditions
                .checkNotNull(
                        module.provideGetFastPassNavigationEntry(contextProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The sole way to build an instance, because the constructor is private.
     */
    public static Factory<GetFastPassCTA.FastPassNavigationEntry> create(DashboardCTAConfigurationModule module,
            Provider<Context> contextProvider) {
        return new DashboardCTAConfigurationModule_ProvideGetFastPassNavigationEntryFactory(module, contextProvider);
    }

    private DashboardCTAConfigurationModule_ProvideGetFastPassNavigationEntryFactory(
            DashboardCTAConfigurationModule module,
            Provider<Context> contextProvider) {
        // Checked only when Java assertions are enabled; otherwise a null argument surfaces as a
        // NullPointerException inside get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }
}
