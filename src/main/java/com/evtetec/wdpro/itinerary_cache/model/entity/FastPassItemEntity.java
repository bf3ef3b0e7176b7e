/*
 * FastPass details for an itinerary item, keyed by itineraryId alone so that each item has at most
 * one such row. The row is removed by cascade when its parent ItineraryItemEntity row is deleted.
 */
package com.evtetec.wdpro.itinerary_cache.model.entity;

import android.support.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;

import com.evtetec.wdpro.itinerary_cache.security.SecurityIntegerWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.model.fastpass.FastPassStatus;

import static androidx.room.ForeignKey.CASCADE;

@Entity(primaryKeys = "itineraryId",
        foreignKeys =
                @ForeignKey(entity = ItineraryItemEntity.class,
                        parentColumns = "id",
                        childColumns = "itineraryId",
                        onDelete = CASCADE))
public final class FastPassItemEntity {

    @NonNull
    public final SecurityStringWrapper itineraryId;

    public String subType;

    public FastPassStatus status;

    public SecurityIntegerWrapper guestsWithRedemptionsRemaining;


    /**
     * The three plain booleans start false and are never null, while status, subType and the
     * wrapped count start null.
     */
    public boolean allDay;

    public boolean multipleLocations;
    public boolean multipleExperiences;

    public FastPassItemEntity(@NonNull SecurityStringWrapper itineraryId) {
        this.itineraryId = itineraryId;
    }
}
