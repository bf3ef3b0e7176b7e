/*
 * Roles a guest holds on one itinerary-guest link, one row per role. The key (itineraryGuestId,
 * role) rejects a repeated role, and the rows are removed with their link.
 */
package com.evtetec.wdpro.itinerary_cache.model.entity;

import android.support.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;

import static androidx.room.ForeignKey.CASCADE;

@Entity(indices = @Index(value = {"itineraryGuestId"}),
        primaryKeys = {"itineraryGuestId", "role"},
        foreignKeys = @ForeignKey(entity = ItineraryGuestEntity.class,
                parentColumns = "id",
                childColumns = "itineraryGuestId",
                onDelete = CASCADE))
public final class ItineraryGuestRoleEntity {

    @NonNull
    public final long itineraryGuestId;
    @NonNull
    public final SecurityStringWrapper role;

    // Here the role is a SecurityStringWrapper, while AccommodationGuestRoleEntity stores its role
    // as a plain String.
    public ItineraryGuestRoleEntity(@NonNull long itineraryGuestId, @NonNull SecurityStringWrapper role) {
        this.itineraryGuestId = itineraryGuestId;
        this.role = role;
    }
}
