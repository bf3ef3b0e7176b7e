/*
 * Stores and reads cached dining reservations in a Room SQLite database, and rebuilds each one
 * with its itinerary item, its facility details and a tree of guests. Writes go through one
 * insertion adapter that binds an entity's six fields into an INSERT OR REPLACE inside a
 * transaction. Reads start with one joined query for the top rows. Guest sets are then filled
 * level by level with batched IN queries: itinerary guests by itinerary id, then guests and roles,
 * then guest identifiers and relationships. Each level first collects child keys into a map of
 * empty sets and hands those sets to its wrappers, and only then runs the child query that fills
 * them, so the sets are shared by reference and stay empty until that query has run.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import com.evtetec.wdpro.itinerary_cache.model.entity.DiningItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestIdentifierEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestRelationshipEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryFacilityItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestRoleEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.util.CommonTypesConverter;
import com.evtetec.wdpro.itinerary_cache.model.util.GuestConverter;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.DiningItemWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.GuestWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ItineraryGuestWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityBooleanWrapper;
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
 * Room data-access implementation for the dining_item table, reading and writing through one
 * RoomDatabase. Every read helper works on the caller's thread. The helpers are private and are
 * reached only through getAllDiningItems, which calls the itinerary-guest helper, and that helper
 * calls the deeper ones in turn.
 */
public final class DiningItemDao_Impl implements DiningItemDao {
  /**
   * Database used for the insert transaction and for every query below. It is passed in once and
   * never replaced, so all reads and writes share its connection handling.
   */
  private final RoomDatabase __db;

