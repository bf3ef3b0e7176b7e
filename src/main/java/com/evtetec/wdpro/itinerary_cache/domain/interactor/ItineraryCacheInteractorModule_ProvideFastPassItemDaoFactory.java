/*
 * Supplies a FastPassItemDao by passing the database from its provider to the module's static
 * provideFastPassItemDao method and rejecting a null result with a NullPointerException.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvideFastPassItemDaoFactory implements Factory<FastPassItemDao> {
    private final ItineraryCacheInteractorModule module;

    /**
     * Read on every get(); whether that yields the same database instance each time depends on the
     * provider given to create(), not on this class.
     */
    private final Provider<ItineraryDatabase> databaseProvider;

    private ItineraryCacheInteractorModule_ProvideFastPassItemDaoFactory(ItineraryCacheInteractorModule module, Provider<ItineraryDatabase> databaseProvider) {
        assert module != null;
        this.module = module;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public FastPassItemDao get() {
        return Preconditions.checkNotNull(
                ItineraryCacheInteractorModule.provideFastPassItemDao(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<FastPassItemDao> create(ItineraryCacheInteractorModule module, Provider<ItineraryDatabase> databaseProvider) {
        return new ItineraryCacheInteractorModule_ProvideFastPassItemDaoFactory(module, databaseProvider);
    }
}
