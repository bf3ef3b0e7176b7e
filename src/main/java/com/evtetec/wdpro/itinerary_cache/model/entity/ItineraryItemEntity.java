/*
 * Parent row for an itinerary item; the detail, facility, guest-link and accommodation tables
 * point at its id and are deleted with it. Rows are indexed on user_swid, the same column name
 * GuestEntity uses, so that items can be selected per user.
 */
package com.evtetec.wdpro.itinerary_cache.model.entity;

import android.support.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;

import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.dto.LinkDTO;
import com.evtetec.wdpro.service.model.itinerary.PartyMix;

import java.util.Date;
import java.util.Map;

@Entity(primaryKeys = "id",
        indices = @Index(value = {"user_swid"}))
public final class ItineraryItemEntity {

    @NonNull
    public final SecurityStringWrapper id;
    public String type;
    public Date startDateTime;
    public Date endDateTime;
    public SecurityStringWrapper ownerId;
    public Map<String, LinkDTO> links;
    public PartyMix partyMix;
    public boolean manageable;
    public Date lastUpdate;
    @ColumnInfo(name = "user_swid")
    public final SecurityStringWrapper userSwid;
    public EntityStatus entityStatus;

    // Only id and userSwid are set here; the other fields start null, except manageable, which
    // starts false.
    public ItineraryItemEntity(@NonNull SecurityStringWrapper id,
                               @NonNull SecurityStringWrapper userSwid) {
        this.id = id;
        this.userSwid = userSwid;
    }
}
