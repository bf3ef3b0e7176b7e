/*
 * Resort reservation details for an itinerary item, at most one row per item. The row is keyed by
 * itineraryId and deleted by cascade with its ItineraryItemEntity parent.
 */
package com.evtetec.wdpro.itinerary_cache.model.entity;

import android.support.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;

import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.model.resort.OlciEligibility;

import static androidx.room.ForeignKey.CASCADE;

@Entity(primaryKeys = "itineraryId",
        foreignKeys = @ForeignKey(entity = ItineraryItemEntity.class,
                parentColumns = "id",
                childColumns = "itineraryId",
                onDelete = CASCADE))
public final class ResortItemEntity {

    @NonNull
    public final SecurityStringWrapper itineraryId;

    public String status;
    public OlciEligibility olciEligibility;

    /**
     * The three reference numbers are held in SecurityStringWrapper, whereas status stays a plain
     * String.
     */
    public SecurityStringWrapper confirmationNumber;

    public SecurityStringWrapper reservationNumber;

    public SecurityStringWrapper travelPlanId;

    public ResortItemEntity(@NonNull SecurityStringWrapper itineraryId) {
        this.itineraryId = itineraryId;
    }
}
