/*
 * Supplies a BaseItineraryEntityInserter for resort items. Its get method pulls a
 * ResortItemEntityInserter from its provider, passes it through the module's static
 * provideResortItemEntityInserter method, and returns the result as the base inserter type.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvideResortItemEntityInserterFactory implements Factory<BaseItineraryEntityInserter> {
    private final ItineraryCacheInteractorModule module;
    private final Provider<ResortItemEntityInserter> resortItemEntityInserterProvider;

    @Override
    public final BaseItineraryEntityInserter get() {
        // The provider is asked on every call, so whether the same inserter comes back depends on
        // how that provider is scoped; a null result throws NullPointerException.
        return Preconditions.checkNotNull(ItineraryCacheInteractorModule.provideResortItemEntityInserter(this.resortItemEntityInserterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ItineraryCacheInteractorModule_ProvideResortItemEntityInserterFactory(ItineraryCacheInteractorModule module, Provider<ResortItemEntityInserter> resortItemEntityInserterProvider) {
        assert module != null;
        this.module = module;
        assert resortItemEntityInserterProvider != null;
        this.resortItemEntityInserterProvider = resortItemEntityInserterProvider;
    }

    public static Factory<BaseItineraryEntityInserter> create(ItineraryCacheInteractorModule module, Provider<ResortItemEntityInserter> resortItemEntityInserterProvider) {
        return new ItineraryCacheInteractorModule_ProvideResortItemEntityInserterFactory(module, resortItemEntityInserterProvider);
    }
}
