/*
 * Declares the Room database for the itinerary cache, with one abstract accessor per DAO that Room
 * implements over the entity tables.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import android.arch.persistence.room.RoomDatabase;

/**
 * Database that will store the user's itinerary data on the device
 */
abstract class ItineraryDatabase extends RoomDatabase {
    /**
     * Shared constant holding the cache's database name, visible within the package.
     */
    static final String ITINERARY_CACHE_NAME = "itinerary_cache";

    abstract GuestDao guestDao();

    abstract ItineraryCacheDao itineraryCacheDao();

    abstract NonBookableItemDao nonBookableItemDao();

    abstract FastPassItemDao fastPassItemDao();

    abstract DiningItemDao diningItemDao();

    abstract ResortItemDao resortItemDao();

    abstract ItineraryFacilityItemDao itineraryFacilityItemDao();

    abstract PersonalScheduleItemDao personalScheduleItemDao();
}
