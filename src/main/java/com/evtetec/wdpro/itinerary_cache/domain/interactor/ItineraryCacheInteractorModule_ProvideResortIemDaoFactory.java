/*
 * Supplies the ResortItemDao: each get fetches the ItineraryDatabase from its provider and passes
 * it to the module's static provideResortIemDao method.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvideResortIemDaoFactory implements Factory<ResortItemDao> {
    private final ItineraryCacheInteractorModule module;
    private final Provider<ItineraryDatabase> databaseProvider;

    @Override
    public final ResortItemDao get() {
        // A null DAO from the module method becomes a NullPointerException here instead of being
        // injected.
        return Preconditions.checkNotNull(ItineraryCacheInteractorModule.provideResortIemDao(this.databaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ItineraryCacheInteractorModule_ProvideResortIemDaoFactory(ItineraryCacheInteractorModule module, Provider<ItineraryDatabase> databaseProvider) {
        assert module != null;
        this.module = module;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    /**
     * This is the only way to build the factory, since the constructor is private.
     */
    public static Factory<ResortItemDao> create(ItineraryCacheInteractorModule module, Provider<ItineraryDatabase> databaseProvider) {
        return new ItineraryCacheInteractorModule_ProvideResortIemDaoFactory(module, databaseProvider);
    }
}
