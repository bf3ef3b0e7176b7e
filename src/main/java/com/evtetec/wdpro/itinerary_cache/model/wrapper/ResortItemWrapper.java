/*
 * Room reads the item and resort_item columns from one row, then loads the item's accommodations
 * and guests.
 */
package com.evtetec.wdpro.itinerary_cache.model.wrapper;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;

import com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ResortItemEntity;

import java.util.Set;

/**
 * A resort reservation: item and resort_item rows with its accommodations.
 */
public class ResortItemWrapper extends ItineraryItemWrapper {

    @Embedded
    public ResortItemEntity resortItem;

    /**
     * Accommodation rows whose itinerary_id equals the row's id, each with its guests.
     */
    @Relation(parentColumn = "id", entityColumn = "itinerary_id", entity = AccommodationEntity.class)
    public Set<AccommodationWrapper> accommodations;
}
