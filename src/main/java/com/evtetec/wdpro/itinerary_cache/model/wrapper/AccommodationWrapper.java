/*
 * Room loads the accommodation row, then the links whose accommodation_id equals its id.
 */
package com.evtetec.wdpro.itinerary_cache.model.wrapper;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;

import com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationGuestEntity;

import java.util.Set;

/**
 * An accommodation row with the guests staying in it.
 */
public class AccommodationWrapper {

    @Embedded
    public AccommodationEntity accommodationEntity;

    /**
     * Each link is read as an AccommodationGuestWrapper, so loading an accommodation also loads
     * each linked guest and role.
     */
    @Relation(parentColumn = "id", entityColumn = "accommodation_id", entity = AccommodationGuestEntity.class)
    public Set<AccommodationGuestWrapper> guests;
}
