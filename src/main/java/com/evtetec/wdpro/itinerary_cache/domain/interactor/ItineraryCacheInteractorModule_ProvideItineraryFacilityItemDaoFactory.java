/*
 * Supplies an ItineraryFacilityItemDao by fetching the database from its provider and passing it
 * to the module's static provideItineraryFacilityItemDao method. If that method returns null,
 * get() throws NullPointerException with the message below, so the DAO is never injected as null.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvideItineraryFacilityItemDaoFactory implements Factory<ItineraryFacilityItemDao> {
    private final ItineraryCacheInteractorModule module;

    private final Provider<ItineraryDatabase> databaseProvider;

    private ItineraryCacheInteractorModule_ProvideItineraryFacilityItemDaoFactory(ItineraryCacheInteractorModule module, Provider<ItineraryDatabase> databaseProvider) {
        assert module != null;
        this.module = module;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ItineraryFacilityItemDao get() {
        return Preconditions.checkNotNull(
                ItineraryCacheInteractorModule.provideItineraryFacilityItemDao(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Takes the module and the database provider and only stores them; the database is first
     * requested when get() runs.
     */
    public static Factory<ItineraryFacilityItemDao> create(ItineraryCacheInteractorModule module, Provider<ItineraryDatabase> databaseProvider) {
        return new ItineraryCacheInteractorModule_ProvideItineraryFacilityItemDaoFactory(module, databaseProvider);
    }
}
