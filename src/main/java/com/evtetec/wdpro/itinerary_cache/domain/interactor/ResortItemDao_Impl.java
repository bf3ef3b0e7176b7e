/*
 * Stores resort itinerary data in a Room SQLite database and reads it back as nested wrapper
 * objects. Writes go through four insertion adapters built once in the constructor, and each
 * public insert method runs its single insert in its own transaction. Reads start in
 * getAllResortItems, which joins resort_item with itinerary_item for one user and hands out empty
 * HashSets keyed by parent id. Private loaders then fill those sets level by level:
 * accommodations, then accommodation guests, then guests and roles, then guest identifiers and
 * relationships. Every loader runs one batched IN query per level. The loaders share only __db and
 * the maps their caller passes in.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationGuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationGuestRoleEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestIdentifierEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestRelationshipEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestRoleEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ResortItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.util.CommonTypesConverter;
import com.evtetec.wdpro.itinerary_cache.model.util.GuestConverter;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.AccommodationGuestWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.AccommodationWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.GuestWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ItineraryGuestWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ResortItemWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityIntegerWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityRoomWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.dto.GuestDTO;
import com.evtetec.wdpro.service.dto.LinkDTO;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.fnf.AccessClassificationType;
import com.evtetec.wdpro.service.model.fnf.GroupClassificationType;
import com.evtetec.wdpro.service.model.itinerary.PartyMix;
import com.evtetec.wdpro.service.model.resort.OlciEligibility;
import com.evtetec.wdpro.service.model.resort.PackageEntitlement;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements ResortItemDao over one RoomDatabase. The unchecked suppression covers the raw
 * EntityInsertionAdapter fields below, whose insert calls take entities without generic type
 * checks.
 */
@SuppressWarnings("unchecked")
public final class ResortItemDao_Impl implements ResortItemDao {
  /**
   * Database handle behind every transaction and query in this class. All four adapters are bound
   * to it when the constructor runs.
   */
  private final RoomDatabase __db;

  /**
   * Writes one resort_item row per insert. It binds six values in the column order of its INSERT
   * text.
   */
  private final EntityInsertionAdapter __insertionAdapterOfResortItemEntity;

  /**
   * Writes one accommodation row per insert, binding thirteen values that include JSON and
   * converter-produced text.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAccommodationEntity;

  /**
   * Writes accommodation_guest link rows. When an entity's id is 0, the database chooses the id.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAccommodationGuestEntity;

  /**
   * Writes accommodation_guest_role rows, each tied to a numeric accommodation guest id.
   */
  private final EntityInsertionAdapter __insertionAdapterOfAccommodationGuestRoleEntity;

