/*
 * Builds the Room database stored under the name "itinerary_cache" for the module's Application.
 * Unlike the other factories here, it takes no providers and reads the module's application field
 * directly, so that field must hold the Application before get() runs.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import android.app.Application;
import android.arch.persistence.room.Room;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ItineraryCacheInteractorModule_ProvideItineraryDatabaseFactory implements Factory<ItineraryDatabase> {
    private final ItineraryCacheInteractorModule module;

    private ItineraryCacheInteractorModule_ProvideItineraryDatabaseFactory(ItineraryCacheInteractorModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public ItineraryDatabase get() {
        // Each get() builds a new ItineraryDatabase instance; sharing one database requires the
        // caller or its binding to keep the first result.
        Application application = module.application;
        return Preconditions.checkNotNull(
                Room.databaseBuilder(application, ItineraryDatabase.class, "itinerary_cache").build(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ItineraryDatabase> create(ItineraryCacheInteractorModule module) {
        return new ItineraryCacheInteractorModule_ProvideItineraryDatabaseFactory(module);
    }
}
