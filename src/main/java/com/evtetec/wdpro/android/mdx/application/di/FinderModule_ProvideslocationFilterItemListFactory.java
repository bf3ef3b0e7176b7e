/*
 * Supplies the location filter items as a list. Each get() copies the array from
 * LocationFilter.values() into a new Guava ImmutableList. The stored module is not consulted for
 * the contents.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.models.finder.finderfilter.LocationFilter;
import com.evtetec.wdpro.facilityui.model.finderfilter.LocationFilterItem;
import com.google.common.collect.ImmutableList;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class FinderModule_ProvideslocationFilterItemListFactory implements Factory {
    private final FinderModule module;

    /**
     * ImmutableList.copyOf keeps the array's order and rejects null elements with
     * NullPointerException. The returned list throws UnsupportedOperationException on any attempt
     * to modify it.
     */
    @Override
    public final Object get() {
        return (List) Preconditions.checkNotNull(ImmutableList.copyOf(LocationFilter.values()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private FinderModule_ProvideslocationFilterItemListFactory(FinderModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * The factory is declared as Factory<List<LocationFilterItem>>, while get() returns a raw
     * List.
     */
    public static Factory<List<LocationFilterItem>> create(FinderModule module) {
        return new FinderModule_ProvideslocationFilterItemListFactory(module);
    }
}
