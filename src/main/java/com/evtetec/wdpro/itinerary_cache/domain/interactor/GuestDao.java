/*
 * Declares the guest-table operations that GuestDao_Impl carries out on the Room database:
 * replace-on-conflict inserts for guests, their identifiers and their relationships, plus two
 * deletes scoped by a user swid.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.support.annotation.Nullable;

import com.evtetec.wdpro.itinerary_cache.model.entity.GuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestIdentifierEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestRelationshipEntity;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;

@Dao
interface GuestDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGuests(GuestEntity guestEntities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGuestIdentifiers(GuestIdentifierEntity guestIdentifierEntities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertGuestRelationship(GuestRelationshipEntity guestRelationshipEntities);

    /**
     * Keeps only the given user's guests; because SQL != against NULL is never true, a null
     * argument deletes nothing and rows whose user_swid is NULL are left alone.
     */
    @Query("DELETE FROM guest WHERE user_swid != :userSwid")
    void cleanGuests(@Nullable SecurityStringWrapper userSwid);

    /**
     * Deletes this user's guests that no itinerary_guest or accommodation_guest row points to, so
     * it belongs after those link tables are current; a NULL guest_id in either table makes NOT IN
     * match nothing, and then no row is deleted.
     */
    @Query("DELETE FROM guest WHERE user_swid = :userSwid AND id not in " +
            "(" +
            "   SELECT guest_id FROM itinerary_guest " +
            "   UNION " +
            "  SELECT guest_id from accommodation_guest " +
            ")")
    void cleanAllNotUsed(@Nullable SecurityStringWrapper userSwid);
}
