/*
 * Supplies a BaseItineraryEntityInserter for personal schedule items. Its get method takes a
 * PersonalScheduleItemEntityInserter from its provider and passes it to the module's static
 * provide method. Callers obtain an instance through create and may then call get repeatedly, and
 * each call asks the provider again.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ItineraryCacheInteractorModule_ProvidePersonalScheduleItemEntityInserterFactory implements Factory<BaseItineraryEntityInserter> {
    private final ItineraryCacheInteractorModule module;
    private final Provider<PersonalScheduleItemEntityInserter> personalScheduleItemEntityInserterProvider;

    @Override
    public final BaseItineraryEntityInserter get() {
        // If the module method returns null, this throws NullPointerException with the given
        // message, so consumers never receive a null inserter.
        return Preconditions.checkNotNull(ItineraryCacheInteractorModule.providePersonalScheduleItemEntityInserter(this.personalScheduleItemEntityInserterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    private ItineraryCacheInteractorModule_ProvidePersonalScheduleItemEntityInserterFactory(ItineraryCacheInteractorModule module, Provider<PersonalScheduleItemEntityInserter> personalScheduleItemEntityInserterProvider) {
        assert module != null;
        this.module = module;
        // These asserts only run when the JVM has assertions enabled; otherwise a null provider
        // fails later, in get.
        assert personalScheduleItemEntityInserterProvider != null;
        this.personalScheduleItemEntityInserterProvider = personalScheduleItemEntityInserterProvider;
    }

    public static Factory<BaseItineraryEntityInserter> create(ItineraryCacheInteractorModule module, Provider<PersonalScheduleItemEntityInserter> personalScheduleItemEntityInserterProvider) {
        return new ItineraryCacheInteractorModule_ProvidePersonalScheduleItemEntityInserterFactory(module, personalScheduleItemEntityInserterProvider);
    }
}
