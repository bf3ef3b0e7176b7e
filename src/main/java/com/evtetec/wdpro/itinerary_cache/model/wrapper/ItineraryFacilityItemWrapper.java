package com.evtetec.wdpro.itinerary_cache.model.wrapper;

import android.arch.persistence.room.Embedded;

import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryFacilityItemEntity;

/**
 * An itinerary item held at a facility, with its itinerary_facility_item row.
 */
public class ItineraryFacilityItemWrapper extends ItineraryItemWrapper {

    @Embedded
    public ItineraryFacilityItemEntity itineraryFacilityItem;
}
