/*
 * Supplies an ItineraryCacheDao by passing the database from its provider to the module's static
 * provideItineraryCacheDao method. The null check means a missing DAO surfaces as a
 * NullPointerException at get() rather than later at first use.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvideItineraryCacheDaoFactory implements Factory<ItineraryCacheDao> {
    private final ItineraryCacheInteractorModule module;

    private final Provider<ItineraryDatabase> databaseProvider;

    private ItineraryCacheInteractorModule_ProvideItineraryCacheDaoFactory(ItineraryCacheInteractorModule module, Provider<ItineraryDatabase> databaseProvider) {
        assert module != null;
        this.module = module;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public ItineraryCacheDao get() {
        return Preconditions.checkNotNull(
                ItineraryCacheInteractorModule.provideItineraryCacheDao(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Private constructor makes this the sole entry point; nothing is resolved until get() is
     * called.
     */
    public static Factory<ItineraryCacheDao> create(ItineraryCacheInteractorModule module, Provider<ItineraryDatabase> databaseProvider) {
        return new ItineraryCacheInteractorModule_ProvideItineraryCacheDaoFactory(module, databaseProvider);
    }
}
