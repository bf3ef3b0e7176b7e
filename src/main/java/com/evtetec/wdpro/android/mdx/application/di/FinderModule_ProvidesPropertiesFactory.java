/*
 * Supplies the property list: every ThemePark constant followed by every Resort constant. Each
 * call builds a new mutable list.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.Resort;
import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.ThemePark;
import com.evtetec.wdpro.facilityui.model.Property;
import com.google.common.collect.Lists;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.List;

public final class FinderModule_ProvidesPropertiesFactory implements Factory {
    private final FinderModule module;
    
    @Override
    public final Object get() {
        // Lists.newArrayList copies each values() array into an ArrayList before the two are
        // joined.
        final ArrayList themeParks = Lists.newArrayList(ThemePark.values());
        final ArrayList resorts = Lists.newArrayList(Resort.values());
        final List properties = new ArrayList<>();
        // Theme parks are added first. For example, with 4 parks and 3 resorts, indexes 0 to 3
        // hold parks and indexes 4 to 6 hold resorts.
        properties.addAll(themeParks);
        properties.addAll(resorts);
        return Preconditions.checkNotNull(properties, "Cannot return null from a non-@Nullable @Provides method");
    }
    
    private FinderModule_ProvidesPropertiesFactory(final FinderModule module) {
        assert module != null;
        this.module = module;
    }
    
    public static Factory<List<Property>> create(final FinderModule module) {
        return new FinderModule_ProvidesPropertiesFactory(module);
    }
}
