package com.evtetec.wdpro.itinerary_cache.model.wrapper;

import android.arch.persistence.room.Embedded;

import com.evtetec.wdpro.itinerary_cache.model.entity.DiningItemEntity;

/**
 * A dining reservation: item, facility and dining_item rows.
 */
public class DiningItemWrapper extends ItineraryFacilityItemWrapper {

    @Embedded
    public DiningItemEntity diningItem;
}
