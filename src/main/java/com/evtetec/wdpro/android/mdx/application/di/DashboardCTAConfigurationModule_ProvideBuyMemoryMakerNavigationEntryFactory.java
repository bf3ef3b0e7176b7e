/*
 * Gives Dagger the BuyPhotoPassPlus navigation entry by delegating to the module's
 * provideBuyMemoryMakerNavigationEntry with a Context taken from its provider.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.park.dashboard.ctas.BuyPhotoPassPlusCTA;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardCTAConfigurationModule_ProvideBuyMemoryMakerNavigationEntryFactory implements
        Factory<BuyPhotoPassPlusCTA.BuyPhotoPassPlusNavigationEntry> {
    private final DashboardCTAConfigurationModule module;
    private final Provider<Context> contextProvider;

    /**
     * Pulls a Context and calls the module on every invocation, caching nothing here; a null
     * result throws NullPointerException carrying the given message.
     */
    @Override
    public BuyPhotoPassPlusCTA.BuyPhotoPassPlusNavigationEntry get() {
        return Preconditions
                .checkNotNull(
                        module.provideBuyMemoryMakerNavigationEntry(contextProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The constructor is private, so instances come only through this method.
     */
    public static Factory<BuyPhotoPassPlusCTA.BuyPhotoPassPlusNavigationEntry> create(DashboardCTAConfigurationModule module,
            Provider<Context> contextProvider) {
        return new DashboardCTAConfigurationModule_ProvideBuyMemoryMakerNavigationEntryFactory(module, contextProvider);
    }

    private DashboardCTAConfigurationModule_ProvideBuyMemoryMakerNavigationEntryFactory(
            DashboardCTAConfigurationModule module,
            Provider<Context> contextProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null argument fails
        // later, inside get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }
}
