/*
 * Supplies a PersonalScheduleItemDao by fetching the database from its provider and passing it to
 * the module's static providePersonalScheduleItemDao method. The null check turns a null DAO into
 * a NullPointerException at get() time, with the message below, rather than a failure at its first
 * use.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvidePersonalScheduleItemDaoFactory implements Factory<PersonalScheduleItemDao> {
    private final ItineraryCacheInteractorModule module;

    private final Provider<ItineraryDatabase> databaseProvider;

    private ItineraryCacheInteractorModule_ProvidePersonalScheduleItemDaoFactory(ItineraryCacheInteractorModule module, Provider<ItineraryDatabase> databaseProvider) {
        assert module != null;
        this.module = module;
        assert databaseProvider != null;
        this.databaseProvider = databaseProvider;
    }

    @Override
    public PersonalScheduleItemDao get() {
        return Preconditions.checkNotNull(
                ItineraryCacheInteractorModule.providePersonalScheduleItemDao(databaseProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Sole way to create this factory; only the arguments are stored, and no database is opened
     * here.
     */
    public static Factory<PersonalScheduleItemDao> create(ItineraryCacheInteractorModule module, Provider<ItineraryDatabase> databaseProvider) {
        return new ItineraryCacheInteractorModule_ProvidePersonalScheduleItemDaoFactory(module, databaseProvider);
    }
}
