/*
 * Relationship labels for a guest, one row per (guestId, relationship) pair so each label appears
 * at most once per guest. The rows are deleted with their GuestEntity through the cascade.
 */
package com.evtetec.wdpro.itinerary_cache.model.entity;

import android.support.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;

import static androidx.room.ForeignKey.CASCADE;

@Entity(primaryKeys = {"guestId", "relationship"},
        indices = @Index(value = {"guestId"}),
        foreignKeys = @ForeignKey(entity = GuestEntity.class,
                parentColumns = "xid",
                childColumns = "guestId",
                onDelete = CASCADE))
public final class GuestRelationshipEntity {
    @NonNull
    public final SecurityStringWrapper guestId;
    @NonNull
    public final String relationship;

    // Both arguments are key columns and must be non-null.
    public GuestRelationshipEntity(@NonNull SecurityStringWrapper guestId,
                                   @NonNull String relationship) {
        this.guestId = guestId;
        this.relationship = relationship;
    }
}
