/*
 * Holds the entitlement name of a non-bookable itinerary item, one row per item since itineraryId
 * is the only key. The row is deleted by cascade with its ItineraryItemEntity parent.
 */
package com.evtetec.wdpro.itinerary_cache.model.entity;

import android.support.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;

import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;

import static androidx.room.ForeignKey.CASCADE;

@Entity(primaryKeys = {"itineraryId"},
        foreignKeys = @ForeignKey(entity = ItineraryItemEntity.class,
                parentColumns = "id",
                childColumns = "itineraryId",
                onDelete = CASCADE))
public final class NonBookableItemEntity {
    @NonNull
    public final SecurityStringWrapper itineraryId;

    @NonNull
    public final String entitlementName;

    // Both values are required, and the row has no other columns.
    public NonBookableItemEntity(@NonNull SecurityStringWrapper itineraryId,
                                 @NonNull String entitlementName) {
        this.itineraryId = itineraryId;
        this.entitlementName = entitlementName;
    }
}
