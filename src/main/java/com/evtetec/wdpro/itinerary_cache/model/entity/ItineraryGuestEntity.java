package com.evtetec.wdpro.itinerary_cache.model.entity;

import android.support.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;

import static androidx.room.ForeignKey.CASCADE;

@Entity(indices = {@Index(value = {"guestId"}),
                @Index(value = {"guestId", "itineraryId"}, unique = true)},
        foreignKeys = {
                // remove all guests for itinerary, when itinerary is removed
                @ForeignKey(entity = ItineraryItemEntity.class,
                        parentColumns = "id",
                        childColumns = "itineraryId",
                        onDelete = CASCADE),
                @ForeignKey(entity = GuestEntity.class,
                        parentColumns = "xid",
                        childColumns = "guestId",
                        onDelete = CASCADE)
        })
public final class ItineraryGuestEntity {


    // Stays 0 until insert, when Room assigns it. ItineraryGuestRoleEntity points at this value,
    // so roles can be stored only after the link has been saved.
    @PrimaryKey(autoGenerate = true)
    public long id;
    @NonNull
    public final SecurityStringWrapper guestId;
    @NonNull
    public final SecurityStringWrapper itineraryId;

    public ItineraryGuestEntity(@NonNull SecurityStringWrapper guestId, @NonNull SecurityStringWrapper itineraryId) {
        this.guestId = guestId;
        this.itineraryId = itineraryId;
    }
}
