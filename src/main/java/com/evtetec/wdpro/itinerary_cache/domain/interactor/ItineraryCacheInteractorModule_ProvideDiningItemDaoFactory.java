/*
 * Supplies a DiningItemDao by taking an ItineraryDatabase from its provider and passing it to the
 * module's static provideDiningItemDao method. The result is null-checked, so a module method that
 * returns null makes get() throw NullPointerException with the given message instead of injecting
 * null.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvideDiningItemDaoFactory implements Factory<DiningItemDao> {
    private final ItineraryCacheInteractorModule module;

    private final Provider<ItineraryDatabase> databaseProvider;

    private ItineraryCacheInteractorModule_ProvideDiningItemDaoFactory(ItineraryCacheInteractorModule module, Provider<ItineraryDatabase> databaseProvider) {
        assert module != null;
        this.module = module;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public DiningItemDao get() {
        return Preconditions.checkNotNull(
                ItineraryCacheInteractorModule.provideDiningItemDao(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Only way to obtain this factory, since the constructor is private.
     */
    public static Factory<DiningItemDao> create(ItineraryCacheInteractorModule module, Provider<ItineraryDatabase> databaseProvider) {
        return new ItineraryCacheInteractorModule_ProvideDiningItemDaoFactory(module, databaseProvider);
    }
}
