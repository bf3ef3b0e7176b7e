/*
 * Room DAO contract for writing one ItineraryFacilityItemEntity, whose SQL
 * ItineraryFacilityItemDao_Impl supplies.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryFacilityItemEntity;

/**
 * DAO for the {@link ItineraryFacilityItemEntity}
 */
interface ItineraryFacilityItemDao {
    void insertItems(ItineraryFacilityItemEntity itineraryFacilityItemEntity);
}
