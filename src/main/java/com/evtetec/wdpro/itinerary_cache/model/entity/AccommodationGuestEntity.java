package com.evtetec.wdpro.itinerary_cache.model.entity;

import android.support.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;

import static androidx.room.ForeignKey.CASCADE;

@Entity(indices = {@Index(value = {"accommodationId"}),
                @Index(value = {"accommodationId", "guestId"}, unique = true)},
        foreignKeys = {
                @ForeignKey(entity = AccommodationEntity.class,
                        parentColumns = "id",
                        childColumns = "accommodationId",
                        onDelete = CASCADE)
                ,@ForeignKey(entity = GuestEntity.class,
                parentColumns = "xid",
                childColumns = "guestId",
                onDelete = CASCADE)
        })
public final class AccommodationGuestEntity {

    // Left as 0 before insert so that Room assigns the value; AccommodationGuestRoleEntity rows
    // refer to this id.
    @PrimaryKey(autoGenerate = true)
    public long id;

    @NonNull
    public final SecurityStringWrapper accommodationId;

    @NonNull
    public final SecurityStringWrapper guestId;

    public AccommodationGuestEntity(@NonNull SecurityStringWrapper accommodationId, @NonNull SecurityStringWrapper guestId) {
        this.accommodationId = accommodationId;
        this.guestId = guestId;
    }
}
