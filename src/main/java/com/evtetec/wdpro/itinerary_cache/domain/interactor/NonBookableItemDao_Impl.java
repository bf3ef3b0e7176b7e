/*
 * Reads and writes a cache of non-bookable itinerary items in a Room database. The insert stores
 * one row inside a transaction. The query joins each non-bookable row with its itinerary item and
 * facility item, then fills in guest data through a chain of batched lookups. While it reads rows,
 * the query groups them by itinerary id into empty shared sets, and only after the loop hands
 * those sets to the itinerary-guest lookup. That lookup gathers guest ids and role ids for the
 * guest and role lookups, and the guest lookup does the same for identifiers and relationships, so
 * at most six queries run per call.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestIdentifierEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestRelationshipEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryFacilityItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestRoleEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.NonBookableItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.util.CommonTypesConverter;
import com.evtetec.wdpro.itinerary_cache.model.util.GuestConverter;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.GuestWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ItineraryGuestWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.NonBookableItemWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityIntegerWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.dto.GuestDTO;
import com.evtetec.wdpro.service.dto.LinkDTO;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.fnf.AccessClassificationType;
import com.evtetec.wdpro.service.model.fnf.GroupClassificationType;
import com.evtetec.wdpro.service.model.itinerary.PartyMix;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements the DAO by hand-binding SQL parameters and reading cursors column by column,
 * converting wrapped and serialized column values through the converter helpers.
 */
