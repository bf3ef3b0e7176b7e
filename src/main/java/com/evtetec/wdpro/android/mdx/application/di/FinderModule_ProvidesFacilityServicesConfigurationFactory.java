package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.configuration.FacilityServicesConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies FacilityServicesConfiguration as a new FinderModule.WgsFacilityServicesConfiguration
 * bound to this module, one per get().
 */
public final class FinderModule_ProvidesFacilityServicesConfigurationFactory implements Factory {
    private final FinderModule module;
    
    @Override
    public final Object get() {
        // The module given to create() is passed to every instance, so all of them share the same
        // FinderModule.
        final FinderModule module = this.module;
        // The cast only narrows the checkNotNull result to the bound type, and a just-constructed
        // object is never null, so the check never throws.
        return (FacilityServicesConfiguration) Preconditions.checkNotNull(new FinderModule.WgsFacilityServicesConfiguration(module), "Cannot return null from a non-@Nullable @Provides method");
    }
    
    private FinderModule_ProvidesFacilityServicesConfigurationFactory(final FinderModule module) {
        assert module != null;
        this.module = module;
    }
    
    public static Factory<FacilityServicesConfiguration> create(final FinderModule module) {
        return new FinderModule_ProvidesFacilityServicesConfigurationFactory(module);
    }
}
