/*
 * Supplies a DiningDetailConfig built around the injected default FacilityDetailsProvider, with
 * meal periods shown.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.facilityui.fragments.detail.config.DiningDetailConfig;
import com.evtetec.wdpro.facilityui.fragments.detail.config.data.FacilityDetailsProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FinderModule_ProvidesDiningDetailConfigFactory implements Factory {
    private final FinderModule module;
    private final Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> providerProvider;
    
    @Override
    public final Object get() {
        // The details provider is fetched from its Provider on each get(), and each call wraps it
        // in a new DiningDetailConfig.
        final FacilityDetailsProvider.DefaultFacilityDetailsProvider provider = this.providerProvider.get();
        final DiningDetailConfig config = new DiningDetailConfig(provider);
        // showMealPeriods is set after construction, so whatever value the DiningDetailConfig
        // constructor leaves there is overridden for every config this factory returns.
        config.showMealPeriods = true;
        return Preconditions.checkNotNull(config, "Cannot return null from a non-@Nullable @Provides method");
    }
    
    /**
     * The asserts check their arguments only when assertions are enabled.
     */
    private FinderModule_ProvidesDiningDetailConfigFactory(final FinderModule module, final Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> providerProvider) {
        assert module != null;
        this.module = module;
        assert providerProvider != null;
        this.providerProvider = providerProvider;
    }
    
    public static Factory<DiningDetailConfig> create(final FinderModule module, final Provider<FacilityDetailsProvider.DefaultFacilityDetailsProvider> providerProvider) {
        return new FinderModule_ProvidesDiningDetailConfigFactory(module, providerProvider);
    }
}
