/*
 * Implements ItineraryFacilityItemDao on Room. An EntityInsertionAdapter holds an INSERT OR
 * REPLACE statement for the itinerary_facility_item table and binds each entity field to one
 * placeholder, and insertItems runs that insert inside a database transaction. The adapter is
 * created once in the constructor and reused for every insert.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;

import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryFacilityItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.util.CommonTypesConverter;

public final class ItineraryFacilityItemDao_Impl implements ItineraryFacilityItemDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfItineraryFacilityItemEntity;

    /**
     * The column order in createQuery fixes the 1-based parameter indexes used in bind, so adding
     * a column means updating both together.
     */
    final class FacilityItemInsertionAdapter extends EntityInsertionAdapter<ItineraryFacilityItemEntity> {
        FacilityItemInsertionAdapter(RoomDatabase __db) {
            super(__db);
        }

        @Override
        public final String createQuery() {
            // OR REPLACE makes SQLite delete any row whose key conflicts with the new one before
            // inserting, so caching the same item again overwrites it instead of failing.
            return "INSERT OR REPLACE INTO `itinerary_facility_item`(`facility_itinerary_id`,`facility_id`,`facility_name`,`facility_avatar_url`,`land`,`location`,`resort_area`,`resort_check_in_time`,`resort_check_out_time`) VALUES (?,?,?,?,?,?,?,?,?)";
        }

        @Override
        public final void bind(SupportSQLiteStatement stmt, ItineraryFacilityItemEntity value) {
            // Both ids are SecurityStringWrapper values turned into strings by
            // CommonTypesConverter, and a null string binds SQL NULL. The same temporary variable
            // is reused for the second id.
            String _tmpString = CommonTypesConverter.securityStringWrapperToString(value.itineraryId);
            if (_tmpString == null) {
                stmt.bindNull(1);
            } else {
                stmt.bindString(1, _tmpString);
            }
            _tmpString = CommonTypesConverter.securityStringWrapperToString(value.facilityId);
            if (_tmpString == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindString(2, _tmpString);
            }
            // The plain string fields 3 to 9 follow the same rule: null binds SQL NULL, and any
            // other value binds its text.
            if (value.facilityName == null) {
                stmt.bindNull(3);
            } else {
                stmt.bindString(3, value.facilityName);
            }
            if (value.facilityAvatarUrl == null) {
                stmt.bindNull(4);
            } else {
                stmt.bindString(4, value.facilityAvatarUrl);
            }
            if (value.land == null) {
                stmt.bindNull(5);
            } else {
                stmt.bindString(5, value.land);
            }
            if (value.location == null) {
                stmt.bindNull(6);
            } else {
                stmt.bindString(6, value.location);
            }
            if (value.resortArea == null) {
                stmt.bindNull(7);
            } else {
                stmt.bindString(7, value.resortArea);
            }
            if (value.resortCheckInTime == null) {
                stmt.bindNull(8);
            } else {
                stmt.bindString(8, value.resortCheckInTime);
            }
            if (value.resortCheckOutTime == null) {
                stmt.bindNull(9);
            } else {
                stmt.bindString(9, value.resortCheckOutTime);
            }
        }
    }

    public ItineraryFacilityItemDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfItineraryFacilityItemEntity = new FacilityItemInsertionAdapter(__db);
    }

    @Override
    public final void insertItems(ItineraryFacilityItemEntity itineraryFacilityItemEntity) {
        // The insert commits only if setTransactionSuccessful is reached. An exception from insert
        // skips that call, and endTransaction in finally then rolls the insert back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfItineraryFacilityItemEntity.insert(itineraryFacilityItemEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
