/*
 * Supplies a GuestDao by fetching the database from its provider and passing it to the module's
 * static provideGuestDao method. A null from that method is turned into a NullPointerException at
 * get(), so a GuestDao is never injected as null.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvideGuestDaoFactory implements Factory<GuestDao> {
    private final ItineraryCacheInteractorModule module;

    private final Provider<ItineraryDatabase> databaseProvider;

    private ItineraryCacheInteractorModule_ProvideGuestDaoFactory(ItineraryCacheInteractorModule module, Provider<ItineraryDatabase> databaseProvider) {
        assert module != null;
        this.module = module;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public GuestDao get() {
        return Preconditions.checkNotNull(
                ItineraryCacheInteractorModule.provideGuestDao(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Stores the module and database provider unchanged; nothing is fetched until get() runs.
     */
    public static Factory<GuestDao> create(ItineraryCacheInteractorModule module, Provider<ItineraryDatabase> databaseProvider) {
        return new ItineraryCacheInteractorModule_ProvideGuestDaoFactory(module, databaseProvider);
    }
}
