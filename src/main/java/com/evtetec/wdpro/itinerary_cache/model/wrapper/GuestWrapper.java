/*
 * Room embeds the guest row and fills both sets with the child rows whose guest_id equals its id.
 */
package com.evtetec.wdpro.itinerary_cache.model.wrapper;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;

import com.evtetec.wdpro.itinerary_cache.model.entity.GuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestIdentifierEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestRelationshipEntity;

import java.util.Set;

/**
 * A guest row with its identifiers and relationships.
 */
public class GuestWrapper {

    @Embedded
    public GuestEntity guestEntity;

    /**
     * Also filled when the guest is loaded through an accommodation or itinerary link wrapper.
     */
    @Relation(parentColumn = "id", entityColumn = "guest_id")
    public Set<GuestIdentifierEntity> guestIdentifierEntity;

    @Relation(parentColumn = "id", entityColumn = "guest_id")
    public Set<GuestRelationshipEntity> relationships;
}
