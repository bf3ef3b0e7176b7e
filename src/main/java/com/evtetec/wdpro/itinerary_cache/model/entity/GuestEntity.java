/*
 * Room row for one guest, keyed by xid. AccommodationGuestEntity, GuestIdentifierEntity,
 * GuestRelationshipEntity and ItineraryGuestEntity all reference that key, so deleting a guest
 * cascades to their rows. Some columns are held in SecurityStringWrapper or SecurityIntegerWrapper
 * while others, such as the names, stay plain strings, and userSwid is a plain String. The table
 * has no foreign key to ItineraryItemEntity, so guests are tied to items only through join rows.
 */
package com.evtetec.wdpro.itinerary_cache.model.entity;

import android.support.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;

import com.evtetec.wdpro.itinerary_cache.security.SecurityIntegerWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.dto.GuestDTO;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.fnf.AccessClassificationType;
import com.evtetec.wdpro.service.model.fnf.GroupClassificationType;

import java.util.List;

@Entity(primaryKeys = "xid")
public final class GuestEntity {

    @NonNull
    public final SecurityStringWrapper xid;
    public SecurityStringWrapper guid;
    public String firstName;
    public String lastName;
    public SecurityStringWrapper ageGroup;
    /**
     * Primitive int, so an age that was never set reads as 0.
     */
    public int age;
    public String guestType;
    public String profileHref;
    public Avatar avatar;
    public SecurityStringWrapper swid;
    public AccessClassificationType accessClassification;
    public GroupClassificationType groupClassification;
    public String groupClassificationDescription;
    public SecurityIntegerWrapper redemptionsAllowed;
    public SecurityIntegerWrapper redemptionsRemaining;
    public List<GuestDTO.EmailDTO> emails;
    public List<GuestDTO.PhoneDTO> phones;

    /**
     * The stored (encrypted) text of the user's swid, the same text as in ItineraryItemEntity's
     * wrapped column, so both tables are matched by the same bound value.
     */
    @ColumnInfo(name = "user_swid")
    public final String userSwid;

    public String guestId;

    public String avatarId;

    public GuestEntity(@NonNull SecurityStringWrapper xid, String userSwid) {
        this.xid = xid;
        this.userSwid = userSwid;
    }
}
