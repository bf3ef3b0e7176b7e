/*
 * Identifier values attached to a guest, one row per (guestId, type) pair, so a second value of
 * the same type for the same guest collides on the primary key. A separate index on guestId alone
 * covers lookups by guest, and the rows go away with their GuestEntity.
 */
package com.evtetec.wdpro.itinerary_cache.model.entity;

import android.support.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Index;

import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;

import static androidx.room.ForeignKey.CASCADE;

@Entity(primaryKeys = {"guestId", "type"},
        indices = @Index(value = {"guestId"}),
        foreignKeys = @ForeignKey(entity = GuestEntity.class,
                parentColumns = "xid",
                childColumns = "guestId",
                onDelete = CASCADE))
public final class GuestIdentifierEntity {
    @NonNull
    public final SecurityStringWrapper guestId;
    @NonNull
    public final String value;
    @NonNull
    public final String type;

    public GuestIdentifierEntity(@NonNull SecurityStringWrapper guestId,
                                 @NonNull String value,
                                 @NonNull String type) {
        this.guestId = guestId;
        this.value = value;
        this.type = type;
    }
}
