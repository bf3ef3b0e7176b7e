/*
 * Supplies a NonBookableItemDao by handing the database from its provider to the module's static
 * provideNonBookableItemDao method and throwing NullPointerException if that returns null.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvideNonBookableItemDaoFactory implements Factory<NonBookableItemDao> {
    private final ItineraryCacheInteractorModule module;

    /**
     * Fetched on every get(); whether each call yields the same database depends on this provider,
     * which this class neither checks nor caches.
     */
    private final Provider<ItineraryDatabase> databaseProvider;

    private ItineraryCacheInteractorModule_ProvideNonBookableItemDaoFactory(ItineraryCacheInteractorModule module, Provider<ItineraryDatabase> databaseProvider) {
        assert module != null;
        this.module = module;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public NonBookableItemDao get() {
        return Preconditions.checkNotNull(
                ItineraryCacheInteractorModule.provideNonBookableItemDao(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<NonBookableItemDao> create(ItineraryCacheInteractorModule module, Provider<ItineraryDatabase> databaseProvider) {
        return new ItineraryCacheInteractorModule_ProvideNonBookableItemDaoFactory(module, databaseProvider);
    }
}
