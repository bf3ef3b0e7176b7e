/*
 * Facility details attached to an itinerary item. Unlike the single-row detail tables, the key is
 * (itineraryId, facilityId), so one item may carry several facilities, each at most once, and all
 * of them cascade away with the parent ItineraryItemEntity row.
 */
package com.evtetec.wdpro.itinerary_cache.model.entity;

import android.support.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;

import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;

import static androidx.room.ForeignKey.CASCADE;

@Entity(primaryKeys = {"itineraryId", "facilityId"},
        foreignKeys = @ForeignKey(entity = ItineraryItemEntity.class,
                parentColumns = "id",
                childColumns = "itineraryId",
                onDelete = CASCADE))
public final class ItineraryFacilityItemEntity {

    @NonNull
    public final SecurityStringWrapper itineraryId;

    @NonNull
    public final SecurityStringWrapper facilityId;
    // Each descriptive column is a plain string that starts null.
    public String land;
    public String location;
    public String facilityName;
    public String facilityAvatarUrl;
    public String resortArea;
    public String resortCheckInTime;
    public String resortCheckOutTime;

    public ItineraryFacilityItemEntity(@NonNull SecurityStringWrapper itineraryId, @NonNull SecurityStringWrapper facilityId) {
        this.itineraryId = itineraryId;
        this.facilityId = facilityId;
    }
}
