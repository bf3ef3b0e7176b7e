/*
 * Supplies a BaseItineraryEntityInserter backed by a DiningItemEntityInserter: get() pulls the
 * concrete inserter from its provider and passes it to the module's static
 * provideDiningItemEntityInserter, which hands it back under the base type. The fast-pass and
 * non-bookable factories in this package produce the same base type from their own concrete
 * inserters.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvideDiningItemEntityInserterFactory implements Factory<BaseItineraryEntityInserter> {
    private final ItineraryCacheInteractorModule module;

    private final Provider<DiningItemEntityInserter>  diningItemEntityInserterProvider;

    private ItineraryCacheInteractorModule_ProvideDiningItemEntityInserterFactory(ItineraryCacheInteractorModule module, Provider<DiningItemEntityInserter>  diningItemEntityInserterProvider) {
        assert module != null;
        this.module = module;
        assert diningItemEntityInserterProvider != null;
        this.diningItemEntityInserterProvider = diningItemEntityInserterProvider;
    }

    @Override
    public BaseItineraryEntityInserter get() {
        // A null from the module method throws NullPointerException here, so callers never receive
        // a null inserter.
        return Preconditions.checkNotNull(
                ItineraryCacheInteractorModule.provideDiningItemEntityInserter(diningItemEntityInserterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BaseItineraryEntityInserter> create(ItineraryCacheInteractorModule module, Provider<DiningItemEntityInserter>  diningItemEntityInserterProvider) {
        return new ItineraryCacheInteractorModule_ProvideDiningItemEntityInserterFactory(module, diningItemEntityInserterProvider);
    }
}
