/*
 * Room embeds one itinerary_guest link row and fills its guests and roles with separate queries on
 * that row's columns.
 */
package com.evtetec.wdpro.itinerary_cache.model.wrapper;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;

import com.evtetec.wdpro.itinerary_cache.model.entity.GuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestRoleEntity;

import java.util.Set;

/**
 * An itinerary_guest link with its guest and the guest's roles on the item.
 */
public class ItineraryGuestWrapper {

    @Embedded
    public ItineraryGuestEntity itineraryGuestEntity;

    /**
     * Guest rows whose id equals the link's guest_id, built as GuestWrapper with their identifiers
     * and relationships.
     */
    @Relation(parentColumn = "guest_id", entityColumn = "id", entity = GuestEntity.class)
    public Set<GuestWrapper> guests;

    @Relation(parentColumn = "id", entityColumn = "itinerary_guest_id")
    public Set<ItineraryGuestRoleEntity> roles;
}
