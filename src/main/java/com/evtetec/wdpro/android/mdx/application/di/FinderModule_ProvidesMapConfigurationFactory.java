/*
 * Binds MapConfiguration to the object supplied by the MapConfigurationProvider binding.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.models.finder.MapConfigurationProvider;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FinderModule_ProvidesMapConfigurationFactory implements Factory {
    private final FinderModule module;
    private final Provider<MapConfigurationProvider> mapConfigurationProvider;
    
    @Override
    public final Object get() {
        // No wrapper or copy is made. Each get() returns whatever the provider yields, typed as
        // MapConfiguration, and a null result makes checkNotNull throw NullPointerException with
        // this message.
        return (MapConfiguration) Preconditions.checkNotNull(this.mapConfigurationProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
    
    /**
     * The asserts run only when assertions are enabled.
     */
    private FinderModule_ProvidesMapConfigurationFactory(final FinderModule module, final Provider<MapConfigurationProvider> mapConfigurationProvider) {
        assert module != null;
        this.module = module;
        assert mapConfigurationProvider != null;
        this.mapConfigurationProvider = mapConfigurationProvider;
    }
    
    public static Factory<MapConfiguration> create(final FinderModule module, final Provider<MapConfigurationProvider> mapConfigurationProvider) {
        return new FinderModule_ProvidesMapConfigurationFactory(module, mapConfigurationProvider);
    }
}
