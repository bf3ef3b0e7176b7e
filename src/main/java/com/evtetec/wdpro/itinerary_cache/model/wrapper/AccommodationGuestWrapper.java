/*
 * Room reads one accommodation_guest row into the embedded entity, then fills both sets by
 * separate queries on that row's columns.
 */
package com.evtetec.wdpro.itinerary_cache.model.wrapper;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;

import com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationGuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationGuestRoleEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestEntity;

import java.util.Set;

/**
 * An accommodation_guest link with its guest and the guest's roles in the room.
 */
public class AccommodationGuestWrapper {

    @Embedded
    public AccommodationGuestEntity accommodationGuestEntity;

    /**
     * Guest rows whose id equals this link's guest_id, each built as a GuestWrapper; entity names
     * the table because the set's type is not itself an entity.
     */
    @Relation(parentColumn = "guest_id", entityColumn = "id", entity = GuestEntity.class)
    public Set<GuestWrapper> guests;

    @Relation(parentColumn = "id", entityColumn = "accommodation_guest_id")
    public Set<AccommodationGuestRoleEntity> roles;
}