public final class NonBookableItemDao_Impl implements NonBookableItemDao {
  /**
   * Single database handle used for the insert transaction and for every query; all cursors in
   * this class come from it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert, so the insert SQL is prepared
   * against the same database as the queries.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNonBookableItemEntity;

  /**
   * Only stores the database and creates the insertion adapter; no query runs until a DAO method
   * is called.
   */
  public NonBookableItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNonBookableItemEntity = new EntityInsertionAdapter<NonBookableItemEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing row on a unique key overwrites it
        // instead of failing, so inserting the same item twice leaves one row.
        return "INSERT OR REPLACE INTO `non_bookable_item`(`itinerary_id`,`entitlement_name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, NonBookableItemEntity value) {
        final String _tmp;
        // The wrapped itinerary id is turned into its stored string form first; when the converter
        // yields null, SQL NULL is bound rather than a string.
        _tmp = CommonTypesConverter.securityStringWrapperToString(value.itineraryId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // A null entitlement name is stored as SQL NULL, which the read path turns back into a
        // Java null.
        if (value.entitlementName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.entitlementName);
        }
      }
    };
  }

  @Override
  public void insertNonBookableItemEntity(NonBookableItemEntity nonBookableItemEntity) {
    // The write runs inside a transaction: marking it successful before endTransaction commits it,
    // while an exception from insert skips that mark, so endTransaction in the finally block rolls
    // the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfNonBookableItemEntity.insert(nonBookableItemEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<NonBookableItemWrapper> getAllNonBookableItems(SecurityStringWrapper swid,
      EntityStatus deleteStatus) {
    // Inner joins drop any non-bookable row that lacks a matching itinerary item or facility item,
    // and an itinerary id that matches two facility rows yields two result rows and so two
    // wrappers. The two placeholders are the user id and the status to exclude.
    final String _sql = "SELECT * FROM non_bookable_item INNER JOIN itinerary_item ON itinerary_item.id = non_bookable_item.itinerary_id INNER JOIN itinerary_facility_item ON itinerary_facility_item.facility_itinerary_id = non_bookable_item.itinerary_id WHERE itinerary_item.user_SWID = ? AND entity_status != ?";
    // The statement is acquired with room for exactly two arguments, matching the two placeholders
    // in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp;
    // The user id is converted to its stored string form so it compares equal to the stored
    // user_SWID values; a null conversion is bound as SQL NULL.
    _tmp = CommonTypesConverter.securityStringWrapperToString(swid);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Second placeholder: the entity status rows must not have, converted to its stored string
    // form the same way.
    _argIndex = 2;
    final String _tmp_1;
    _tmp_1 = CommonTypesConverter.entityStatusToString(deleteStatus);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    // Both the cursor and the pooled statement are released in the finally block, including when a
    // column lookup or conversion throws part way through.
    final Cursor _cursor = __db.query(_statement);
    try {
    // Maps each itinerary item id to one shared, initially empty set of guest wrappers; the set is
    // attached to the results now and filled by the itinerary-guest lookup after the loop.
    ArrayMap<String, HashSet<ItineraryGuestWrapper>> _collectionGuests = new ArrayMap<String, HashSet<ItineraryGuestWrapper>>();
      // Column positions are resolved once before the loop; getColumnIndexOrThrow throws
      // IllegalArgumentException if a column is missing from the result, so a schema change
      // surfaces here.
      final int _cursorIndexOfItineraryId = _cursor.getColumnIndexOrThrow("itinerary_id");
      final int _cursorIndexOfEntitlementName = _cursor.getColumnIndexOrThrow("entitlement_name");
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
      // The facility table's own itinerary column is read separately from
      // non_bookable_item.itinerary_id so the facility entity gets its own key value.
      final int _cursorIndexOfItineraryId_1 = _cursor.getColumnIndexOrThrow("facility_itinerary_id");
      final int _cursorIndexOfFacilityId = _cursor.getColumnIndexOrThrow("facility_id");
      final int _cursorIndexOfFacilityName = _cursor.getColumnIndexOrThrow("facility_name");
      final int _cursorIndexOfFacilityAvatarUrl = _cursor.getColumnIndexOrThrow("facility_avatar_url");
      final int _cursorIndexOfLand = _cursor.getColumnIndexOrThrow("land");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfResortArea = _cursor.getColumnIndexOrThrow("resort_area");
      final int _cursorIndexOfResortCheckInTime = _cursor.getColumnIndexOrThrow("resort_check_in_time");
      final int _cursorIndexOfResortCheckOutTime = _cursor.getColumnIndexOrThrow("resort_check_out_time");
      // The list is presized with the row count, so it holds one wrapper per joined row with no
      // growth during the loop.
      final List<NonBookableItemWrapper> _result = new ArrayList<NonBookableItemWrapper>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NonBookableItemWrapper _item;
        final NonBookableItemEntity _tmpNonBookableItem;
        // The non-bookable entity is left null only when both of its columns are NULL; if either
        // has a value, it is built.
        if (! (_cursor.isNull(_cursorIndexOfItineraryId) && _cursor.isNull(_cursorIndexOfEntitlementName))) {
          final SecurityStringWrapper _tmpItineraryId;
          _tmpItineraryId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfItineraryId));
          final String _tmpEntitlementName;
          if (_cursor.isNull(_cursorIndexOfEntitlementName)) {
            _tmpEntitlementName = null;
          } else {
            _tmpEntitlementName = _cursor.getString(_cursorIndexOfEntitlementName);
          }
          _tmpNonBookableItem = new NonBookableItemEntity(_tmpItineraryId,_tmpEntitlementName);
        }  else  {
          _tmpNonBookableItem = null;
        }
        final ItineraryItemEntity _tmpItineraryItem;
        // The itinerary item entity is built unless all eleven of its columns are NULL. Required
        // values go into the constructor, and the rest are set as fields afterwards.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserSwid) && _cursor.isNull(_cursorIndexOfEntityStatus) && _cursor.isNull(_cursorIndexOfLastUpdate) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfManageable) && _cursor.isNull(_cursorIndexOfStartDateTime) && _cursor.isNull(_cursorIndexOfEndDateTime) && _cursor.isNull(_cursorIndexOfPartyMix) && _cursor.isNull(_cursorIndexOfLinks))) {
          final SecurityStringWrapper _tmpId;
          _tmpId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfId));
          final SecurityStringWrapper _tmpUserSwid;
          _tmpUserSwid = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfUserSwid));
          _tmpItineraryItem = new ItineraryItemEntity(_tmpId,_tmpUserSwid);
          final EntityStatus _tmpEntityStatus;
          // Status, dates, party mix and links are stored as strings and parsed back through the
          // converter helpers.
          _tmpEntityStatus = CommonTypesConverter.fromStringToEntityStatus(_cursor.getString(_cursorIndexOfEntityStatus));
          _tmpItineraryItem.entityStatus = _tmpEntityStatus;
          final Date _tmpLastUpdate;
          _tmpLastUpdate = CommonTypesConverter.fromStringToDate(_cursor.getString(_cursorIndexOfLastUpdate));
          _tmpItineraryItem.lastUpdate = _tmpLastUpdate;
          final SecurityStringWrapper _tmpOwnerId;
          _tmpOwnerId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfOwnerId));
          _tmpItineraryItem.ownerId = _tmpOwnerId;
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfType);
          _tmpItineraryItem.type = _tmpType;
          final boolean _tmpManageable;
          final int _tmp_2;
          // The manageable flag is stored as an integer: 0 gives false, and 1 or any other nonzero
          // value gives true.
          _tmp_2 = _cursor.getInt(_cursorIndexOfManageable);
          _tmpManageable = _tmp_2 != 0;
          _tmpItineraryItem.manageable = _tmpManageable;
          final Date _tmpStartDateTime;
          _tmpStartDateTime = CommonTypesConverter.fromStringToDate(_cursor.getString(_cursorIndexOfStartDateTime));
          _tmpItineraryItem.startDateTime = _tmpStartDateTime;
          final Date _tmpEndDateTime;
          _tmpEndDateTime = CommonTypesConverter.fromStringToDate(_cursor.getString(_cursorIndexOfEndDateTime));
          _tmpItineraryItem.endDateTime = _tmpEndDateTime;
          final PartyMix _tmpPartyMix;
          _tmpPartyMix = CommonTypesConverter.stringToPartyMix(_cursor.getString(_cursorIndexOfPartyMix));
          _tmpItineraryItem.partyMix = _tmpPartyMix;
          final Map<String, LinkDTO> _tmpLinks;
          // Links come back as one serialized string that the converter parses into a map keyed by
          // string.
          _tmpLinks = CommonTypesConverter.stringToMap(_cursor.getString(_cursorIndexOfLinks));
          _tmpItineraryItem.links = _tmpLinks;
        }  else  {
          _tmpItineraryItem = null;
        }
        final ItineraryFacilityItemEntity _tmpItineraryFacilityItem;
        // The facility entity is built unless all nine of its columns are NULL, with the itinerary
        // and facility ids passed to the constructor and the text fields assigned afterwards.
        if (! (_cursor.isNull(_cursorIndexOfItineraryId_1) && _cursor.isNull(_cursorIndexOfFacilityId) && _cursor.isNull(_cursorIndexOfFacilityName) && _cursor.isNull(_cursorIndexOfFacilityAvatarUrl) && _cursor.isNull(_cursorIndexOfLand) && _cursor.isNull(_cursorIndexOfLocation) && _cursor.isNull(_cursorIndexOfResortArea) && _cursor.isNull(_cursorIndexOfResortCheckInTime) && _cursor.isNull(_cursorIndexOfResortCheckOutTime))) {
          final SecurityStringWrapper _tmpItineraryId_1;
          _tmpItineraryId_1 = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfItineraryId_1));
          final SecurityStringWrapper _tmpFacilityId;
          _tmpFacilityId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfFacilityId));
          _tmpItineraryFacilityItem = new ItineraryFacilityItemEntity(_tmpItineraryId_1,_tmpFacilityId);
          final String _tmpFacilityName;
          _tmpFacilityName = _cursor.getString(_cursorIndexOfFacilityName);
          _tmpItineraryFacilityItem.facilityName = _tmpFacilityName;
          final String _tmpFacilityAvatarUrl;
          _tmpFacilityAvatarUrl = _cursor.getString(_cursorIndexOfFacilityAvatarUrl);
          _tmpItineraryFacilityItem.facilityAvatarUrl = _tmpFacilityAvatarUrl;
          final String _tmpLand;
          _tmpLand = _cursor.getString(_cursorIndexOfLand);
          _tmpItineraryFacilityItem.land = _tmpLand;
          final String _tmpLocation;
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
          _tmpItineraryFacilityItem.location = _tmpLocation;
          final String _tmpResortArea;
          _tmpResortArea = _cursor.getString(_cursorIndexOfResortArea);
          _tmpItineraryFacilityItem.resortArea = _tmpResortArea;
          final String _tmpResortCheckInTime;
          _tmpResortCheckInTime = _cursor.getString(_cursorIndexOfResortCheckInTime);
          _tmpItineraryFacilityItem.resortCheckInTime = _tmpResortCheckInTime;
          final String _tmpResortCheckOutTime;
          _tmpResortCheckOutTime = _cursor.getString(_cursorIndexOfResortCheckOutTime);
          _tmpItineraryFacilityItem.resortCheckOutTime = _tmpResortCheckOutTime;
        }  else  {
          _tmpItineraryFacilityItem = null;
        }
        // Each wrapper combines the three entities from the same joined row; any of them may be
        // null if all of its columns were NULL.
        _item = new NonBookableItemWrapper();
        _item.nonBookableItem = _tmpNonBookableItem;
        _item.itineraryItem = _tmpItineraryItem;
        _item.itineraryFacilityItem = _tmpItineraryFacilityItem;
        // Guests are keyed by the itinerary item's id column. For example, two rows with id A get
        // the same set instance and the map holds A once, so A is queried once. A row with a NULL
        // id gets no set from this code.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfId);
          HashSet<ItineraryGuestWrapper> _tmpCollection = _collectionGuests.get(_tmpKey);
          if (_tmpCollection == null) {
            _tmpCollection = new HashSet<ItineraryGuestWrapper>();
            _collectionGuests.put(_tmpKey, _tmpCollection);
          }
          _item.guests = _tmpCollection;
        }
        _result.add(_item);
      }
      // Runs after every row is read so that one IN query covers all itinerary ids; it fills the
      // shared sets in place, which is why the already built result list is complete on return.
      __fetchRelationshipitineraryGuestAscomDisneyWdproItineraryCacheModelWrapperItineraryGuestWrapper(_collectionGuests);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills each guest's identifier set. Keys are guest ids, and each returned row is added to the
   * set stored under its guest_id.
   */
  private void __fetchRelationshipguestIdentifierAscomDisneyWdproItineraryCacheModelEntityGuestIdentifierEntity(ArrayMap<String, HashSet<GuestIdentifierEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (!__mapKeySet.isEmpty()) {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // The IN list is built at runtime with one placeholder per key. For example, three keys give
      // IN (?,?,?), and the statement is acquired with three arguments.
      _stringBuilder.append("SELECT guest_id,value,type FROM `guest_identifier` WHERE guest_id IN (");
      final int _inputSize = __mapKeySet.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      final int _argCount = 0 + _inputSize;
      final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      // Keys are bound in key-set iteration order starting at index 1, so each placeholder gets
      // one key and the count matches the placeholders written above.
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
      final Cursor _cursor = __db.query(_stmt);
      try {
        // If the result has no guest_id column the method returns early, leaving every set empty;
        // otherwise the column is present and rows can be matched to keys.
        final int _itemKeyIndex = _cursor.getColumnIndex("guest_id");
        if (_itemKeyIndex == -1) {
          return;
        }
        final int _cursorIndexOfGuestId = _cursor.getColumnIndexOrThrow("guest_id");
        final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        while (_cursor.moveToNext()) {
          // Rows with a NULL key, or a key that is not in the map, are skipped; only sets that
          // were requested receive entries.
          if (!_cursor.isNull(_itemKeyIndex)) {
            final String _tmpKey = _cursor.getString(_itemKeyIndex);
            final HashSet<GuestIdentifierEntity> _tmpCollection = _map.get(_tmpKey);
            if (_tmpCollection != null) {
              final GuestIdentifierEntity _item_1;
              final SecurityStringWrapper _tmpGuestId;
              // The guest id is read back into its wrapped form for the entity, while the raw
              // string above serves only as the map key.
              _tmpGuestId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfGuestId));
              final String _tmpValue;
              if (_cursor.isNull(_cursorIndexOfValue)) {
                _tmpValue = null;
              } else {
                _tmpValue = _cursor.getString(_cursorIndexOfValue);
              }
              final String _tmpType;
              if (_cursor.isNull(_cursorIndexOfType)) {
                _tmpType = null;
              } else {
                _tmpType = _cursor.getString(_cursorIndexOfType);
              }
              _item_1 = new GuestIdentifierEntity(_tmpGuestId,_tmpValue,_tmpType);
              _tmpCollection.add(_item_1);
            }
          }
        }
      } finally {
        _cursor.close();
      }
    }
  }

  /**
   * Fills each guest's relationship set in the same way as the identifier lookup: one IN query
   * over all guest ids, with each row added to the set stored under its guest_id.
   */
  private void __fetchRelationshipguestRelationshipAscomDisneyWdproItineraryCacheModelEntityGuestRelationshipEntity(ArrayMap<String, HashSet<GuestRelationshipEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (!__mapKeySet.isEmpty()) {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // Only the two columns the relationship entity needs are selected, matched by the guest_id
      // key.
      _stringBuilder.append("SELECT guest_id,relationship FROM `guest_relationship` WHERE guest_id IN (");
      final int _inputSize = __mapKeySet.size();
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
      _stringBuilder.append(")");
      final String _sql = _stringBuilder.toString();
      final int _argCount = 0 + _inputSize;
      final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
      int _argIndex = 1;
      // One bound argument per key, in key-set order from index 1, matching the placeholders
      // appended above.
      for (String _item : __mapKeySet) {
        if (_item == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _item);
        }
        _argIndex++;
      }
      final Cursor _cursor = __db.query(_stmt);
      try {
        // A missing guest_id column ends the method early with all requested sets left empty.
        final int _itemKeyIndex = _cursor.getColumnIndex("guest_id");
        if (_itemKeyIndex == -1) {
          return;
        }
        final int _cursorIndexOfGuestId = _cursor.getColumnIndexOrThrow("guest_id");
        final int _cursorIndexOfRelationship = _cursor.getColumnIndexOrThrow("relationship");
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_itemKeyIndex)) {
            final String _tmpKey = _cursor.getString(_itemKeyIndex);
            final HashSet<GuestRelationshipEntity> _tmpCollection = _map.get(_tmpKey);
            if (_tmpCollection != null) {
              final GuestRelationshipEntity _item_1;
              final SecurityStringWrapper _tmpGuestId;
              _tmpGuestId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfGuestId));
              final String _tmpRelationship;
              if (_cursor.isNull(_cursorIndexOfRelationship)) {
                _tmpRelationship = null;
              } else {
                _tmpRelationship = _cursor.getString(_cursorIndexOfRelationship);
              }
              // Relationship may be null when the column is NULL; the guest id always goes through
              // the wrapper converter.
              _item_1 = new GuestRelationshipEntity(_tmpGuestId,_tmpRelationship);
              _tmpCollection.add(_item_1);
            }
          }
        }
      } finally {
        _cursor.close();
      }
    }
  }

  /**
   * Loads guest rows for all guest ids at once, adds a guest wrapper to each requesting set, and
   * gathers the ids needed for the identifier and relationship lookups that run at its end.
   */
  private void __fetchRelationshipguestAscomDisneyWdproItineraryCacheModelWrapperGuestWrapper(ArrayMap<String, HashSet<GuestWrapper>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (!__mapKeySet.isEmpty()) {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // Guests are matched on the guest table's id column, which holds the same values that
      // itinerary_guest.guest_id used as keys.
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
        _argIndex++;
      }
      final Cursor _cursor = __db.query(_stmt);
      try {
        // Without an id column no row can be matched, so the method returns before creating the
        // nested maps or running the nested lookups.
        final int _itemKeyIndex = _cursor.getColumnIndex("id");
        if (_itemKeyIndex == -1) {
          return;
        }
        // Both nested maps are keyed by the guest row's id; each holds one shared set per guest,
        // which the lookups at the end of this method fill.
        ArrayMap<String, HashSet<GuestIdentifierEntity>> _collectionGuestIdentifierEntity = new ArrayMap<String, HashSet<GuestIdentifierEntity>>();
        ArrayMap<String, HashSet<GuestRelationshipEntity>> _collectionRelationships = new ArrayMap<String, HashSet<GuestRelationshipEntity>>();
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
            final String _tmpKey = _cursor.getString(_itemKeyIndex);
            final HashSet<GuestWrapper> _tmpCollection = _map.get(_tmpKey);
            if (_tmpCollection != null) {
              final GuestWrapper _item_1;
              final GuestEntity _tmpGuestEntity;
              // The guest entity is built unless all twenty selected columns are NULL; otherwise
              // it is left null while the wrapper is still created.
              if (! (_cursor.isNull(_cursorIndexOfXid) && _cursor.isNull(_cursorIndexOfUserSwid) && _cursor.isNull(_cursorIndexOfSwid) && _cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfAgeGroup) && _cursor.isNull(_cursorIndexOfRedemptionsAllowed) && _cursor.isNull(_cursorIndexOfRedemptionsRemaining) && _cursor.isNull(_cursorIndexOfProfileHref) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfAvatarId) && _cursor.isNull(_cursorIndexOfGuestId) && _cursor.isNull(_cursorIndexOfAccessClassification) && _cursor.isNull(_cursorIndexOfGroupClassification) && _cursor.isNull(_cursorIndexOfGroupClassificationDescription) && _cursor.isNull(_cursorIndexOfAge) && _cursor.isNull(_cursorIndexOfGuestType) && _cursor.isNull(_cursorIndexOfAvatar) && _cursor.isNull(_cursorIndexOfEmails) && _cursor.isNull(_cursorIndexOfPhones))) {
                final SecurityStringWrapper _tmpXid;
                _tmpXid = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfXid));
                final String _tmpUserSwid;
                if (_cursor.isNull(_cursorIndexOfUserSwid)) {
                  _tmpUserSwid = null;
                } else {
                  _tmpUserSwid = _cursor.getString(_cursorIndexOfUserSwid);
                }
                // The constructor takes the wrapped id but the plain user_swid string, unlike the
                // other id columns, which go through the wrapper converter.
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
                // Redemption counts are read as strings and handed to the integer wrapper
                // converter, which returns the wrapped number type.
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
                if (_cursor.isNull(_cursorIndexOfAvatarId)) {
                  _tmpAvatarId = null;
                } else {
                  _tmpAvatarId = _cursor.getString(_cursorIndexOfAvatarId);
                }
                _tmpGuestEntity.avatarId = _tmpAvatarId;
                final String _tmpGuestId;
                if (_cursor.isNull(_cursorIndexOfGuestId)) {
                  _tmpGuestId = null;
                } else {
                  _tmpGuestId = _cursor.getString(_cursorIndexOfGuestId);
                }
                _tmpGuestEntity.guestId = _tmpGuestId;
                final AccessClassificationType _tmpAccessClassification;
                // Classification values, the avatar, emails and phones are stored as strings and
                // decoded by the guest converter helpers.
                _tmpAccessClassification = GuestConverter.stringToAccessClassificationType(_cursor.getString(_cursorIndexOfAccessClassification));
                _tmpGuestEntity.accessClassification = _tmpAccessClassification;
                final GroupClassificationType _tmpGroupClassification;
                _tmpGroupClassification = GuestConverter.stringToGroupClassificationType(_cursor.getString(_cursorIndexOfGroupClassification));
                _tmpGuestEntity.groupClassification = _tmpGroupClassification;
                final String _tmpGroupClassificationDescription;
                _tmpGroupClassificationDescription = _cursor.getString(_cursorIndexOfGroupClassificationDescription);
                _tmpGuestEntity.groupClassificationDescription = _tmpGroupClassificationDescription;
                final int _tmpAge;
                // Age is read directly as an int.
                _tmpAge = _cursor.getInt(_cursorIndexOfAge);
                _tmpGuestEntity.age = _tmpAge;
                final String _tmpGuestType;
                _tmpGuestType = _cursor.getString(_cursorIndexOfGuestType);
                _tmpGuestEntity.guestType = _tmpGuestType;
                final Avatar _tmpAvatar;
                _tmpAvatar = GuestConverter.stringToAvatar(_cursor.getString(_cursorIndexOfAvatar));
                _tmpGuestEntity.avatar = _tmpAvatar;
                final List<GuestDTO.EmailDTO> _tmpEmails;
                _tmpEmails = GuestConverter.stringToEmails(_cursor.getString(_cursorIndexOfEmails));
                _tmpGuestEntity.emails = _tmpEmails;
                final List<GuestDTO.PhoneDTO> _tmpPhones;
                _tmpPhones = GuestConverter.stringToPhones(_cursor.getString(_cursorIndexOfPhones));
                _tmpGuestEntity.phones = _tmpPhones;
              }  else  {
                _tmpGuestEntity = null;
              }
              _item_1 = new GuestWrapper();
              _item_1.guestEntity = _tmpGuestEntity;
              // Identifier and relationship sets are keyed by the same guest id. A repeated id
              // reuses the existing set, so each guest id is queried once per nested lookup.
              if (!_cursor.isNull(_cursorIndexOfXid)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfXid);
                HashSet<GuestIdentifierEntity> _tmpCollection_1 = _collectionGuestIdentifierEntity.get(_tmpKey_1);
                if (_tmpCollection_1 == null) {
                  _tmpCollection_1 = new HashSet<GuestIdentifierEntity>();
                  _collectionGuestIdentifierEntity.put(_tmpKey_1, _tmpCollection_1);
                }
                _item_1.guestIdentifierEntity = _tmpCollection_1;
              }
              if (!_cursor.isNull(_cursorIndexOfXid)) {
                final String _tmpKey_2 = _cursor.getString(_cursorIndexOfXid);
                HashSet<GuestRelationshipEntity> _tmpCollection_2 = _collectionRelationships.get(_tmpKey_2);
                if (_tmpCollection_2 == null) {
                  _tmpCollection_2 = new HashSet<GuestRelationshipEntity>();
                  _collectionRelationships.put(_tmpKey_2, _tmpCollection_2);
                }
                _item_1.relationships = _tmpCollection_2;
              }
              // The new guest wrapper goes into the set of the itinerary guest that asked for this
              // id; because the key is unique, that is one wrapper per guest row returned.
              _tmpCollection.add(_item_1);
            }
          }
        }
        // Runs after the loop so each nested lookup covers every guest id gathered; identifiers
        // and relationships fill the sets already attached to the wrappers.
        __fetchRelationshipguestIdentifierAscomDisneyWdproItineraryCacheModelEntityGuestIdentifierEntity(_collectionGuestIdentifierEntity);
        __fetchRelationshipguestRelationshipAscomDisneyWdproItineraryCacheModelEntityGuestRelationshipEntity(_collectionRelationships);
      } finally {
        _cursor.close();
      }
    }
  }

  /**
   * Fills role sets keyed by numeric itinerary-guest row ids, using one IN query over all
   * requested ids.
   */
  private void __fetchRelationshipitineraryGuestRoleAscomDisneyWdproItineraryCacheModelEntityItineraryGuestRoleEntity(ArrayMap<Long, HashSet<ItineraryGuestRoleEntity>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (!__mapKeySet.isEmpty()) {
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
          // Keys are numeric, so they are bound as longs rather than strings.
          _stmt.bindLong(_argIndex, _item);
        }
        _argIndex++;
      }
      final Cursor _cursor = __db.query(_stmt);
      try {
        // A missing itinerary_guest_id column returns early, leaving every role set empty.
        final int _itemKeyIndex = _cursor.getColumnIndex("itinerary_guest_id");
        if (_itemKeyIndex == -1) {
          return;
        }
        final int _cursorIndexOfItineraryGuestId = _cursor.getColumnIndexOrThrow("itinerary_guest_id");
        final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_itemKeyIndex)) {
            // The long read from the cursor is boxed so the map lookup compares it by value
            // against the boxed keys gathered by the itinerary-guest lookup.
            final Long _tmpKey = _cursor.getLong(_itemKeyIndex);
            final HashSet<ItineraryGuestRoleEntity> _tmpCollection = _map.get(_tmpKey);
            if (_tmpCollection != null) {
              final ItineraryGuestRoleEntity _item_1;
              final long _tmpItineraryGuestId;
              _tmpItineraryGuestId = _cursor.getLong(_cursorIndexOfItineraryGuestId);
              final SecurityStringWrapper _tmpRole;
              // Each role string is wrapped before it is stored alongside the numeric id.
              _tmpRole = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfRole));
              _item_1 = new ItineraryGuestRoleEntity(_tmpItineraryGuestId,_tmpRole);
              _tmpCollection.add(_item_1);
            }
          }
        }
      } finally {
        _cursor.close();
      }
    }
  }

  /**
   * Loads itinerary-guest rows for all itinerary ids at once, adds one wrapper per row to the
   * matching set, and collects guest ids and row ids for the guest and role lookups.
   */
  private void __fetchRelationshipitineraryGuestAscomDisneyWdproItineraryCacheModelWrapperItineraryGuestWrapper(ArrayMap<String, HashSet<ItineraryGuestWrapper>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (!__mapKeySet.isEmpty()) {
      final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
      // Rows are matched on itinerary_id, the same values the top query used as keys from the
      // itinerary item id column.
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
        _argIndex++;
      }
      final Cursor _cursor = __db.query(_stmt);
      try {
        // A missing itinerary_id column returns before the nested maps are built, so no guest or
        // role lookups run.
        final int _itemKeyIndex = _cursor.getColumnIndex("itinerary_id");
        if (_itemKeyIndex == -1) {
          return;
        }
        // Guest sets are keyed by guest id strings and role sets by numeric row ids; both are
        // filled only after this loop ends.
        ArrayMap<String, HashSet<GuestWrapper>> _collectionGuests = new ArrayMap<String, HashSet<GuestWrapper>>();
        ArrayMap<Long, HashSet<ItineraryGuestRoleEntity>> _collectionRoles = new ArrayMap<Long, HashSet<ItineraryGuestRoleEntity>>();
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfGuestId = _cursor.getColumnIndexOrThrow("guest_id");
        final int _cursorIndexOfItineraryId = _cursor.getColumnIndexOrThrow("itinerary_id");
        while (_cursor.moveToNext()) {
          if (!_cursor.isNull(_itemKeyIndex)) {
            final String _tmpKey = _cursor.getString(_itemKeyIndex);
            final HashSet<ItineraryGuestWrapper> _tmpCollection = _map.get(_tmpKey);
            if (_tmpCollection != null) {
              final ItineraryGuestWrapper _item_1;
              final ItineraryGuestEntity _tmpItineraryGuestEntity;
              // The itinerary-guest entity is built unless id, guest_id and itinerary_id are all
              // NULL.
              if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfGuestId) && _cursor.isNull(_cursorIndexOfItineraryId))) {
                final SecurityStringWrapper _tmpGuestId;
                _tmpGuestId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfGuestId));
                final SecurityStringWrapper _tmpItineraryId;
                _tmpItineraryId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfItineraryId));
                _tmpItineraryGuestEntity = new ItineraryGuestEntity(_tmpGuestId,_tmpItineraryId);
                final long _tmpId;
                // The row id is assigned after construction because the constructor takes only the
                // guest and itinerary ids.
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _tmpItineraryGuestEntity.id = _tmpId;
              }  else  {
                _tmpItineraryGuestEntity = null;
              }
              _item_1 = new ItineraryGuestWrapper();
              _item_1.itineraryGuestEntity = _tmpItineraryGuestEntity;
              // Guests are keyed by guest_id, so several itinerary guests that point to the same
              // guest share one set and one guest row lookup.
              if (!_cursor.isNull(_cursorIndexOfGuestId)) {
                final String _tmpKey_1 = _cursor.getString(_cursorIndexOfGuestId);
                HashSet<GuestWrapper> _tmpCollection_1 = _collectionGuests.get(_tmpKey_1);
                if (_tmpCollection_1 == null) {
                  _tmpCollection_1 = new HashSet<GuestWrapper>();
                  _collectionGuests.put(_tmpKey_1, _tmpCollection_1);
                }
                _item_1.guests = _tmpCollection_1;
              }
              // Roles are keyed by this row's own id, so each itinerary guest has its own role
              // set.
              if (!_cursor.isNull(_cursorIndexOfId)) {
                final Long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
                HashSet<ItineraryGuestRoleEntity> _tmpCollection_2 = _collectionRoles.get(_tmpKey_2);
                if (_tmpCollection_2 == null) {
                  _tmpCollection_2 = new HashSet<ItineraryGuestRoleEntity>();
                  _collectionRoles.put(_tmpKey_2, _tmpCollection_2);
                }
                _item_1.roles = _tmpCollection_2;
              }
              // Adds the wrapper to the set held by the top-level result for this itinerary id;
              // wrappers from different rows with the same itinerary id land in the same set.
              _tmpCollection.add(_item_1);
            }
          }
        }
        // Runs after the loop so each nested lookup sees every collected key. The guest lookup
        // fills its sets and then runs its own identifier and relationship lookups before the role
        // lookup runs.
        __fetchRelationshipguestAscomDisneyWdproItineraryCacheModelWrapperGuestWrapper(_collectionGuests);
        __fetchRelationshipitineraryGuestRoleAscomDisneyWdproItineraryCacheModelEntityItineraryGuestRoleEntity(_collectionRoles);
      } finally {
        _cursor.close();
      }
    }
  }
}
