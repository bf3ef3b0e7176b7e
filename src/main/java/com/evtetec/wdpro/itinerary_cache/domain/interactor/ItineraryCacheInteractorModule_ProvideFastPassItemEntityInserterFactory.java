/*
 * Supplies a BaseItineraryEntityInserter backed by a FastPassItemEntityInserter, obtained from its
 * provider and passed through the module's static provideFastPassItemEntityInserter. The declared
 * result is the base type, so injection points see only the base inserter's methods, while the
 * concrete fast-pass inserter does the work.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvideFastPassItemEntityInserterFactory implements Factory<BaseItineraryEntityInserter> {
    private final ItineraryCacheInteractorModule module;

    private final Provider<FastPassItemEntityInserter>  fastPassItemEntityInserterProvider;

    private ItineraryCacheInteractorModule_ProvideFastPassItemEntityInserterFactory(ItineraryCacheInteractorModule module, Provider<FastPassItemEntityInserter>  fastPassItemEntityInserterProvider) {
        assert module != null;
        this.module = module;
        assert fastPassItemEntityInserterProvider != null;
        this.fastPassItemEntityInserterProvider = fastPassItemEntityInserterProvider;
    }

    @Override
    public BaseItineraryEntityInserter get() {
        // The inserter provider is read at call time, so what each get() returns depends on what
        // that provider hands out; a null result from the module method raises
        // NullPointerException.
        return Preconditions.checkNotNull(
                ItineraryCacheInteractorModule.provideFastPassItemEntityInserter(fastPassItemEntityInserterProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BaseItineraryEntityInserter> create(ItineraryCacheInteractorModule module, Provider<FastPassItemEntityInserter>  fastPassItemEntityInserterProvider) {
        return new ItineraryCacheInteractorModule_ProvideFastPassItemEntityInserterFactory(module, fastPassItemEntityInserterProvider);
    }
}
