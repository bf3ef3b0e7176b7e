/*
 * Stores the roles held by one accommodation-guest link, one row per role. The key
 * (accommodationGuestId, role) allows each role at most once per link, and deleting the link
 * removes its roles.
 */
package com.evtetec.wdpro.itinerary_cache.model.entity;

import android.support.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import static androidx.room.ForeignKey.CASCADE;

@Entity(indices = @Index(value = {"accommodationGuestId"}),
        primaryKeys = {"accommodationGuestId", "role"},
        foreignKeys = @ForeignKey(entity = AccommodationGuestEntity.class,
                parentColumns = "id",
                childColumns = "accommodationGuestId",
                onDelete = CASCADE))
public final class AccommodationGuestRoleEntity {
    @NonNull
    public final long accommodationGuestId;
    @NonNull
    public final String role;
    // The id must belong to an AccommodationGuestEntity row that is already stored, to satisfy the
    // foreign key.
    public AccommodationGuestRoleEntity(@NonNull long accommodationGuestId,@NonNull String role){
        this.accommodationGuestId = accommodationGuestId;
        this.role = role;
    }
}
