/*
 * Supplies a BaseItineraryEntityInserter backed by a NonBookableItemEntityInserter. get() takes
 * the concrete inserter from its provider and routes it through the module's static
 * provideNonBookableItemEntityInserter, which returns it as the base type. Its structure matches
 * the dining and fast-pass inserter factories, which differ only in the concrete inserter and
 * module method they use.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvideNonBookableItemEntityInserterFactory implements Factory<BaseItineraryEntityInserter> {
    private final ItineraryCacheInteractorModule module;

    private final Provider<NonBookableItemEntityInserter>  nonBookableItemEntityInserterProvider;

    private ItineraryCacheInteractorModule_ProvideNonBookableItemEntityInserterFactory(ItineraryCacheInteractorModule module, Provider<NonBookableItemEntityInserter>  nonBookableItemEntityInserterProvider) {
        assert module != null;
        this.module = module;
        assert nonBookableItemEntityInserterProvider != null;
        this.nonBookableItemEntityInserterProvider = nonBookableItemEntityInserterProvider;
    }

    @Override
    public BaseItineraryEntityInserter get() {
        // Each call asks the provider for an inserter anew; a null coming back from the module
        // method throws NullPointerException instead of being returned.
        return Preconditions.checkNotNull(
                ItineraryCacheInteractorModule.provideNonBookableItemEntityInserter(nonBookableItemEntityInserterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BaseItineraryEntityInserter> create(ItineraryCacheInteractorModule module, Provider<NonBookableItemEntityInserter>  nonBookableItemEntityInserterProvider) {
        return new ItineraryCacheInteractorModule_ProvideNonBookableItemEntityInserterFactory(module, nonBookableItemEntityInserterProvider);
    }
}
