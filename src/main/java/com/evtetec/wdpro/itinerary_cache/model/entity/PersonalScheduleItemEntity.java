/*
 * Personal schedule details for an itinerary item, at most one row per item. The row is keyed by
 * itineraryId and removed by cascade with the parent ItineraryItemEntity row.
 */
package com.evtetec.wdpro.itinerary_cache.model.entity;

import android.support.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;

import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;

import static androidx.room.ForeignKey.CASCADE;

@Entity(primaryKeys = "itineraryId",
        foreignKeys = @ForeignKey(entity = ItineraryItemEntity.class,
                parentColumns = "id",
                childColumns = "itineraryId",
                onDelete = CASCADE))
public final class PersonalScheduleItemEntity {

    @NonNull
    public final SecurityStringWrapper itineraryId;

    public String description;
    public String facilityName;
    public String entitlementName;

    /**
     * Only the key is set here; description and both names start null.
     */
    public PersonalScheduleItemEntity(@NonNull SecurityStringWrapper itineraryId) {
        this.itineraryId = itineraryId;
    }
}