  /**
   * Adapter built once in the constructor and reused for every insert. It pairs the fixed INSERT
   * statement with the bind method that copies a DiningItemEntity into that statement.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDiningItemEntity;

  /**
   * Sets up the insertion adapter before any DAO method can be called. The anonymous adapter only
   * describes the SQL and the binding; nothing is written until insertDiningItemEntity runs.
   */
  public DiningItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiningItemEntity = new EntityInsertionAdapter<DiningItemEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that on a uniqueness conflict SQLite deletes the conflicting row and
        // inserts this one, so inserting an entity that already exists overwrites it instead of
        // failing. The six column names fix the order of the placeholders, and bind must fill
        // positions 1 to 6 in that same order.
        return "INSERT OR REPLACE INTO `dining_item`(`itinerary_id`,`confirmation_number`,`meal_period`,`credit_card_guaranteed`,`allergies`,`special_request`) VALUES (?,?,?,?,?,?)";
      }

      // Binds one entity's fields to positions 1 to 6, following the column list in createQuery.
      // Moving or adding a column means changing both places, or values land in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, DiningItemEntity value) {
        // The itinerary id is stored as the text the converter returns. A null result binds SQL
        // NULL, because bindString cannot take null.
        final String _tmp;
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
        // The meal period is a plain String, so it is bound directly with no converter, and a null
        // field becomes SQL NULL.
        if (value.mealPeriod == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.mealPeriod);
        }
        // The primitive boolean is stored as an integer: true binds 1 and false binds 0. The read
        // path turns it back with a test against zero.
        final int _tmp_2;
        _tmp_2 = value.creditCardGuaranteed ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        // Both the allergy flag and the special-request flag are wrapped booleans, so they are
        // stored as converter text rather than as 0 or 1, and a null converter result binds NULL.
        final String _tmp_3;
        _tmp_3 = CommonTypesConverter.securityBooleanWrapperToString(value.hasAllergies);
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = CommonTypesConverter.securityBooleanWrapperToString(value.hasSpecialRequests);
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_4);
        }
      }
    };
  }

  /**
   * Writes one dining entity through the shared adapter inside its own transaction. The write
   * either commits in full or is rolled back.
   */
  @Override
  public void insertDiningItemEntity(final DiningItemEntity diningItemEntity) {
    // Opens the transaction. It must be paired with endTransaction in the finally block below, or
    // the database stays locked in that transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDiningItemEntity.insert(diningItemEntity);
      // Marks success only after insert returns. If insert throws, this line is skipped and
      // endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      // Commits when the transaction was marked successful, and rolls back otherwise. It runs even
      // when insert throws.
      __db.endTransaction();
    }
  }

  /**
   * Returns one wrapper per joined row for the given swid, leaving out rows whose entity status
   * equals deleteStatus, with each wrapper's guest set filled by the nested fetch helpers. An
   * empty result gives an empty list, and the guest fetch then returns at once because no keys
   * were collected.
   */
  @Override
  public List<DiningItemWrapper> getAllDiningItems(final SecurityStringWrapper swid,
      final EntityStatus deleteStatus) {
    // The two INNER JOINs keep only dining rows that have both an itinerary item and a facility
    // item with the same itinerary id. A dining row missing either one is not returned. Rows whose
    // entity_status is NULL are dropped as well, because NULL != ? is never true.
    final String _sql = "SELECT * FROM dining_item INNER JOIN itinerary_item ON itinerary_item.id = dining_item.itinerary_id INNER JOIN itinerary_facility_item ON itinerary_facility_item.facility_itinerary_id = dining_item.itinerary_id WHERE itinerary_item.user_SWID = ? AND entity_status != ?";
    // Takes a pooled query object with room for two arguments. It must be released after the
    // cursor is closed, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp;
    // The swid wrapper is turned into the same text form that the write path stores, so the
    // equality test compares like with like.
    _tmp = CommonTypesConverter.securityStringWrapperToString(swid);
    if (_tmp == null) {
      // This binds SQL NULL. Because "= NULL" is never true in SQL, a null swid returns
      // no rows. In the same way, a null deleteStatus makes "!= NULL" exclude every row.
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The second placeholder is the status to exclude. It is converted to text the same way stored
    // statuses are.
    _argIndex = 2;
    final String _tmp_1;
    _tmp_1 = CommonTypesConverter.entityStatusToString(deleteStatus);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    // The cursor is closed and the statement released in the finally block, even if reading a row
    // throws.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Maps each itinerary item id to the one guest set shared by every wrapper with that id. The
      // sets stay empty until the itinerary-guest fetch runs after the loop.
      final ArrayMap<String, HashSet<ItineraryGuestWrapper>> _collectionGuests = new ArrayMap<String, HashSet<ItineraryGuestWrapper>>();
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing, so renaming
      // a table column without updating these lookups breaks this query at run time.
      final int _cursorIndexOfItineraryId = _cursor.getColumnIndexOrThrow("itinerary_id");
      final int _cursorIndexOfConfirmationNumber = _cursor.getColumnIndexOrThrow("confirmation_number");
      final int _cursorIndexOfMealPeriod = _cursor.getColumnIndexOrThrow("meal_period");
      final int _cursorIndexOfCreditCardGuaranteed = _cursor.getColumnIndexOrThrow("credit_card_guaranteed");
      final int _cursorIndexOfHasAllergies = _cursor.getColumnIndexOrThrow("allergies");
      final int _cursorIndexOfHasSpecialRequests = _cursor.getColumnIndexOrThrow("special_request");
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
      // The facility table's key column has its own name, facility_itinerary_id, so it can be read
      // apart from the dining table's itinerary_id in this joined row.
      final int _cursorIndexOfItineraryId_1 = _cursor.getColumnIndexOrThrow("facility_itinerary_id");
      final int _cursorIndexOfFacilityId = _cursor.getColumnIndexOrThrow("facility_id");
      final int _cursorIndexOfFacilityName = _cursor.getColumnIndexOrThrow("facility_name");
      final int _cursorIndexOfFacilityAvatarUrl = _cursor.getColumnIndexOrThrow("facility_avatar_url");
      final int _cursorIndexOfLand = _cursor.getColumnIndexOrThrow("land");
      final int _cursorIndexOfLocation = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfResortArea = _cursor.getColumnIndexOrThrow("resort_area");
      final int _cursorIndexOfResortCheckInTime = _cursor.getColumnIndexOrThrow("resort_check_in_time");
      final int _cursorIndexOfResortCheckOutTime = _cursor.getColumnIndexOrThrow("resort_check_out_time");
      // The list is sized from the row count up front, so adding rows never has to grow it.
      final List<DiningItemWrapper> _result = new ArrayList<DiningItemWrapper>(_cursor.getCount());
      // Each row builds three optional parts and one wrapper. Rows are kept in cursor order, and
      // no deduplication is done at this level.
      while(_cursor.moveToNext()) {
        final DiningItemEntity _tmpDiningItem;
        // The dining entity is built only when at least one of its six columns is non-null; if all
        // six are NULL, the wrapper's diningItem is null instead of an empty entity.
        if (! (_cursor.isNull(_cursorIndexOfItineraryId) && _cursor.isNull(_cursorIndexOfConfirmationNumber) && _cursor.isNull(_cursorIndexOfMealPeriod) && _cursor.isNull(_cursorIndexOfCreditCardGuaranteed) && _cursor.isNull(_cursorIndexOfHasAllergies) && _cursor.isNull(_cursorIndexOfHasSpecialRequests))) {
          final SecurityStringWrapper _tmpItineraryId;
          _tmpItineraryId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfItineraryId));
          _tmpDiningItem = new DiningItemEntity(_tmpItineraryId);
          final SecurityStringWrapper _tmpConfirmationNumber;
          _tmpConfirmationNumber = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfConfirmationNumber));
          _tmpDiningItem.confirmationNumber = _tmpConfirmationNumber;
          final String _tmpMealPeriod;
          _tmpMealPeriod = _cursor.getString(_cursorIndexOfMealPeriod);
          _tmpDiningItem.mealPeriod = _tmpMealPeriod;
          final boolean _tmpCreditCardGuaranteed;
          // The flag is read with getInt and compared to zero, which matches the 1 or 0 that bind
          // writes. Any other nonzero value also reads as true.
          _tmpCreditCardGuaranteed = _cursor.getInt(_cursorIndexOfCreditCardGuaranteed) != 0;
          _tmpDiningItem.creditCardGuaranteed = _tmpCreditCardGuaranteed;
          final SecurityBooleanWrapper _tmpHasAllergies;
          _tmpHasAllergies = CommonTypesConverter.stringToSecurityBooleanWrapper(_cursor.getString(_cursorIndexOfHasAllergies));
          _tmpDiningItem.hasAllergies = _tmpHasAllergies;
          final SecurityBooleanWrapper _tmpHasSpecialRequests;
          _tmpHasSpecialRequests = CommonTypesConverter.stringToSecurityBooleanWrapper(_cursor.getString(_cursorIndexOfHasSpecialRequests));
          _tmpDiningItem.hasSpecialRequests = _tmpHasSpecialRequests;
        }  else  {
          _tmpDiningItem = null;
        }
        final ItineraryItemEntity _tmpItineraryItem;
        // Same all-NULL test for the eleven itinerary item columns. Only when every one is NULL is
        // itineraryItem left null.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserSwid) && _cursor.isNull(_cursorIndexOfEntityStatus) && _cursor.isNull(_cursorIndexOfLastUpdate) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfManageable) && _cursor.isNull(_cursorIndexOfStartDateTime) && _cursor.isNull(_cursorIndexOfEndDateTime) && _cursor.isNull(_cursorIndexOfPartyMix) && _cursor.isNull(_cursorIndexOfLinks))) {
          final SecurityStringWrapper _tmpId;
          _tmpId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfId));
          final SecurityStringWrapper _tmpUserSwid;
          _tmpUserSwid = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfUserSwid));
          // The id and owner swid go through the constructor. The other fields are assigned
          // afterwards, so the constructor gets only these two values.
          _tmpItineraryItem = new ItineraryItemEntity(_tmpId,_tmpUserSwid);
          final EntityStatus _tmpEntityStatus;
          // The status, dates, party mix and links are stored as text and turned back into objects
          // by the shared converter. A change to how the converter writes them must keep these
          // reads in step.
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
          _tmpManageable = _cursor.getInt(_cursorIndexOfManageable) != 0;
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
          _tmpLinks = CommonTypesConverter.stringToMap(_cursor.getString(_cursorIndexOfLinks));
          _tmpItineraryItem.links = _tmpLinks;
        }  else  {
          _tmpItineraryItem = null;
        }
        final ItineraryFacilityItemEntity _tmpItineraryFacilityItem;
        // Same all-NULL test for the nine facility columns. If all of them are NULL,
        // itineraryFacilityItem is null.
        if (! (_cursor.isNull(_cursorIndexOfItineraryId_1) && _cursor.isNull(_cursorIndexOfFacilityId) && _cursor.isNull(_cursorIndexOfFacilityName) && _cursor.isNull(_cursorIndexOfFacilityAvatarUrl) && _cursor.isNull(_cursorIndexOfLand) && _cursor.isNull(_cursorIndexOfLocation) && _cursor.isNull(_cursorIndexOfResortArea) && _cursor.isNull(_cursorIndexOfResortCheckInTime) && _cursor.isNull(_cursorIndexOfResortCheckOutTime))) {
          final SecurityStringWrapper _tmpItineraryId_1;
          _tmpItineraryId_1 = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfItineraryId_1));
          final SecurityStringWrapper _tmpFacilityId;
          _tmpFacilityId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfFacilityId));
          // The facility entity takes its two ids in the constructor. The name, avatar URL, land,
          // location, resort area and check-in and check-out times are then copied as plain
          // strings.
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
        final DiningItemWrapper _item;
        _item = new DiningItemWrapper();
        _item.diningItem = _tmpDiningItem;
        _item.itineraryItem = _tmpItineraryItem;
        _item.itineraryFacilityItem = _tmpItineraryFacilityItem;
        // The guest set is attached only when the itinerary item id is present, so a row with a
        // NULL id keeps guests unset rather than getting an empty set.
        if (!_cursor.isNull(_cursorIndexOfId)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfId);
          // Reuses the set already made for this id. For example, two joined rows with id "X" get
          // the same set object, and any guests later added under "X" show up in both wrappers.
          HashSet<ItineraryGuestWrapper> _tmpCollection = _collectionGuests.get(_tmpKey);
          if (_tmpCollection == null) {
            _tmpCollection = new HashSet<ItineraryGuestWrapper>();
            _collectionGuests.put(_tmpKey, _tmpCollection);
          }
          _item.guests = _tmpCollection;
        }
        // The wrapper is added now with a still-empty guest set. The set is filled in place after
        // the loop, so the wrappers in the list see the final contents.
        _result.add(_item);
      }
      // Must run after the loop, once every key is in the map, so that one batched IN query covers
      // all itinerary ids. It also runs before the cursor is closed, in the same try block.
      __fetchRelationshipitineraryGuestAscomDisneyWdproItineraryCacheModelWrapperItineraryGuestWrapper(_collectionGuests);
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is given back. Closing it here also
      // covers the return path and any exception above.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills sets of guest identifiers keyed by guest id with one IN query. Rows are matched back to
   * their set through the guest_id column. It is called by the guest fetch after that fetch has
   * collected its keys.
   */
  private void __fetchRelationshipguestIdentifierAscomDisneyWdproItineraryCacheModelEntityGuestIdentifierEntity(
      final ArrayMap<String, HashSet<GuestIdentifierEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // Skips the query when no key was collected, since an empty IN list would not be valid SQL.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Builds one placeholder per key. For example, keys {"A","B"} give WHERE guest_id IN (?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT guest_id,value,type FROM `guest_identifier` WHERE guest_id IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of keys, because this query has no fixed placeholders
    // besides the IN list.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in key-set order starting at position 1. For keys {"A","B"}, "A" goes to 1 and
    // "B" to 2. A null key binds SQL NULL, which matches no row in IN.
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
      // Finds the key column without throwing. If it is absent, the method returns with every set
      // left empty, and the finally block still closes the cursor.
      final int _itemKeyIndex = _cursor.getColumnIndex("guest_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGuestId = _cursor.getColumnIndexOrThrow("guest_id");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      // Rows with a NULL guest_id are skipped, since they cannot be matched to any set.
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          // A row whose key has no set in the map is ignored, so only ids that the caller asked
          // for get entries.
          final HashSet<GuestIdentifierEntity> _tmpCollection = _map.get(_tmpKey);
          if (_tmpCollection != null) {
            final GuestIdentifierEntity _item_1;
            final SecurityStringWrapper _tmpGuestId;
            _tmpGuestId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfGuestId));
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            // Each row becomes a new entity added to the shared set. Because the caller's wrappers
            // hold this same set, they see the entity with no further copying.
            _item_1 = new GuestIdentifierEntity(_tmpGuestId,_tmpValue,_tmpType);
            _tmpCollection.add(_item_1);
          }
        }
      }
    } finally {
      // Only the cursor is closed here. The early return inside try also passes through this
      // block.
      _cursor.close();
    }
  }

  /**
   * Fills sets of guest relationships keyed by guest id in the same way as the identifier fetch,
   * but reads the guest_relationship table and keeps only the relationship text besides the id.
   */
  private void __fetchRelationshipguestRelationshipAscomDisneyWdproItineraryCacheModelEntityGuestRelationshipEntity(
      final ArrayMap<String, HashSet<GuestRelationshipEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects just the key and the relationship column. One placeholder is added per collected
    // guest id, so two ids give IN (?,?).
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
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          // Matches each row to the set for its guest id. Rows for ids not in the map are passed
          // over.
          final HashSet<GuestRelationshipEntity> _tmpCollection = _map.get(_tmpKey);
          if (_tmpCollection != null) {
            final GuestRelationshipEntity _item_1;
            final SecurityStringWrapper _tmpGuestId;
            _tmpGuestId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfGuestId));
            final String _tmpRelationship;
            _tmpRelationship = _cursor.getString(_cursorIndexOfRelationship);
            // The guest id is turned back into its wrapper and the relationship is kept as plain
            // text.
            _item_1 = new GuestRelationshipEntity(_tmpGuestId,_tmpRelationship);
            _tmpCollection.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills sets of guest wrappers keyed by guest id with one IN query on the guest table. While
   * reading, it collects the keys for each guest's identifiers and relationships, then runs those
   * two child fetches before closing its cursor.
   */
  private void __fetchRelationshipguestAscomDisneyWdproItineraryCacheModelWrapperGuestWrapper(
      final ArrayMap<String, HashSet<GuestWrapper>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The column list is spelled out, so any column added to the guest table must be added here,
    // and to the index lookups and all-NULL test below, before it is read.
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
      // Rows are matched to the caller's sets through the id column. If that column is missing,
      // the method returns early, leaving the guest sets and their children empty.
      final int _itemKeyIndex = _cursor.getColumnIndex("id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Two key-to-set maps for the next level down, both keyed by guest id. They are filled
      // during the loop and handed to the child fetches afterwards.
      final ArrayMap<String, HashSet<GuestIdentifierEntity>> _collectionGuestIdentifierEntity = new ArrayMap<String, HashSet<GuestIdentifierEntity>>();
      final ArrayMap<String, HashSet<GuestRelationshipEntity>> _collectionRelationships = new ArrayMap<String, HashSet<GuestRelationshipEntity>>();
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
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          final HashSet<GuestWrapper> _tmpCollection = _map.get(_tmpKey);
          if (_tmpCollection != null) {
            final GuestWrapper _item_1;
            final GuestEntity _tmpGuestEntity;
            // A GuestEntity is built only when at least one of the twenty columns is non-null. If
            // all of them are NULL, the wrapper still gets added, but its guestEntity is null.
            if (! (_cursor.isNull(_cursorIndexOfXid) && _cursor.isNull(_cursorIndexOfUserSwid) && _cursor.isNull(_cursorIndexOfSwid) && _cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfAgeGroup) && _cursor.isNull(_cursorIndexOfRedemptionsAllowed) && _cursor.isNull(_cursorIndexOfRedemptionsRemaining) && _cursor.isNull(_cursorIndexOfProfileHref) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfAvatarId) && _cursor.isNull(_cursorIndexOfGuestId) && _cursor.isNull(_cursorIndexOfAccessClassification) && _cursor.isNull(_cursorIndexOfGroupClassification) && _cursor.isNull(_cursorIndexOfGroupClassificationDescription) && _cursor.isNull(_cursorIndexOfAge) && _cursor.isNull(_cursorIndexOfGuestType) && _cursor.isNull(_cursorIndexOfAvatar) && _cursor.isNull(_cursorIndexOfEmails) && _cursor.isNull(_cursorIndexOfPhones))) {
              final SecurityStringWrapper _tmpXid;
              _tmpXid = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfXid));
              final String _tmpUserSwid;
              // user_swid is read as its stored text, without unwrapping.
              _tmpUserSwid = _cursor.getString(_cursorIndexOfUserSwid);
              // The constructor takes the wrapped id and the plain user_swid. The remaining
              // columns are copied onto the entity field by field.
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
              // Both redemption counts are read as text and passed to the integer-wrapper
              // converter, so the stored form must be what that converter expects.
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
              // Age is read with getInt into a primitive int, so it cannot be null on the entity.
              _tmpAge = _cursor.getInt(_cursorIndexOfAge);
              _tmpGuestEntity.age = _tmpAge;
              final String _tmpGuestType;
              _tmpGuestType = _cursor.getString(_cursorIndexOfGuestType);
              _tmpGuestEntity.guestType = _tmpGuestType;
              final Avatar _tmpAvatar;
              // The avatar, emails and phones are stored as text and rebuilt by GuestConverter.
              // Emails and phones come back as lists.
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
            // Both child sets are attached only when the guest id is present. A guest row with a
            // NULL id gets neither identifiers nor relationships set.
            if (!_cursor.isNull(_cursorIndexOfXid)) {
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfXid);
              // Guests with the same id share one identifier set, so the one batched query below
              // fills it for all of them.
              HashSet<GuestIdentifierEntity> _tmpCollection_1 = _collectionGuestIdentifierEntity.get(_tmpKey_1);
              if (_tmpCollection_1 == null) {
                _tmpCollection_1 = new HashSet<GuestIdentifierEntity>();
                _collectionGuestIdentifierEntity.put(_tmpKey_1, _tmpCollection_1);
              }
              _item_1.guestIdentifierEntity = _tmpCollection_1;
            }
            // The same key is read again for the relationship set, so each guest wrapper ends up
            // holding two separate sets filled by two separate queries.
            if (!_cursor.isNull(_cursorIndexOfXid)) {
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfXid);
              HashSet<GuestRelationshipEntity> _tmpCollection_2 = _collectionRelationships.get(_tmpKey_2);
              if (_tmpCollection_2 == null) {
                _tmpCollection_2 = new HashSet<GuestRelationshipEntity>();
                _collectionRelationships.put(_tmpKey_2, _tmpCollection_2);
              }
              _item_1.relationships = _tmpCollection_2;
            }
            // Adds the wrapper to the caller's set for this guest id. That caller's set is shared
            // with every itinerary guest that points at this guest.
            _tmpCollection.add(_item_1);
          }
        }
      }
      // Runs after the loop, so each child query sees every collected guest id at once. Both child
      // queries run while this cursor is still open.
      __fetchRelationshipguestIdentifierAscomDisneyWdproItineraryCacheModelEntityGuestIdentifierEntity(_collectionGuestIdentifierEntity);
      __fetchRelationshipguestRelationshipAscomDisneyWdproItineraryCacheModelEntityGuestRelationshipEntity(_collectionRelationships);
    } finally {
      // Closes the guest cursor once both child fetches have returned or one of them has thrown.
      _cursor.close();
    }
  }

  /**
   * Fills sets of itinerary guest roles keyed by the numeric itinerary guest row id. It uses one
   * IN query and binds Long keys instead of strings.
   */
  private void __fetchRelationshipitineraryGuestRoleAscomDisneyWdproItineraryCacheModelEntityItineraryGuestRoleEntity(
      final ArrayMap<Long, HashSet<ItineraryGuestRoleEntity>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the row id and the role. One placeholder is made for each collected id, so three ids
    // give IN (?,?,?).
    _stringBuilder.append("SELECT itinerary_guest_id,role FROM `itinerary_guest_role` WHERE itinerary_guest_id IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound as integers with bindLong, which matches the numeric itinerary_guest_id
    // column.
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
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final Long _tmpKey;
          // The key is boxed to a Long for the map lookup. ArrayMap compares keys with equals, so
          // a boxed value matches the stored key of the same number.
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          final HashSet<ItineraryGuestRoleEntity> _tmpCollection = _map.get(_tmpKey);
          if (_tmpCollection != null) {
            final ItineraryGuestRoleEntity _item_1;
            final long _tmpItineraryGuestId;
            // The id is read again from its own column index into a primitive long for the entity
            // constructor.
            _tmpItineraryGuestId = _cursor.getLong(_cursorIndexOfItineraryGuestId);
            final SecurityStringWrapper _tmpRole;
            _tmpRole = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfRole));
            // The role text is wrapped by the converter before the entity is built and added to
            // the shared set.
            _item_1 = new ItineraryGuestRoleEntity(_tmpItineraryGuestId,_tmpRole);
            _tmpCollection.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each itinerary's guest set from the itinerary_guest table, matching rows by
   * itinerary_id. While reading, it collects guest ids and itinerary guest row ids, then runs the
   * guest and role fetches that fill the sets it handed out.
   */
  private void __fetchRelationshipitineraryGuestAscomDisneyWdproItineraryCacheModelWrapperItineraryGuestWrapper(
      final ArrayMap<String, HashSet<ItineraryGuestWrapper>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects only the link columns. Full guest details come later from the guest fetch, through
    // guest_id.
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
      // Rows are grouped by itinerary_id, the same value used as the key by getAllDiningItems. If
      // the column is missing, the method returns early and every guest set stays empty.
      final int _itemKeyIndex = _cursor.getColumnIndex("itinerary_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // The guest map is keyed by the text guest_id, and the role map by the numeric row id. These
      // are the two keys the next fetches query on.
      final ArrayMap<String, HashSet<GuestWrapper>> _collectionGuests = new ArrayMap<String, HashSet<GuestWrapper>>();
      final ArrayMap<Long, HashSet<ItineraryGuestRoleEntity>> _collectionRoles = new ArrayMap<Long, HashSet<ItineraryGuestRoleEntity>>();
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGuestId = _cursor.getColumnIndexOrThrow("guest_id");
      final int _cursorIndexOfItineraryId = _cursor.getColumnIndexOrThrow("itinerary_id");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_itemKeyIndex);
          final HashSet<ItineraryGuestWrapper> _tmpCollection = _map.get(_tmpKey);
          if (_tmpCollection != null) {
            final ItineraryGuestWrapper _item_1;
            final ItineraryGuestEntity _tmpItineraryGuestEntity;
            // The link entity is built unless all three columns are NULL, in which case the
            // wrapper's itineraryGuestEntity is null.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfGuestId) && _cursor.isNull(_cursorIndexOfItineraryId))) {
              final SecurityStringWrapper _tmpGuestId;
              _tmpGuestId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfGuestId));
              final SecurityStringWrapper _tmpItineraryId;
              _tmpItineraryId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfItineraryId));
              // Both ids are wrapped by the converter and passed to the constructor. The numeric
              // row id is set after the constructor runs.
              _tmpItineraryGuestEntity = new ItineraryGuestEntity(_tmpGuestId,_tmpItineraryId);
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _tmpItineraryGuestEntity.id = _tmpId;
            }  else  {
              _tmpItineraryGuestEntity = null;
            }
            _item_1 = new ItineraryGuestWrapper();
            _item_1.itineraryGuestEntity = _tmpItineraryGuestEntity;
            // The guest set is shared by every link row with this guest_id. For example, one guest
            // booked on two itineraries gets one set, filled once and seen from both wrappers.
            if (!_cursor.isNull(_cursorIndexOfGuestId)) {
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfGuestId);
              HashSet<GuestWrapper> _tmpCollection_1 = _collectionGuests.get(_tmpKey_1);
              if (_tmpCollection_1 == null) {
                _tmpCollection_1 = new HashSet<GuestWrapper>();
                _collectionGuests.put(_tmpKey_1, _tmpCollection_1);
              }
              _item_1.guests = _tmpCollection_1;
            }
            // The role set is keyed by the link row's own id, so each itinerary guest gets its own
            // roles even when it points at the same guest as another row.
            if (!_cursor.isNull(_cursorIndexOfId)) {
              final Long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              HashSet<ItineraryGuestRoleEntity> _tmpCollection_2 = _collectionRoles.get(_tmpKey_2);
              if (_tmpCollection_2 == null) {
                _tmpCollection_2 = new HashSet<ItineraryGuestRoleEntity>();
                _collectionRoles.put(_tmpKey_2, _tmpCollection_2);
              }
              _item_1.roles = _tmpCollection_2;
            }
            // Adds the link wrapper to the set owned by its itinerary. That set is the same object
            // held by the dining wrappers from the top-level query.
            _tmpCollection.add(_item_1);
          }
        }
      }
      // Runs after the loop, so all collected guest ids go into one IN query. It also runs before
      // this cursor is closed.
      __fetchRelationshipguestAscomDisneyWdproItineraryCacheModelWrapperGuestWrapper(_collectionGuests);
      // Roles are fetched after guests. The two fetches share no maps, so their order changes no
      // result.
      __fetchRelationshipitineraryGuestRoleAscomDisneyWdproItineraryCacheModelEntityItineraryGuestRoleEntity(_collectionRoles);
    } finally {
      // Closes this level's cursor after both child fetches, on the normal path and on an
      // exception alike.
      _cursor.close();
    }
  }
}
