/*
 * Dining details for an itinerary item, with at most one row per item because itineraryId alone is
 * the primary key. The row is deleted along with its ItineraryItemEntity parent.
 */
package com.evtetec.wdpro.itinerary_cache.model.entity;

import android.support.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;

import com.evtetec.wdpro.itinerary_cache.security.SecurityBooleanWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;

import static androidx.room.ForeignKey.CASCADE;

@Entity(primaryKeys = "itineraryId",
        foreignKeys = @ForeignKey(entity = ItineraryItemEntity.class,
                parentColumns = "id",
                childColumns = "itineraryId",
                onDelete = CASCADE))
public final class DiningItemEntity {
    @NonNull
    public final SecurityStringWrapper itineraryId;
    public String mealPeriod;
    public SecurityBooleanWrapper hasAllergies;
    public SecurityBooleanWrapper hasSpecialRequests;
    /**
     * Plain boolean, unlike the wrapped flags above, so it defaults to false rather than null.
     */
    public boolean creditCardGuaranteed;
    public SecurityStringWrapper confirmationNumber;

    public DiningItemEntity(@NonNull SecurityStringWrapper itineraryId) {
        this.itineraryId = itineraryId;
    }
}
