package com.evtetec.wdpro.itinerary_cache.model.wrapper;

import android.arch.persistence.room.Embedded;

import com.evtetec.wdpro.itinerary_cache.model.entity.FastPassItemEntity;

/**
 * A FastPass: item, facility and fast_pass_item rows.
 */
public class FastPassItemWrapper extends ItineraryFacilityItemWrapper {

    @Embedded
    public FastPassItemEntity fastPassItem;
}
