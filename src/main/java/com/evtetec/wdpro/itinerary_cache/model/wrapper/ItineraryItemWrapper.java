/*
 * Base of the item wrappers: subclasses add embedded rows of their type tables, and Room fills the
 * guest set for each of them.
 */
package com.evtetec.wdpro.itinerary_cache.model.wrapper;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;

import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryItemEntity;

import java.util.Set;

/**
 * An itinerary_item row with the guests linked to it.
 */
public class ItineraryItemWrapper {

    @Embedded
    public ItineraryItemEntity itineraryItem;

    /**
     * Links whose itinerary_id equals the item's id.
     */
    @Relation(parentColumn = "id", entityColumn = "itinerary_id", entity = ItineraryGuestEntity.class)
    public Set<ItineraryGuestWrapper> guests;
}
