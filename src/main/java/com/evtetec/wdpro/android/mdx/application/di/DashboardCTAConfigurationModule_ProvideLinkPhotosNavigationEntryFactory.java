/*
 * Gives Dagger the link-photos navigation entry by delegating to the module's
 * provideLinkPhotosNavigationEntry with a Context from its provider.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.park.dashboard.ctas.LinkPhotosCTA;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DashboardCTAConfigurationModule_ProvideLinkPhotosNavigationEntryFactory implements
        Factory<LinkPhotosCTA.LinkPhotosNavigationEntry> {
    private final DashboardCTAConfigurationModule module;
    private final Provider<Context> contextProvider;

    @Override
    public LinkPhotosCTA.LinkPhotosNavigationEntry get() {
        // Every call reads a Context and invokes the module again, storing nothing; a null return
        // throws NullPointerException with the given message.
        return Preconditions
                .checkNotNull(
                        module.provideLinkPhotosNavigationEntry(contextProvider.get()),
                        "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * The sole way to create an instance, since the constructor is private.
     */
    public static Factory<LinkPhotosCTA.LinkPhotosNavigationEntry> create(DashboardCTAConfigurationModule module,
            Provider<Context> contextProvider) {
        return new DashboardCTAConfigurationModule_ProvideLinkPhotosNavigationEntryFactory(module, contextProvider);
    }

    private DashboardCTAConfigurationModule_ProvideLinkPhotosNavigationEntryFactory(
            DashboardCTAConfigurationModule module,
            Provider<Context> contextProvider) {
        // Runs only with assertions enabled; without them a null module or provider fails later,
        // in get().
        assert module != null;
        this.module = module;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }
}
