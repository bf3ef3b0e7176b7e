/*
 * Supplies ParkHoursNavigationEntries by building a FinderModule.FinderFacilityConfig around the
 * stored FinderModule instance. No providers are involved, so the module passed to create is the
 * only input.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.facilityui.navigation.ParkHoursNavigationEntries;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FinderModule_ProvideParkHoursNavigationEntriesFactory implements Factory {
    private final FinderModule module;

    @Override
    public final Object get() {
        // Creates a new FinderModule.FinderFacilityConfig on every call. The checkNotNull cannot
        // fail, because new never yields null.
        return (ParkHoursNavigationEntries) Preconditions.checkNotNull(new FinderModule.FinderFacilityConfig(this.module), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * With assertions disabled, a null module is stored as is and passed to the
     * FinderFacilityConfig constructor on each get().
     */
    private FinderModule_ProvideParkHoursNavigationEntriesFactory(FinderModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * This is the single public entry point. Each call returns a separate factory bound to the
     * given module.
     */
    public static Factory<ParkHoursNavigationEntries> create(FinderModule module) {
        return new FinderModule_ProvideParkHoursNavigationEntriesFactory(module);
    }
}
