/*
 * Gives Dagger the find-photographers navigation entry by delegating to the module's
 * provideFindPhotographersNavigationEntry, passing a Context from the injected provider.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.park.dashboard.ctas.FindPhotographersCTA;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardCTAConfigurationModule_ProvideFindPhotographersNavigationEntryFactory
        implements Factory<FindPhotographersCTA.FindPhotographersNavigationEntry> {
    private final DashboardCTAConfigurationModule module;
    private final Provider<Context> contextProvider;

    @Override
    public FindPhotographersCTA.FindPhotographersNavigationEntry get() {
        // Nothing is cached here: every call reads contextProvider and calls the module, and a
        // null result throws NullPointerException with the stated message.
        return Preconditions
                .checkNotNull(
                        module.provideFindPhotographersNavigationEntry(contextProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The constructor is private, so callers build the factory through this method with the module
     * and the Context provider.
     */
    public static Factory<FindPhotographersCTA.FindPhotographersNavigationEntry> create(DashboardCTAConfigurationModule module,
            Provider<Context> contextProvider) {
        return new DashboardCTAConfigurationModule_ProvideFindPhotographersNavigationEntryFactory(module,
                contextProvider);
    }

    private DashboardCTAConfigurationModule_ProvideFindPhotographersNavigationEntryFactory(
            DashboardCTAConfigurationModule module,
            Provider<Context> contextProvider) {
        // Assertions are normally off, in which case a null argument is not caught here but fails
        // in get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }
}
