/*
 * Room row for an accommodation that belongs to an itinerary item. Its key is the pair (id,
 * itineraryId), so one accommodation id may appear under several itinerary items. Deleting the
 * parent ItineraryItemEntity row deletes its rows here through the cascade.
 */
package com.evtetec.wdpro.itinerary_cache.model.entity;

import android.support.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;

import com.evtetec.wdpro.itinerary_cache.security.SecurityRoomWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.model.itinerary.PartyMix;
import com.evtetec.wdpro.service.model.resort.PackageEntitlement;

import java.util.Date;

import static androidx.room.ForeignKey.CASCADE;

@Entity(primaryKeys = {"id", "itineraryId"},
        foreignKeys =
        @ForeignKey(entity = ItineraryItemEntity.class,
        parentColumns = "id",
        childColumns = "itineraryId",
        onDelete = CASCADE))
public final class AccommodationEntity {

    // Final and non-null because both id and itineraryId make up the primary key.
    @NonNull
    public final SecurityStringWrapper id;
    @NonNull
    public final SecurityStringWrapper itineraryId;
    public SecurityRoomWrapper room;
    public SecurityStringWrapper facilityId;
    public String name;
    public String resortArea;
    public String status;
    public String resortCheckInTime;
    public String resortCheckOutTime;
    public PartyMix partyMix;
    public PackageEntitlement packageEntitlement;
    public Date arrivalDateTime;
    public Date departureDateTime;

    // Only the two key columns are set at construction; every other field starts null until it is
    // assigned.
    public AccommodationEntity(@NonNull SecurityStringWrapper id, @NonNull SecurityStringWrapper itineraryId) {
        this.id = id;
        this.itineraryId = itineraryId;
    }
}
