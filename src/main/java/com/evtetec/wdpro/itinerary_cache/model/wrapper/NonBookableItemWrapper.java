package com.evtetec.wdpro.itinerary_cache.model.wrapper;

import android.arch.persistence.room.Embedded;

import com.evtetec.wdpro.itinerary_cache.model.entity.NonBookableItemEntity;

/**
 * A non-bookable plan: item, facility and non_bookable_item rows.
 */
public class NonBookableItemWrapper extends ItineraryFacilityItemWrapper {

    @Embedded
    public NonBookableItemEntity nonBookableItem;
}
