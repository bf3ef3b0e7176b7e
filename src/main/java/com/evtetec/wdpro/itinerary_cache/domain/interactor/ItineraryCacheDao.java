/*
 * Room DAO for itinerary items: a joined read of one user's items that are not marked DELETE,
 * together with their guests and roles; replace-on-conflict inserts for items, item-guest links
 * and guest roles; a purge of other users' items; status updates that only mark items; and a hard
 * delete by id.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestRoleEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ItineraryItemWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;

import java.util.Date;
import java.util.List;

@Dao
interface ItineraryCacheDao {

    @Transaction
    @Query("SELECT itinerary_item.id, itinerary_item.user_swid, itinerary_item.liveDateTime, itinerary_item.startTime, itinerary_item.endTime,itinerary_item.dates_string, itinerary_item.title, itinerary_item.description, itinerary_item.type, itinerary_item.friendly_type, itinerary_item.status_type, itinerary_item.status_message, itinerary_item.ctaHeader, itinerary_item.shares_enabled, itinerary_item.party_id," +
            "itinerary_item.lastModifiedDate, itinerary_item.entityStatus, itinerary_item.entityStatusLastModifiedDate, itinerary_item.guestsWithLocators," +
            "itinerary_guest.guest_id, itinerary_guest.guests_room_id, itinerary_guest_role.permissions " +
            "FROM itinerary_item " +
            "INNER JOIN itinerary_guest ON itinerary_item.id=itinerary_guest.itinerary_item_id " +
            "INNER JOIN itinerary_guest_role ON itinerary_item.party_id=itinerary_guest_role.party_id " +
            "WHERE itinerary_item.entityStatus != 'DELETE' AND itinerary_item.user_swid = :userSwid ")
    List<ItineraryItemWrapper> getAllItineraryItems(SecurityStringWrapper userSwid);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertItems(ItineraryItemEntity itineraryItemEntity);

    /**
     * Returns the SQLite rowid of the row written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertItineraryGuest(ItineraryGuestEntity itineraryGuestEntities);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertItineraryGuestRoles(ItineraryGuestRoleEntity guestRolesEntities);

    /**
     * Deletes items belonging to every other user; a null swid matches no row, since != with NULL
     * is never true.
     */
    @Query("DELETE FROM itinerary_item WHERE user_swid != :userSwid ")
    void cleanItineraryItems(@Nullable SecurityStringWrapper userSwid);

    // Soft Delete
    @Query("UPDATE itinerary_item SET entityStatus = :status, entityStatusLastModifiedDate = :entityStatusLastModifiedDate WHERE id = :itemId")
    void updateEntityStatus(@Nullable SecurityStringWrapper itemId, @NonNull EntityStatus status, @Nullable Date entityStatusLastModifiedDate);

    /**
     * List form of the status update; Room expands the list into the IN clause, and an empty list
     * updates no row.
     */
    @Query("UPDATE itinerary_item SET entityStatus = :status, entityStatusLastModifiedDate = :entityStatusLastModifiedDate WHERE id IN (:idList)")
    void updateEntityStatus(@Nullable List<SecurityStringWrapper> idList, @NonNull EntityStatus status, @Nullable Date entityStatusLastModifiedDate);

    /**
     * Removes rows outright, unlike the status updates above, which leave marked rows in the
     * table.
     */
    @Query("DELETE FROM itinerary_item WHERE id IN (:idList)")
    void deleteItineraryItems(@Nullable List<SecurityStringWrapper> idList);
}