  /**
   * Builds every adapter up front, so the insert methods below only bind and execute. Each adapter
   * keeps its SQL in createQuery and turns one entity into placeholder values in bind.
   */
  public ResortItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous adapter for ResortItemEntity. Its six placeholders are filled strictly by
    // position, so the bind order must stay aligned with the column list.
    this.__insertionAdapterOfResortItemEntity = new EntityInsertionAdapter<ResortItemEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides on a unique or primary key is deleted and rewritten
        // instead of raising an error. Caching the same resort item again therefore overwrites the
        // earlier values.
        return "INSERT OR REPLACE INTO `resort_item`(`itinerary_id`,`confirmation_number`,`reservation_number`,`travel_plan_id`,`status`,`olci_eligibility`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ResortItemEntity value) {
        final String _tmp;
        // The wrapped id is turned into its stored text by CommonTypesConverter. The read path
        // uses stringToSecurityStringWrapper, so the two converters must stay inverse to each
        // other.
        _tmp = CommonTypesConverter.securityStringWrapperToString(value.itineraryId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = CommonTypesConverter.securityStringWrapperToString(value.confirmationNumber);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = CommonTypesConverter.securityStringWrapperToString(value.reservationNumber);
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = CommonTypesConverter.securityStringWrapperToString(value.travelPlanId);
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        final String _tmp_4;
        // Status is stored as plain text without any converter, so whatever string the entity
        // holds is what comes back.
        _tmp_4 = value.status;
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_4);
        }
        final String _tmp_5;
        // A fresh Gson serializes olciEligibility to JSON. For a null field Gson writes the text
        // "null", and fromJson turns that text back into null when it is read.
        Gson gson = new Gson();
        _tmp_5 = gson.toJson(value.olciEligibility);
        if (_tmp_5 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_5);
        }
      }
    };
    // Anonymous adapter for AccommodationEntity. It mixes plain strings, wrapper conversions, date
    // text, JSON and the party-mix converter across thirteen positions.
    this.__insertionAdapterOfAccommodationEntity = new EntityInsertionAdapter<AccommodationEntity>(__db) {
      @Override
      public String createQuery() {
        // Thirteen columns map to placeholders 1 to 13. The bind method below fills them in
        // exactly this order, so adding a column means editing both places.
        return "INSERT OR REPLACE INTO `accommodation`(`id`,`itinerary_id`,`resort_check_in_time`,`resort_check_out_time`,`status`,`name`,`arrival_date_time`,`departure_date_time`,`facility_id`,`resort_area`,`room`,`package_entitlement`,`party_mix`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccommodationEntity value) {
        final String _tmp;
        // The accommodation id and the itinerary id both go through the same string-wrapper
        // conversion. The accommodation loader later matches itinerary_id against resort item
        // keys.
        _tmp = CommonTypesConverter.securityStringWrapperToString(value.id);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = CommonTypesConverter.securityStringWrapperToString(value.itineraryId);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = value.resortCheckInTime;
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = value.resortCheckOutTime;
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = value.status;
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_4);
        }
        final String _tmp_5;
        _tmp_5 = value.name;
        if (_tmp_5 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_5);
        }
        final String _tmp_6;
        // Arrival and departure are stored as text through dateToString and read back with
        // fromStringToDate. The two converters must agree on format, or dates come back null or
        // wrong.
        _tmp_6 = CommonTypesConverter.dateToString(value.arrivalDateTime);
        if (_tmp_6 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = CommonTypesConverter.dateToString(value.departureDateTime);
        if (_tmp_7 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_7);
        }
        final String _tmp_8;
        // facilityId uses the same wrapper conversion as the ids, so it is stored as text.
        _tmp_8 = CommonTypesConverter.securityStringWrapperToString(value.facilityId);
        if (_tmp_8 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_8);
        }
        final String _tmp_9;
        _tmp_9 = value.resortArea;
        if (_tmp_9 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_9);
        }
        final String _tmp_10;
        // room has its own wrapper type and converter. The accommodation loader reads it back with
        // stringToSecurityRoomWrapper.
        _tmp_10 = CommonTypesConverter.securityRoomWrapperToString(value.room);
        if (_tmp_10 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_10);
        }
        final String _tmp_11;
        Gson gson = new Gson();
        // A null packageEntitlement is stored as an empty string instead of JSON. On read, Gson
        // returns null for empty input, so the null survives the round trip.
        _tmp_11 = value.packageEntitlement == null ? "" : gson.toJson(value.packageEntitlement);
        if (_tmp_11 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_11);
        }
        final String _tmp_12;
        // Party mix is stored through partyMixDTOToString and restored by stringToPartyMix. Those
        // two converters must stay compatible.
        _tmp_12 = CommonTypesConverter.partyMixDTOToString(value.partyMix);
        if (_tmp_12 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, _tmp_12);
        }
      }
    };
    // Anonymous adapter for AccommodationGuestEntity link rows. It pairs an accommodation id with
    // a guest id.
    this.__insertionAdapterOfAccommodationGuestEntity = new EntityInsertionAdapter<AccommodationGuestEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so an entity that has not been saved lets the
        // database assign the id. A nonzero id is written as given and is subject to OR REPLACE.
        return "INSERT OR REPLACE INTO `accommodation_guest`(`id`,`accommodation_id`,`guest_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccommodationGuestEntity value) {
        // id is a primitive long and is bound with no null branch. A value of 0 is the signal that
        // nullif converts.
        stmt.bindLong(1, value.id);
        final String _tmp;
        _tmp = CommonTypesConverter.securityStringWrapperToString(value.accommodationId);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = CommonTypesConverter.securityStringWrapperToString(value.guestId);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
      }
    };
    // Anonymous adapter for AccommodationGuestRoleEntity. It writes a role string against a
    // numeric accommodation guest id.
    this.__insertionAdapterOfAccommodationGuestRoleEntity = new EntityInsertionAdapter<AccommodationGuestRoleEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `accommodation_guest_role`(`accommodation_guest_id`,`role`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccommodationGuestRoleEntity value) {
        // The role loader matches this value against accommodation_guest.id. The number must
        // therefore be the id of an existing link row for the role to be read back.
        stmt.bindLong(1, value.accommodationGuestId);
        final String _tmp;
        _tmp = value.role;
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
  }

  @Override
  public void insertResorts(final ResortItemEntity resortItemEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfResortItemEntity.insert(resortItemEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAccommodations(final AccommodationEntity accommodationEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccommodationEntity.insert(accommodationEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertAccommodationGuest(final AccommodationGuestEntity accommodationGuestEntities) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfAccommodationGuestEntity.insertAndReturnId(accommodationGuestEntities);
      __db.setTransactionSuccessful();
      // The return sits inside try, but finally still runs endTransaction after the success flag
      // is set. The row is therefore committed before the caller receives the id.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAccommodationGuestRoles(final AccommodationGuestRoleEntity accommodationGuestRoleEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccommodationGuestRoleEntity.insert(accommodationGuestRoleEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ResortItemWrapper> getAllResortItems(SecurityStringWrapper swid,
      EntityStatus deleteStatus) {
    // The INNER JOIN drops resort rows that have no itinerary_item with the same id. user_SWID and
    // user_swid name the same column, because SQLite compares column names without regard to case.
    final String _sql = "SELECT * FROM resort_item INNER JOIN itinerary_item ON itinerary_item.id = resort_item.itinerary_id WHERE itinerary_item.user_SWID = ? AND entity_status != ?";
    // The query object comes from Room's shared pool sized for two arguments. It is handed back by
    // release in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp;
    // The user swid must convert to exactly the stored text to match. If the converter yields
    // null, the bound NULL makes the equality unknown and no row is returned.
    _tmp = CommonTypesConverter.securityStringWrapperToString(swid);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1;
    // If the status converts to null, then `!= NULL` is never true and the result is empty. Rows
    // whose entity_status is NULL are also excluded by this comparison.
    _tmp_1 = CommonTypesConverter.entityStatusToString(deleteStatus);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // These maps go from parent id to the set that a loader fills later. Wrappers receive the
      // set objects now, and the loaders add to those same objects after the loop.
      final android.support.v4.util.ArrayMap<String, HashSet<AccommodationWrapper>> _collectionAccommodation = new android.support.v4.util.ArrayMap<String, HashSet<AccommodationWrapper>>();
      final android.support.v4.util.ArrayMap<String, HashSet<ItineraryGuestWrapper>> _collectionItineraryGuest = new android.support.v4.util.ArrayMap<String, HashSet<ItineraryGuestWrapper>>();
      // Column indexes are looked up once before iterating. getColumnIndexOrThrow raises
      // IllegalArgumentException if the joined result lacks one of these names.
      final int _cursorIndexOfItineraryId = _cursor.getColumnIndexOrThrow("itinerary_id");
      final int _cursorIndexOfConfirmationNumber = _cursor.getColumnIndexOrThrow("confirmation_number");
      final int _cursorIndexOfReservationNumber = _cursor.getColumnIndexOrThrow("reservation_number");
      final int _cursorIndexOfTravelPlanId = _cursor.getColumnIndexOrThrow("travel_plan_id");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfOlciEligibility = _cursor.getColumnIndexOrThrow("olci_eligibility");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserSwid = _cursor.getColumnIndexOrThrow("user_swid");
      final int _cursorIndexOfEntityStatus = _cursor.getColumnIndexOrThrow("entity_status");
      final int _cursorIndexOfLastUpdate = _cursor.getColumnIndexOrThrow("last_update");
      final int _cursorIndexOfOwnerId = _cursor.getColumnIndexOrThrow("owner_id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfManageable = _cursor.getColumnIndexOrThrow("manageable");
      final int _cursorIndexOfStartDateTime = _cursor.getColumnIndexOrThrow("start_date_time");
      final int _cursorIndexOfEndDateTime = _cursor.getColumnIndexOrThrow("end_date_time");
      final int _cursorIndexOfPartyMix = _cursor.getColumnIndexOrThrow("party_mix");
      final int _cursorIndexOfLinks = _cursor.getColumnIndexOrThrow("links");
      // The list capacity is sized from the cursor's row count, so the list holds one wrapper per
      // joined row.
      final List<ResortItemWrapper> _result = new ArrayList<ResortItemWrapper>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ResortItemWrapper _item;
        final ResortItemEntity _tmpResortItem;
        // resortItem is left null only when all six resort_item columns are NULL. A single
        // non-null column is enough to build the entity, with the remaining fields set to whatever
        // the converters give for NULL.
        if (_cursor.isNull(_cursorIndexOfItineraryId) && _cursor.isNull(_cursorIndexOfConfirmationNumber) && _cursor.isNull(_cursorIndexOfReservationNumber) && _cursor.isNull(_cursorIndexOfTravelPlanId) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfOlciEligibility)) {
          _tmpResortItem = null;
        } else {
          // The itinerary id goes to the constructor, and every other field is assigned afterwards
          // from its own column.
          _tmpResortItem = new ResortItemEntity(CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfItineraryId)));
          final SecurityStringWrapper _tmp_2;
          _tmp_2 = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfConfirmationNumber));
          _tmpResortItem.confirmationNumber = _tmp_2;
          final SecurityStringWrapper _tmp_3;
          _tmp_3 = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfReservationNumber));
          _tmpResortItem.reservationNumber = _tmp_3;
          final SecurityStringWrapper _tmp_4;
          _tmp_4 = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfTravelPlanId));
          _tmpResortItem.travelPlanId = _tmp_4;
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfStatus);
          _tmpResortItem.status = _tmp_5;
          final String _tmp_6;
          _tmp_6 = _cursor.getString(_cursorIndexOfOlciEligibility);
          final OlciEligibility _tmp_7;
          Gson gson = new Gson();
          // A new Gson parses the stored JSON. Both the text "null" and a NULL column produce a
          // null olciEligibility.
          _tmp_7 = gson.fromJson(_tmp_6, OlciEligibility.class);
          _tmpResortItem.olciEligibility = _tmp_7;
        }
        final ItineraryItemEntity _tmpItineraryItem;
        // itineraryItem is null only if all eleven itinerary_item columns are NULL. Otherwise it
        // is built even when most of its fields are missing.
        if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserSwid) && _cursor.isNull(_cursorIndexOfEntityStatus) && _cursor.isNull(_cursorIndexOfLastUpdate) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfManageable) && _cursor.isNull(_cursorIndexOfStartDateTime) && _cursor.isNull(_cursorIndexOfEndDateTime) && _cursor.isNull(_cursorIndexOfPartyMix) && _cursor.isNull(_cursorIndexOfLinks)) {
          _tmpItineraryItem = null;
        } else {
          final SecurityStringWrapper _tmp_8;
          _tmp_8 = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfId));
          final SecurityStringWrapper _tmp_9;
          _tmp_9 = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfUserSwid));
          // The id and the owning user's swid are constructor arguments. The remaining fields are
          // set one by one below.
          _tmpItineraryItem = new ItineraryItemEntity(_tmp_8,_tmp_9);
          final EntityStatus _tmp_10;
          _tmp_10 = CommonTypesConverter.fromStringToEntityStatus(_cursor.getString(_cursorIndexOfEntityStatus));
          _tmpItineraryItem.entityStatus = _tmp_10;
          final Date _tmp_11;
          _tmp_11 = CommonTypesConverter.fromStringToDate(_cursor.getString(_cursorIndexOfLastUpdate));
          _tmpItineraryItem.lastUpdate = _tmp_11;
          final SecurityStringWrapper _tmp_12;
          _tmp_12 = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfOwnerId));
          _tmpItineraryItem.ownerId = _tmp_12;
          final String _tmp_13;
          _tmp_13 = _cursor.getString(_cursorIndexOfType);
          _tmpItineraryItem.type = _tmp_13;
          final boolean _tmp_14;
          // manageable is stored as an integer, and any nonzero value means true. A NULL column
          // reads as 0 and so becomes false.
          _tmp_14 = _cursor.getInt(_cursorIndexOfManageable) != 0;
          _tmpItineraryItem.manageable = _tmp_14;
          final Date _tmp_15;
          _tmp_15 = CommonTypesConverter.fromStringToDate(_cursor.getString(_cursorIndexOfStartDateTime));
          _tmpItineraryItem.startDateTime = _tmp_15;
          final Date _tmp_16;
          _tmp_16 = CommonTypesConverter.fromStringToDate(_cursor.getString(_cursorIndexOfEndDateTime));
          _tmpItineraryItem.endDateTime = _tmp_16;
          final PartyMix _tmp_17;
          _tmp_17 = CommonTypesConverter.stringToPartyMix(_cursor.getString(_cursorIndexOfPartyMix));
          _tmpItineraryItem.partyMix = _tmp_17;
          final Map<String, LinkDTO> _tmp_18;
          // links text is decoded into a map of LinkDTO by stringToMap.
          _tmp_18 = CommonTypesConverter.stringToMap(_cursor.getString(_cursorIndexOfLinks));
          _tmpItineraryItem.links = _tmp_18;
        }
        _item = new ResortItemWrapper();
        _item.resortItem = _tmpResortItem;
        _item.itineraryItem = _tmpItineraryItem;
        // Rows that share an itinerary_id get the same set instance. Two wrappers for the same
        // itinerary therefore see identical accommodations.
        if (!_cursor.isNull(_cursorIndexOfItineraryId)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfItineraryId);
          HashSet<AccommodationWrapper> _tmpAccommodationCollection = _collectionAccommodation.get(_tmpKey);
          if (_tmpAccommodationCollection == null) {
            _tmpAccommodationCollection = new HashSet<AccommodationWrapper>();
            _collectionAccommodation.put(_tmpKey, _tmpAccommodationCollection);
          }
          // The set is still empty at this point. The accommodation loader fills it after the
          // loop, so these wrappers are complete only once the method returns.
          _item.accommodations = _tmpAccommodationCollection;
        }
        // Guests are keyed by itinerary_item.id. Because of the join condition this equals
        // itinerary_id, but it lives in a separate map and is looked up in itinerary_guest.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
          HashSet<ItineraryGuestWrapper> _tmpItineraryGuestCollection = _collectionItineraryGuest.get(_tmpKey_1);
          if (_tmpItineraryGuestCollection == null) {
            _tmpItineraryGuestCollection = new HashSet<ItineraryGuestWrapper>();
            _collectionItineraryGuest.put(_tmpKey_1, _tmpItineraryGuestCollection);
          }
          _item.guests = _tmpItineraryGuestCollection;
        }
        _result.add(_item);
      }
      // Both loaders run after the loop so their key sets are final. For one call this can take up
      // to twelve queries: this one, five for the accommodation branch including its guest
      // subtree, and five for the itinerary guest branch plus its roles. Any loader with no keys
      // returns without querying.
      fetchRelationshipaccommodationAscomDisneyWdproItineraryCacheModelWrapperAccommodationWrapper(_collectionAccommodation);
      fetchRelationshipitineraryGuestAscomDisneyWdproItineraryCacheModelWrapperItineraryGuestWrapper(_collectionItineraryGuest);
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even when a loader throws
      // midway.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills guest identifier sets keyed by guest id. It queries guest_identifier once for all keys
   * and adds each row to the set of its guest_id.
   */
  private void fetchRelationshipguestIdentifierAscomDisneyWdproItineraryCacheModelEntityGuestIdentifierEntity(final android.support.v4.util.ArrayMap<String, HashSet<GuestIdentifierEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // With no keys there is nothing to attach, so it returns without touching the database.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT guest_id,value,type FROM `guest_identifier` WHERE guest_id IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one placeholder per key. For example, three guest ids give "IN (?,?,?)" with an
    // argument count of 3, bound at positions 1 to 3 in key-set iteration order.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the order the ArrayMap iterates its key set. A null key binds NULL, which
    // never matches under IN.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // getColumnIndex returns -1 instead of throwing. Returning here leaves every set in the map
      // empty.
      final int _itemKeyIndex = _cursor.getColumnIndex("guest_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGuestId = _cursor.getColumnIndexOrThrow("guest_id");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          // Rows whose key has no set in the map are skipped. Each added row lands in a set
          // already held by a guest wrapper.
          HashSet<GuestIdentifierEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation == null) {
            continue;
          }
          final GuestIdentifierEntity _item_1;
          final SecurityStringWrapper _tmpGuestId;
          _tmpGuestId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfGuestId));
          final String _tmpValue;
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfType);
          // Whether two identical rows collapse into one element depends on
          // GuestIdentifierEntity's equals and hashCode, since the target is a HashSet.
          _item_1 = new GuestIdentifierEntity(_tmpGuestId,_tmpValue,_tmpType);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same batching scheme as the identifier loader, applied to guest_relationship rows keyed by
   * guest id.
   */
  private void fetchRelationshipguestRelationshipAscomDisneyWdproItineraryCacheModelEntityGuestRelationshipEntity(final android.support.v4.util.ArrayMap<String, HashSet<GuestRelationshipEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT guest_id,relationship FROM `guest_relationship` WHERE guest_id IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("guest_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGuestId = _cursor.getColumnIndexOrThrow("guest_id");
      final int _cursorIndexOfRelationship = _cursor.getColumnIndexOrThrow("relationship");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          // A missing set means the row's guest_id was not requested, so the row is ignored.
          HashSet<GuestRelationshipEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation == null) {
            continue;
          }
          final GuestRelationshipEntity _item_1;
          final SecurityStringWrapper _tmpGuestId;
          _tmpGuestId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfGuestId));
          final String _tmpRelationship;
          _tmpRelationship = _cursor.getString(_cursorIndexOfRelationship);
          _item_1 = new GuestRelationshipEntity(_tmpGuestId,_tmpRelationship);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads guests by guest.id into the given sets, then loads their identifiers and relationships.
   * Both the accommodation guest loader and the itinerary guest loader call it, each with its own
   * map, so each gets separate GuestWrapper objects.
   */
  private void fetchRelationshipguestAscomDisneyWdproItineraryCacheModelWrapperGuestWrapper(final android.support.v4.util.ArrayMap<String, HashSet<GuestWrapper>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column list is explicit, so the index lookups below must use these exact twenty names.
    _stringBuilder.append("SELECT id,user_swid,swid,guid,age_group,redemptions_allowed,redemptions_remaining,profile_href,first_name,last_name,avatar_id,guest_id,access_classification,group_classification,group_classification_description,age,guest_type,avatar,emails,phones FROM `guest` WHERE id IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // The key column is id. Each guest row is routed to the set that a parent link row created
      // under the same text.
      final int _itemKeyIndex = _cursor.getColumnIndex("id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Both second-level maps are keyed by guest.id and are filled by the two nested loaders only
      // after this loop finishes.
      final android.support.v4.util.ArrayMap<String, HashSet<GuestIdentifierEntity>> _collectionGuestIdentifier = new android.support.v4.util.ArrayMap<String, HashSet<GuestIdentifierEntity>>();
      final android.support.v4.util.ArrayMap<String, HashSet<GuestRelationshipEntity>> _collectionRelationships = new android.support.v4.util.ArrayMap<String, HashSet<GuestRelationshipEntity>>();
      final int _cursorIndexOfXid = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserSwid = _cursor.getColumnIndexOrThrow("user_swid");
      final int _cursorIndexOfSwid = _cursor.getColumnIndexOrThrow("swid");
      final int _cursorIndexOfGuid = _cursor.getColumnIndexOrThrow("guid");
      final int _cursorIndexOfAgeGroup = _cursor.getColumnIndexOrThrow("age_group");
      final int _cursorIndexOfRedemptionsAllowed = _cursor.getColumnIndexOrThrow("redemptions_allowed");
      final int _cursorIndexOfRedemptionsRemaining = _cursor.getColumnIndexOrThrow("redemptions_remaining");
      final int _cursorIndexOfProfileHref = _cursor.getColumnIndexOrThrow("profile_href");
      final int _cursorIndexOfFirstName = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfLastName = _cursor.getColumnIndexOrThrow("last_name");
      final int _cursorIndexOfAvatarId = _cursor.getColumnIndexOrThrow("avatar_id");
      final int _cursorIndexOfGuestId = _cursor.getColumnIndexOrThrow("guest_id");
      final int _cursorIndexOfAccessClassification = _cursor.getColumnIndexOrThrow("access_classification");
      final int _cursorIndexOfGroupClassification = _cursor.getColumnIndexOrThrow("group_classification");
      final int _cursorIndexOfGroupClassificationDescription = _cursor.getColumnIndexOrThrow("group_classification_description");
      final int _cursorIndexOfAge = _cursor.getColumnIndexOrThrow("age");
      final int _cursorIndexOfGuestType = _cursor.getColumnIndexOrThrow("guest_type");
      final int _cursorIndexOfAvatar = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfEmails = _cursor.getColumnIndexOrThrow("emails");
      final int _cursorIndexOfPhones = _cursor.getColumnIndexOrThrow("phones");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          HashSet<GuestWrapper> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation == null) {
            continue;
          }
          final GuestWrapper _item_1;
          final GuestEntity _tmpGuestEntity;
          // The guest entity is null only when all twenty columns are NULL. Otherwise it is built,
          // with each field taking its converter's result for NULL.
          if (_cursor.isNull(_cursorIndexOfXid) && _cursor.isNull(_cursorIndexOfUserSwid) && _cursor.isNull(_cursorIndexOfSwid) && _cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfAgeGroup) && _cursor.isNull(_cursorIndexOfRedemptionsAllowed) && _cursor.isNull(_cursorIndexOfRedemptionsRemaining) && _cursor.isNull(_cursorIndexOfProfileHref) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfAvatarId) && _cursor.isNull(_cursorIndexOfGuestId) && _cursor.isNull(_cursorIndexOfAccessClassification) && _cursor.isNull(_cursorIndexOfGroupClassification) && _cursor.isNull(_cursorIndexOfGroupClassificationDescription) && _cursor.isNull(_cursorIndexOfAge) && _cursor.isNull(_cursorIndexOfGuestType) && _cursor.isNull(_cursorIndexOfAvatar) && _cursor.isNull(_cursorIndexOfEmails) && _cursor.isNull(_cursorIndexOfPhones)) {
            _tmpGuestEntity = null;
          } else {
            final SecurityStringWrapper _tmpXid;
            _tmpXid = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfXid));
            final String _tmpUserSwid;
            _tmpUserSwid = _cursor.getString(_cursorIndexOfUserSwid);
            // The guest id and the owning user swid are constructor arguments. user_swid stays a
            // plain string here, unlike the wrapped swid field.
            _tmpGuestEntity = new GuestEntity(_tmpXid,_tmpUserSwid);
            final SecurityStringWrapper _tmpSwid;
            _tmpSwid = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfSwid));
            _tmpGuestEntity.swid = _tmpSwid;
            final SecurityStringWrapper _tmpGuid;
            _tmpGuid = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfGuid));
            _tmpGuestEntity.guid = _tmpGuid;
            final SecurityStringWrapper _tmpAgeGroup;
            _tmpAgeGroup = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfAgeGroup));
            _tmpGuestEntity.ageGroup = _tmpAgeGroup;
            final SecurityIntegerWrapper _tmpRedemptionsAllowed;
            // Redemption counts are read as strings and converted by
            // integerToSecurityIntegerWrapper into wrapped integers.
            _tmpRedemptionsAllowed = CommonTypesConverter.integerToSecurityIntegerWrapper(_cursor.getString(_cursorIndexOfRedemptionsAllowed));
            _tmpGuestEntity.redemptionsAllowed = _tmpRedemptionsAllowed;
            final SecurityIntegerWrapper _tmpRedemptionsRemaining;
            _tmpRedemptionsRemaining = CommonTypesConverter.integerToSecurityIntegerWrapper(_cursor.getString(_cursorIndexOfRedemptionsRemaining));
            _tmpGuestEntity.redemptionsRemaining = _tmpRedemptionsRemaining;
            final String _tmpProfileHref;
            _tmpProfileHref = _cursor.getString(_cursorIndexOfProfileHref);
            _tmpGuestEntity.profileHref = _tmpProfileHref;
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            _tmpGuestEntity.firstName = _tmpFirstName;
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            _tmpGuestEntity.lastName = _tmpLastName;
            final String _tmpAvatarId;
            _tmpAvatarId = _cursor.getString(_cursorIndexOfAvatarId);
            _tmpGuestEntity.avatarId = _tmpAvatarId;
            final String _tmpGuestId;
            _tmpGuestId = _cursor.getString(_cursorIndexOfGuestId);
            _tmpGuestEntity.guestId = _tmpGuestId;
            final AccessClassificationType _tmpAccessClassification;
            _tmpAccessClassification = GuestConverter.stringToAccessClassificationType(_cursor.getString(_cursorIndexOfAccessClassification));
            _tmpGuestEntity.accessClassification = _tmpAccessClassification;
            final GroupClassificationType _tmpGroupClassification;
            _tmpGroupClassification = GuestConverter.stringToGroupClassificationType(_cursor.getString(_cursorIndexOfGroupClassification));
            _tmpGuestEntity.groupClassification = _tmpGroupClassification;
            final String _tmpGroupClassificationDescription;
            _tmpGroupClassificationDescription = _cursor.getString(_cursorIndexOfGroupClassificationDescription);
            _tmpGuestEntity.groupClassificationDescription = _tmpGroupClassificationDescription;
            final int _tmpAge;
            // getInt returns 0 for a NULL column, so a missing age cannot be told apart from an
            // age of 0.
            _tmpAge = _cursor.getInt(_cursorIndexOfAge);
            _tmpGuestEntity.age = _tmpAge;
            final String _tmpGuestType;
            _tmpGuestType = _cursor.getString(_cursorIndexOfGuestType);
            _tmpGuestEntity.guestType = _tmpGuestType;
            final Avatar _tmpAvatar;
            // Avatar, emails and phones are stored as text and decoded by GuestConverter into
            // their DTO types.
            _tmpAvatar = GuestConverter.stringToAvatar(_cursor.getString(_cursorIndexOfAvatar));
            _tmpGuestEntity.avatar = _tmpAvatar;
            final List<GuestDTO.EmailDTO> _tmpEmails;
            _tmpEmails = GuestConverter.stringToEmails(_cursor.getString(_cursorIndexOfEmails));
            _tmpGuestEntity.emails = _tmpEmails;
            final List<GuestDTO.PhoneDTO> _tmpPhones;
            _tmpPhones = GuestConverter.stringToPhones(_cursor.getString(_cursorIndexOfPhones));
            _tmpGuestEntity.phones = _tmpPhones;
          }
          _item_1 = new GuestWrapper();
          _item_1.guestEntity = _tmpGuestEntity;
          // Identifiers and relationships both use the guest id as key, in separate maps, so each
          // loader queries its own table with the same id list.
          if (!_cursor.isNull(_cursorIndexOfXid)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfXid);
            HashSet<GuestIdentifierEntity> _tmpGuestIdentifierCollection = _collectionGuestIdentifier.get(_tmpKey_1);
            if (_tmpGuestIdentifierCollection == null) {
              _tmpGuestIdentifierCollection = new HashSet<GuestIdentifierEntity>();
              _collectionGuestIdentifier.put(_tmpKey_1, _tmpGuestIdentifierCollection);
            }
            _item_1.guestIdentifierEntity = _tmpGuestIdentifierCollection;
          }
          if (!_cursor.isNull(_cursorIndexOfXid)) {
            final String _tmpKey_2 = _cursor.getString(_cursorIndexOfXid);
            HashSet<GuestRelationshipEntity> _tmpRelationshipsCollection = _collectionRelationships.get(_tmpKey_2);
            if (_tmpRelationshipsCollection == null) {
              _tmpRelationshipsCollection = new HashSet<GuestRelationshipEntity>();
              _collectionRelationships.put(_tmpKey_2, _tmpRelationshipsCollection);
            }
            _item_1.relationships = _tmpRelationshipsCollection;
          }
          // The wrapper goes into the set that the parent link row owns. Several link rows with
          // the same guest_id share that set and see the same wrapper.
          _tmpRelation.add(_item_1);
        }
      }
      // Identifiers load first, then relationships. Both only add to sets the wrappers already
      // reference.
      fetchRelationshipguestIdentifierAscomDisneyWdproItineraryCacheModelEntityGuestIdentifierEntity(_collectionGuestIdentifier);
      fetchRelationshipguestRelationshipAscomDisneyWdproItineraryCacheModelEntityGuestRelationshipEntity(_collectionRelationships);
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills accommodation guest role sets keyed by numeric accommodation guest id, in one query over
   * accommodation_guest_role.
   */
  private void fetchRelationshipaccommodationGuestRoleAscomDisneyWdproItineraryCacheModelEntityAccommodationGuestRoleEntity(final android.support.v4.util.ArrayMap<Long, HashSet<AccommodationGuestRoleEntity>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT accommodation_guest_id,role FROM `accommodation_guest_role` WHERE accommodation_guest_id IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are Long, so they are bound with bindLong. The nested null check covers a null boxed
    // key.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("accommodation_guest_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfAccommodationGuestId = _cursor.getColumnIndexOrThrow("accommodation_guest_id");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final Long _tmpKey;
          // getLong returns a primitive that is boxed to Long. ArrayMap compares keys with equals,
          // so the lookup matches by numeric value.
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          HashSet<AccommodationGuestRoleEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation == null) {
            continue;
          }
          final AccommodationGuestRoleEntity _item_1;
          final long _tmpAccommodationGuestId;
          _tmpAccommodationGuestId = _cursor.getLong(_cursorIndexOfAccommodationGuestId);
          final String _tmpRole;
          // The role is kept as a plain string, unlike itinerary guest roles, which are wrapped.
          _tmpRole = _cursor.getString(_cursorIndexOfRole);
          _item_1 = new AccommodationGuestRoleEntity(_tmpAccommodationGuestId,_tmpRole);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads accommodation_guest rows for the given accommodation ids. Each becomes a wrapper with a
   * guest set and a role set, and the two nested loaders fill those sets after the loop.
   */
  private void fetchRelationshipaccommodationGuestAscomDisneyWdproItineraryCacheModelWrapperAccommodationGuestWrapper(final android.support.v4.util.ArrayMap<String, HashSet<AccommodationGuestWrapper>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Filters on accommodation_id, which matches the accommodation.id values that the
    // accommodation loader used as keys.
    _stringBuilder.append("SELECT id,accommodation_id,guest_id FROM `accommodation_guest` WHERE accommodation_id IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("accommodation_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Guests are grouped by guest_id and roles by this row's own numeric id. Each link wrapper
      // therefore points to sets that the nested loaders fill.
      final android.support.v4.util.ArrayMap<String, HashSet<GuestWrapper>> _collectionGuest = new android.support.v4.util.ArrayMap<String, HashSet<GuestWrapper>>();
      final android.support.v4.util.ArrayMap<Long, HashSet<AccommodationGuestRoleEntity>> _collectionRoles = new android.support.v4.util.ArrayMap<Long, HashSet<AccommodationGuestRoleEntity>>();
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAccommodationId = _cursor.getColumnIndexOrThrow("accommodation_id");
      final int _cursorIndexOfGuestId = _cursor.getColumnIndexOrThrow("guest_id");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          HashSet<AccommodationGuestWrapper> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation == null) {
            continue;
          }
          final AccommodationGuestWrapper _item_1;
          final AccommodationGuestEntity _tmpAccommodationGuestEntity;
          // The link entity is null only when id, accommodation_id and guest_id are all NULL.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfAccommodationId) && _cursor.isNull(_cursorIndexOfGuestId)) {
            _tmpAccommodationGuestEntity = null;
          } else {
            final SecurityStringWrapper _tmpAccommodationId;
            _tmpAccommodationId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfAccommodationId));
            final SecurityStringWrapper _tmpGuestId;
            _tmpGuestId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfGuestId));
            // The constructor takes the accommodation and guest ids. The numeric id is set
            // separately, and reads as 0 when the column is NULL.
            _tmpAccommodationGuestEntity = new AccommodationGuestEntity(_tmpAccommodationId,_tmpGuestId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _tmpAccommodationGuestEntity.id = _tmpId;
          }
          _item_1 = new AccommodationGuestWrapper();
          _item_1.accommodationGuestEntity = _tmpAccommodationGuestEntity;
          // guest_id is used as the key that the guest loader matches against guest.id. A NULL
          // guest_id leaves guests unset on this wrapper.
          if (!_cursor.isNull(_cursorIndexOfGuestId)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfGuestId);
            HashSet<GuestWrapper> _tmpGuestCollection = _collectionGuest.get(_tmpKey_1);
            if (_tmpGuestCollection == null) {
              _tmpGuestCollection = new HashSet<GuestWrapper>();
              _collectionGuest.put(_tmpKey_1, _tmpGuestCollection);
            }
            _item_1.guests = _tmpGuestCollection;
          }
          // Roles are keyed by this link row's id, which
          // accommodation_guest_role.accommodation_guest_id must equal.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final Long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            HashSet<AccommodationGuestRoleEntity> _tmpRolesCollection = _collectionRoles.get(_tmpKey_2);
            if (_tmpRolesCollection == null) {
              _tmpRolesCollection = new HashSet<AccommodationGuestRoleEntity>();
              _collectionRoles.put(_tmpKey_2, _tmpRolesCollection);
            }
            _item_1.roles = _tmpRolesCollection;
          }
          _tmpRelation.add(_item_1);
        }
      }
      // Guests load before roles. The guest loader in turn runs the identifier and relationship
      // loaders, so this call reaches three levels deeper.
      fetchRelationshipguestAscomDisneyWdproItineraryCacheModelWrapperGuestWrapper(_collectionGuest);
      fetchRelationshipaccommodationGuestRoleAscomDisneyWdproItineraryCacheModelEntityAccommodationGuestRoleEntity(_collectionRoles);
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads accommodations for the given itinerary ids into the resort wrappers' sets, then starts
   * the accommodation guest loader for all of them at once.
   */
  private void fetchRelationshipaccommodationAscomDisneyWdproItineraryCacheModelWrapperAccommodationWrapper(final android.support.v4.util.ArrayMap<String, HashSet<AccommodationWrapper>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Keys here are itinerary ids taken from resort_item rows, matched against
    // accommodation.itinerary_id.
    _stringBuilder.append("SELECT id,itinerary_id,resort_check_in_time,resort_check_out_time,status,name,arrival_date_time,departure_date_time,facility_id,resort_area,room,package_entitlement,party_mix FROM `accommodation` WHERE itinerary_id IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("itinerary_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // A single map collects one guest set per accommodation id across every itinerary, so the
      // next level also runs one query.
      final android.support.v4.util.ArrayMap<String, HashSet<AccommodationGuestWrapper>> _collectionGuests = new android.support.v4.util.ArrayMap<String, HashSet<AccommodationGuestWrapper>>();
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfItineraryId = _cursor.getColumnIndexOrThrow("itinerary_id");
      final int _cursorIndexOfResortCheckInTime = _cursor.getColumnIndexOrThrow("resort_check_in_time");
      final int _cursorIndexOfResortCheckOutTime = _cursor.getColumnIndexOrThrow("resort_check_out_time");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfArrivalDateTime = _cursor.getColumnIndexOrThrow("arrival_date_time");
      final int _cursorIndexOfDepartureDateTime = _cursor.getColumnIndexOrThrow("departure_date_time");
      final int _cursorIndexOfFacilityId = _cursor.getColumnIndexOrThrow("facility_id");
      final int _cursorIndexOfResortArea = _cursor.getColumnIndexOrThrow("resort_area");
      final int _cursorIndexOfRoom = _cursor.getColumnIndexOrThrow("room");
      final int _cursorIndexOfPackageEntitlement = _cursor.getColumnIndexOrThrow("package_entitlement");
      final int _cursorIndexOfPartyMix = _cursor.getColumnIndexOrThrow("party_mix");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          HashSet<AccommodationWrapper> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation == null) {
            continue;
          }
          final AccommodationWrapper _item_1;
          final AccommodationEntity _tmpAccommodationEntity;
          // The accommodation entity is null only if all thirteen columns are NULL.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfItineraryId) && _cursor.isNull(_cursorIndexOfResortCheckInTime) && _cursor.isNull(_cursorIndexOfResortCheckOutTime) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfArrivalDateTime) && _cursor.isNull(_cursorIndexOfDepartureDateTime) && _cursor.isNull(_cursorIndexOfFacilityId) && _cursor.isNull(_cursorIndexOfResortArea) && _cursor.isNull(_cursorIndexOfRoom) && _cursor.isNull(_cursorIndexOfPackageEntitlement) && _cursor.isNull(_cursorIndexOfPartyMix)) {
            _tmpAccommodationEntity = null;
          } else {
            final SecurityStringWrapper _tmpId;
            _tmpId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfId));
            final SecurityStringWrapper _tmpItineraryId;
            _tmpItineraryId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfItineraryId));
            _tmpAccommodationEntity = new AccommodationEntity(_tmpId,_tmpItineraryId);
            final String _tmpResortCheckInTime;
            _tmpResortCheckInTime = _cursor.getString(_cursorIndexOfResortCheckInTime);
            _tmpAccommodationEntity.resortCheckInTime = _tmpResortCheckInTime;
            final String _tmpResortCheckOutTime;
            _tmpResortCheckOutTime = _cursor.getString(_cursorIndexOfResortCheckOutTime);
            _tmpAccommodationEntity.resortCheckOutTime = _tmpResortCheckOutTime;
            final String _tmpStatus;
            _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            _tmpAccommodationEntity.status = _tmpStatus;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _tmpAccommodationEntity.name = _tmpName;
            final Date _tmpArrivalDateTime;
            _tmpArrivalDateTime = CommonTypesConverter.fromStringToDate(_cursor.getString(_cursorIndexOfArrivalDateTime));
            _tmpAccommodationEntity.arrivalDateTime = _tmpArrivalDateTime;
            final Date _tmpDepartureDateTime;
            _tmpDepartureDateTime = CommonTypesConverter.fromStringToDate(_cursor.getString(_cursorIndexOfDepartureDateTime));
            _tmpAccommodationEntity.departureDateTime = _tmpDepartureDateTime;
            final SecurityStringWrapper _tmpFacilityId;
            _tmpFacilityId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfFacilityId));
            _tmpAccommodationEntity.facilityId = _tmpFacilityId;
            final String _tmpResortArea;
            _tmpResortArea = _cursor.getString(_cursorIndexOfResortArea);
            _tmpAccommodationEntity.resortArea = _tmpResortArea;
            final SecurityRoomWrapper _tmpRoom;
            _tmpRoom = CommonTypesConverter.stringToSecurityRoomWrapper(_cursor.getString(_cursorIndexOfRoom));
            _tmpAccommodationEntity.room = _tmpRoom;
            final PackageEntitlement _tmpPackageEntitlement;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfPackageEntitlement);
            // Gson parses the stored entitlement text. An empty string, written when the entity
            // had no entitlement, parses to null.
            final Type _packageEntitlementType = new TypeToken<PackageEntitlement>() {}.getType();
            Gson gson = new Gson();
            _tmpPackageEntitlement = gson.fromJson(_tmp, _packageEntitlementType);
            _tmpAccommodationEntity.packageEntitlement = _tmpPackageEntitlement;
            final PartyMix _tmpPartyMix;
            _tmpPartyMix = CommonTypesConverter.stringToPartyMix(_cursor.getString(_cursorIndexOfPartyMix));
            _tmpAccommodationEntity.partyMix = _tmpPartyMix;
          }
          _item_1 = new AccommodationWrapper();
          _item_1.accommodationEntity = _tmpAccommodationEntity;
          // The accommodation's own id becomes the key for its guest set. A NULL id leaves guests
          // unset on this wrapper.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
            HashSet<AccommodationGuestWrapper> _tmpGuestsCollection = _collectionGuests.get(_tmpKey_1);
            if (_tmpGuestsCollection == null) {
              _tmpGuestsCollection = new HashSet<AccommodationGuestWrapper>();
              _collectionGuests.put(_tmpKey_1, _tmpGuestsCollection);
            }
            _item_1.guests = _tmpGuestsCollection;
          }
          _tmpRelation.add(_item_1);
        }
      }
      // Runs after the loop, so every accommodation id seen in this batch is queried in a single
      // IN list.
      fetchRelationshipaccommodationGuestAscomDisneyWdproItineraryCacheModelWrapperAccommodationGuestWrapper(_collectionGuests);
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills itinerary guest role sets keyed by numeric itinerary guest id. Each role is converted
   * into a SecurityStringWrapper.
   */
  private void fetchRelationshipitineraryGuestRoleAscomDisneyWdproItineraryCacheModelEntityItineraryGuestRoleEntity(final android.support.v4.util.ArrayMap<Long, HashSet<ItineraryGuestRoleEntity>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT itinerary_guest_id,role FROM `itinerary_guest_role` WHERE itinerary_guest_id IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("itinerary_guest_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfItineraryGuestId = _cursor.getColumnIndexOrThrow("itinerary_guest_id");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final Long _tmpKey;
          // The boxed Long key matches by value against the keys that the itinerary guest loader
          // put in the map.
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          HashSet<ItineraryGuestRoleEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation == null) {
            continue;
          }
          final ItineraryGuestRoleEntity _item_1;
          final long _tmpItineraryGuestId;
          _tmpItineraryGuestId = _cursor.getLong(_cursorIndexOfItineraryGuestId);
          final SecurityStringWrapper _tmpRole;
          _tmpRole = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfRole));
          _item_1 = new ItineraryGuestRoleEntity(_tmpItineraryGuestId,_tmpRole);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Loads itinerary_guest rows for the given itinerary ids. Each becomes a wrapper whose guest set
   * and role set are filled by the nested loaders afterwards.
   */
  private void fetchRelationshipitineraryGuestAscomDisneyWdproItineraryCacheModelWrapperItineraryGuestWrapper(final android.support.v4.util.ArrayMap<String, HashSet<ItineraryGuestWrapper>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Filters on itinerary_id, which matches the itinerary_item.id keys that getAllResortItems
    // collected.
    _stringBuilder.append("SELECT id,guest_id,itinerary_id FROM `itinerary_guest` WHERE itinerary_id IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("itinerary_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Guest sets are keyed by guest_id and role sets by this row's numeric id, mirroring the
      // accommodation guest loader.
      final android.support.v4.util.ArrayMap<String, HashSet<GuestWrapper>> _collectionGuest = new android.support.v4.util.ArrayMap<String, HashSet<GuestWrapper>>();
      final android.support.v4.util.ArrayMap<Long, HashSet<ItineraryGuestRoleEntity>> _collectionRoles = new android.support.v4.util.ArrayMap<Long, HashSet<ItineraryGuestRoleEntity>>();
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGuestId = _cursor.getColumnIndexOrThrow("guest_id");
      final int _cursorIndexOfItineraryId = _cursor.getColumnIndexOrThrow("itinerary_id");
      while (_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          HashSet<ItineraryGuestWrapper> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation == null) {
            continue;
          }
          final ItineraryGuestWrapper _item_1;
          final ItineraryGuestEntity _tmpItineraryGuestEntity;
          // The link entity is null only when id, guest_id and itinerary_id are all NULL.
          if (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfGuestId) && _cursor.isNull(_cursorIndexOfItineraryId)) {
            _tmpItineraryGuestEntity = null;
          } else {
            final SecurityStringWrapper _tmpGuestId;
            _tmpGuestId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfGuestId));
            final SecurityStringWrapper _tmpItineraryId;
            _tmpItineraryId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfItineraryId));
            // The constructor takes the guest id first and the itinerary id second. The numeric id
            // is set afterwards.
            _tmpItineraryGuestEntity = new ItineraryGuestEntity(_tmpGuestId,_tmpItineraryId);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _tmpItineraryGuestEntity.id = _tmpId;
          }
          _item_1 = new ItineraryGuestWrapper();
          _item_1.itineraryGuestEntity = _tmpItineraryGuestEntity;
          // guest_id becomes the key the guest loader matches against guest.id. Wrappers with the
          // same guest share one set.
          if (!_cursor.isNull(_cursorIndexOfGuestId)) {
            final String _tmpKey_1 = _cursor.getString(_cursorIndexOfGuestId);
            HashSet<GuestWrapper> _tmpGuestCollection = _collectionGuest.get(_tmpKey_1);
            if (_tmpGuestCollection == null) {
              _tmpGuestCollection = new HashSet<GuestWrapper>();
              _collectionGuest.put(_tmpKey_1, _tmpGuestCollection);
            }
            _item_1.guests = _tmpGuestCollection;
          }
          // Roles are keyed by the row id, which itinerary_guest_role.itinerary_guest_id must
          // equal.
          if (!_cursor.isNull(_cursorIndexOfId)) {
            final Long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
            HashSet<ItineraryGuestRoleEntity> _tmpRolesCollection = _collectionRoles.get(_tmpKey_2);
            if (_tmpRolesCollection == null) {
              _tmpRolesCollection = new HashSet<ItineraryGuestRoleEntity>();
              _collectionRoles.put(_tmpKey_2, _tmpRolesCollection);
            }
            _item_1.roles = _tmpRolesCollection;
          }
          _tmpRelation.add(_item_1);
        }
      }
      // Runs the guest loader with a fresh map separate from the accommodation branch, then loads
      // roles.
      fetchRelationshipguestAscomDisneyWdproItineraryCacheModelWrapperGuestWrapper(_collectionGuest);
      fetchRelationshipitineraryGuestRoleAscomDisneyWdproItineraryCacheModelEntityItineraryGuestRoleEntity(_collectionRoles);
    } finally {
      _cursor.close();
    }
  }
}
