/*
 * Caches fast-pass itinerary items in a Room-backed SQLite database and reads them back for one
 * user as nested wrapper objects. Writing goes through one prepared insertion adapter inside a
 * transaction. Reading runs one joined query over fast_pass_item, itinerary_item and
 * itinerary_facility_item, then fills guest data level by level. At each level, the keys found in
 * a cursor are gathered into a map of empty sets, and after the loop that map goes to the next
 * private fetch helper, which fills the sets with one IN query. The chain runs itinerary guests,
 * then guests and roles, then guest identifiers and relationships, so one read issues at most six
 * queries however many rows match.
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
import com.evtetec.wdpro.itinerary_cache.model.entity.FastPassItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestIdentifierEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestRelationshipEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryFacilityItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestRoleEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.util.CommonTypesConverter;
import com.evtetec.wdpro.itinerary_cache.model.util.GuestConverter;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.FastPassItemWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.GuestWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ItineraryGuestWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityIntegerWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.dto.GuestDTO;
import com.evtetec.wdpro.service.dto.LinkDTO;
import com.evtetec.wdpro.service.model.Avatar;
import com.evtetec.wdpro.service.model.fastpass.FastPassStatus;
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
 * Holds the database and a prepared insertion adapter. Every cursor opened here is closed in a
 * finally block, so an exception thrown while mapping rows does not leave a cursor open.
 */
public final class FastPassItemDao_Impl implements FastPassItemDao {
  private final RoomDatabase __db;

  /**
   * Built once in the constructor. Its SQL and its bind method together decide how a
   * FastPassItemEntity is laid out across the seven fast_pass_item columns.
   */
  private final EntityInsertionAdapter __insertionAdapterOfFastPassItemEntity;

  public FastPassItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter is tied to __db, so its compiled statement runs on the same database as the
    // reads below.
    this.__insertionAdapterOfFastPassItemEntity = new EntityInsertionAdapter<FastPassItemEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts with an existing key or unique constraint delete
        // the old row and insert this one, so caching the same item again overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `fast_pass_item`(`itinerary_id`,`status`,`sub_type`,`all_day`,`multiple_experiencies`,`multiple_locations`,`guests_with_redemptions_remaining`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FastPassItemEntity value) {
        final String _tmp;
        // The wrapped id is turned into a plain string by the converter, and a null result is
        // stored as SQL NULL.
        _tmp = CommonTypesConverter.securityStringWrapperToString(value.itineraryId);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        // A null status is stored as an empty string rather than NULL, so the bindNull branch
        // below is taken only when getStatusName itself returns null. On read, findStatus then
        // receives that empty string.
        _tmp_1 = value.status == null ? "" : value.status.getStatusName();
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        if (value.subType == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.subType);
        }
        final int _tmp_2;
        // Booleans are stored as 1 or 0. The read path maps any nonzero integer back to true.
        _tmp_2 = value.allDay ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.multipleExperiences ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.multipleLocations ? 1 : 0;
        stmt.bindLong(6, _tmp_4);
        final String _tmp_5;
        // The converter yields a String here, so the remaining-redemptions value is bound as text.
        // The read path turns that text back into a wrapper through
        // integerToSecurityIntegerWrapper.
        _tmp_5 = CommonTypesConverter.securityIntegerWrapperToInteger(value.guestsWithRedemptionsRemaining);
        if (_tmp_5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_5);
        }
      }
    };
  }

  @Override
  public void insertFastPassItemEntity(FastPassItemEntity fastPassItemEntity) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfFastPassItemEntity.insert(fastPassItemEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FastPassItemWrapper> getAllFastPassItems(SecurityStringWrapper swid,
      EntityStatus deleteStatus) {
    // entity_status is unqualified in the WHERE clause, and the mapping below reads it into the
    // ItineraryItemEntity. In SQL, the != test is never true for a NULL entity_status, so rows
    // whose status is NULL are also excluded.
    final String _sql = "SELECT * FROM fast_pass_item INNER JOIN itinerary_item ON itinerary_item.id = fast_pass_item.itinerary_id INNER JOIN itinerary_facility_item ON itinerary_facility_item.facility_itinerary_id = fast_pass_item.itinerary_id WHERE itinerary_item.user_SWID = ? AND entity_status != ?";
    // Acquires a pooled statement sized for two arguments. The finally block releases it after
    // closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp;
    // Argument 1 is the user id. If the converter yields null, NULL is bound, and because
    // user_SWID = NULL is never true in SQL, the query then returns no rows.
    _tmp = CommonTypesConverter.securityStringWrapperToString(swid);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1;
    // Argument 2 follows the same rule. If the status converts to null, NULL is bound,
    // entity_status != NULL is never true, and the result is an empty list.
    _tmp_1 = CommonTypesConverter.entityStatusToString(deleteStatus);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Maps each itinerary_item id to one set that every wrapper with that id shares. The sets
      // stay empty in the loop and are filled afterward by one batched itinerary-guest query.
      final ArrayMap<String, HashSet<ItineraryGuestWrapper>> _collectionGuests = new ArrayMap<String, HashSet<ItineraryGuestWrapper>>();
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow fails
      // the whole read with an exception if any expected column is missing from the joined result.
      final int _cursorIndexOfITINERARYID = _cursor.getColumnIndexOrThrow("itinerary_id");
      final int _cursorIndexOfSTATUS = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfSUBTYPE = _cursor.getColumnIndexOrThrow("sub_type");
      final int _cursorIndexOfALLDAY = _cursor.getColumnIndexOrThrow("all_day");
      final int _cursorIndexOfMULTIPLEEXPERIENCES = _cursor.getColumnIndexOrThrow("multiple_experiencies");
      final int _cursorIndexOfMULTIPLELOCATIONS = _cursor.getColumnIndexOrThrow("multiple_locations");
      final int _cursorIndexOfGUESTSWITHREDEMPTIONSREMAINING = _cursor.getColumnIndexOrThrow("guests_with_redemptions_remaining");
      final int _cursorIndexOfID = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUSERSWID = _cursor.getColumnIndexOrThrow("user_swid");
      final int _cursorIndexOfENTITYSTATUS = _cursor.getColumnIndexOrThrow("entity_status");
      final int _cursorIndexOfLASTUPDATE = _cursor.getColumnIndexOrThrow("last_update");
      final int _cursorIndexOfOWNERID = _cursor.getColumnIndexOrThrow("owner_id");
      final int _cursorIndexOfTYPE = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfMANAGEABLE = _cursor.getColumnIndexOrThrow("manageable");
      final int _cursorIndexOfSTARTDATETIME = _cursor.getColumnIndexOrThrow("start_date_time");
      final int _cursorIndexOfENDDATETIME = _cursor.getColumnIndexOrThrow("end_date_time");
      final int _cursorIndexOfPARTYMIX = _cursor.getColumnIndexOrThrow("party_mix");
      final int _cursorIndexOfLINKS = _cursor.getColumnIndexOrThrow("links");
      final int _cursorIndexOfFACILITYITINERARYID = _cursor.getColumnIndexOrThrow("facility_itinerary_id");
      final int _cursorIndexOfFACILITYID = _cursor.getColumnIndexOrThrow("facility_id");
      final int _cursorIndexOfFACILITYNAME = _cursor.getColumnIndexOrThrow("facility_name");
      final int _cursorIndexOfFACILITYAVATARURL = _cursor.getColumnIndexOrThrow("facility_avatar_url");
      final int _cursorIndexOfLAND = _cursor.getColumnIndexOrThrow("land");
      final int _cursorIndexOfLOCATION = _cursor.getColumnIndexOrThrow("location");
      final int _cursorIndexOfRESORTAREA = _cursor.getColumnIndexOrThrow("resort_area");
      final int _cursorIndexOfRESORTCHECKINTIME = _cursor.getColumnIndexOrThrow("resort_check_in_time");
      final int _cursorIndexOfRESORTCHECKOUTTIME = _cursor.getColumnIndexOrThrow("resort_check_out_time");
      // Sized from the cursor's row count so the list does not need to grow while rows are added.
      final List<FastPassItemWrapper> _result = new ArrayList<FastPassItemWrapper>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FastPassItemEntity _item;
        // The entity is null only when all seven of its columns are NULL in this row. If any one
        // of them has a value, the entity is built, and each NULL column maps to whatever its
        // getter and converter return.
        if (!(_cursor.isNull(_cursorIndexOfITINERARYID) && _cursor.isNull(_cursorIndexOfSTATUS) && _cursor.isNull(_cursorIndexOfSUBTYPE) && _cursor.isNull(_cursorIndexOfALLDAY) && _cursor.isNull(_cursorIndexOfMULTIPLEEXPERIENCES) && _cursor.isNull(_cursorIndexOfMULTIPLELOCATIONS) && _cursor.isNull(_cursorIndexOfGUESTSWITHREDEMPTIONSREMAINING))) {
          final SecurityStringWrapper _tmpItineraryId;
          final String _tmp_2;
          _tmp_2 = _cursor.getString(_cursorIndexOfITINERARYID);
          // The itinerary id goes through the constructor, and the other six columns are assigned
          // as fields afterward.
          _tmpItineraryId = CommonTypesConverter.stringToSecurityStringWrapper(_tmp_2);
          _item = new FastPassItemEntity(_tmpItineraryId);
          final FastPassStatus _tmpStatus;
          final String _tmp_3;
          _tmp_3 = _cursor.getString(_cursorIndexOfSTATUS);
          // findStatus maps the stored name back to a FastPassStatus. Rows written with a null
          // status carry an empty string here.
          _tmpStatus = FastPassStatus.findStatus(_tmp_3);
          _item.status = _tmpStatus;
          final String _tmpSubType;
          _tmpSubType = _cursor.getString(_cursorIndexOfSUBTYPE);
          _item.subType = _tmpSubType;
          final boolean _tmpAllDay;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfALLDAY);
          _tmpAllDay = _tmp_4 != 0;
          _item.allDay = _tmpAllDay;
          final boolean _tmpMultipleExperiences;
          final int _tmp_5;
          _tmp_5 = _cursor.getInt(_cursorIndexOfMULTIPLEEXPERIENCES);
          _tmpMultipleExperiences = _tmp_5 != 0;
          _item.multipleExperiences = _tmpMultipleExperiences;
          final boolean _tmpMultipleLocations;
          final int _tmp_6;
          _tmp_6 = _cursor.getInt(_cursorIndexOfMULTIPLELOCATIONS);
          _tmpMultipleLocations = _tmp_6 != 0;
          _item.multipleLocations = _tmpMultipleLocations;
          final SecurityIntegerWrapper _tmpGuestsWithRedemptionsRemaining;
          final String _tmp_7;
          _tmp_7 = _cursor.getString(_cursorIndexOfGUESTSWITHREDEMPTIONSREMAINING);
          // The stored text is turned back into the wrapper type that the write path converted
          // from.
          _tmpGuestsWithRedemptionsRemaining = CommonTypesConverter.integerToSecurityIntegerWrapper(_tmp_7);
          _item.guestsWithRedemptionsRemaining = _tmpGuestsWithRedemptionsRemaining;
        } else  {
          _item = null;
        }
        final ItineraryItemEntity _item_1;
        // The same all-NULL rule, applied to the eleven itinerary_item columns from id to links.
        if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfUSERSWID) && _cursor.isNull(_cursorIndexOfENTITYSTATUS) && _cursor.isNull(_cursorIndexOfLASTUPDATE) && _cursor.isNull(_cursorIndexOfOWNERID) && _cursor.isNull(_cursorIndexOfTYPE) && _cursor.isNull(_cursorIndexOfMANAGEABLE) && _cursor.isNull(_cursorIndexOfSTARTDATETIME) && _cursor.isNull(_cursorIndexOfENDDATETIME) && _cursor.isNull(_cursorIndexOfPARTYMIX) && _cursor.isNull(_cursorIndexOfLINKS))) {
          final SecurityStringWrapper _tmpId;
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfID);
          _tmpId = CommonTypesConverter.stringToSecurityStringWrapper(_tmp_8);
          final SecurityStringWrapper _tmpUserSWID;
          final String _tmp_9;
          _tmp_9 = _cursor.getString(_cursorIndexOfUSERSWID);
          _tmpUserSWID = CommonTypesConverter.stringToSecurityStringWrapper(_tmp_9);
          // id and user_swid go through the constructor, and the other nine columns are assigned
          // as fields after it.
          _item_1 = new ItineraryItemEntity(_tmpId,_tmpUserSWID);
          final EntityStatus _tmpEntityStatus;
          final String _tmp_10;
          _tmp_10 = _cursor.getString(_cursorIndexOfENTITYSTATUS);
          _tmpEntityStatus = CommonTypesConverter.fromStringToEntityStatus(_tmp_10);
          _item_1.entityStatus = _tmpEntityStatus;
          final Date _tmpLastUpdate;
          final String _tmp_11;
          _tmp_11 = _cursor.getString(_cursorIndexOfLASTUPDATE);
          // Dates are stored as text and parsed back by fromStringToDate. The start and end times
          // below use the same converter.
          _tmpLastUpdate = CommonTypesConverter.fromStringToDate(_tmp_11);
          _item_1.lastUpdate = _tmpLastUpdate;
          final SecurityStringWrapper _tmpOwnerId;
          final String _tmp_12;
          _tmp_12 = _cursor.getString(_cursorIndexOfOWNERID);
          _tmpOwnerId = CommonTypesConverter.stringToSecurityStringWrapper(_tmp_12);
          _item_1.ownerId = _tmpOwnerId;
          final String _tmpType;
          _tmpType = _cursor.getString(_cursorIndexOfTYPE);
          _item_1.type = _tmpType;
          final boolean _tmpManageable;
          final int _tmp_13;
          _tmp_13 = _cursor.getInt(_cursorIndexOfMANAGEABLE);
          _tmpManageable = _tmp_13 != 0;
          _item_1.manageable = _tmpManageable;
          final Date _tmpStartDateTime;
          final String _tmp_14;
          _tmp_14 = _cursor.getString(_cursorIndexOfSTARTDATETIME);
          _tmpStartDateTime = CommonTypesConverter.fromStringToDate(_tmp_14);
          _item_1.startDateTime = _tmpStartDateTime;
          final Date _tmpEndDateTime;
          final String _tmp_15;
          _tmp_15 = _cursor.getString(_cursorIndexOfENDDATETIME);
          _tmpEndDateTime = CommonTypesConverter.fromStringToDate(_tmp_15);
          _item_1.endDateTime = _tmpEndDateTime;
          final PartyMix _tmpPartyMix;
          final String _tmp_16;
          _tmp_16 = _cursor.getString(_cursorIndexOfPARTYMIX);
          // Party mix is stored as one text column and rebuilt by its converter.
          _tmpPartyMix = CommonTypesConverter.stringToPartyMix(_tmp_16);
          _item_1.partyMix = _tmpPartyMix;
          final Map<String, LinkDTO> _tmpLinks;
          final String _tmp_17;
          _tmp_17 = _cursor.getString(_cursorIndexOfLINKS);
          // Links are stored as one text column and rebuilt into a map keyed by string.
          _tmpLinks = CommonTypesConverter.stringToMap(_tmp_17);
          _item_1.links = _tmpLinks;
        } else  {
          _item_1 = null;
        }
        final ItineraryFacilityItemEntity _item_2;
        // The same all-NULL rule over the nine facility columns. facility_itinerary_id is the join
        // key to fast_pass_item.itinerary_id, so under the inner join it equals this row's
        // itinerary id.
        if (!(_cursor.isNull(_cursorIndexOfFACILITYITINERARYID) && _cursor.isNull(_cursorIndexOfFACILITYID) && _cursor.isNull(_cursorIndexOfFACILITYNAME) && _cursor.isNull(_cursorIndexOfFACILITYAVATARURL) && _cursor.isNull(_cursorIndexOfLAND) && _cursor.isNull(_cursorIndexOfLOCATION) && _cursor.isNull(_cursorIndexOfRESORTAREA) && _cursor.isNull(_cursorIndexOfRESORTCHECKINTIME) && _cursor.isNull(_cursorIndexOfRESORTCHECKOUTTIME))) {
          final SecurityStringWrapper _tmpFacilityItineraryId;
          final String _tmp_18;
          _tmp_18 = _cursor.getString(_cursorIndexOfFACILITYITINERARYID);
          _tmpFacilityItineraryId = CommonTypesConverter.stringToSecurityStringWrapper(_tmp_18);
          final SecurityStringWrapper _tmpFacilityId;
          final String _tmp_19;
          _tmp_19 = _cursor.getString(_cursorIndexOfFACILITYID);
          _tmpFacilityId = CommonTypesConverter.stringToSecurityStringWrapper(_tmp_19);
          // The facility itinerary id and facility id go through the constructor, and the seven
          // text columns are assigned as fields after it.
          _item_2 = new ItineraryFacilityItemEntity(_tmpFacilityItineraryId,_tmpFacilityId);
          final String _tmpFacilityName;
          _tmpFacilityName = _cursor.getString(_cursorIndexOfFACILITYNAME);
          _item_2.facilityName = _tmpFacilityName;
          final String _tmpFacilityAvatarUrl;
          _tmpFacilityAvatarUrl = _cursor.getString(_cursorIndexOfFACILITYAVATARURL);
          _item_2.facilityAvatarUrl = _tmpFacilityAvatarUrl;
          final String _tmpLand;
          _tmpLand = _cursor.getString(_cursorIndexOfLAND);
          _item_2.land = _tmpLand;
          final String _tmpLocation;
          _tmpLocation = _cursor.getString(_cursorIndexOfLOCATION);
          _item_2.location = _tmpLocation;
          final String _tmpResortArea;
          _tmpResortArea = _cursor.getString(_cursorIndexOfRESORTAREA);
          _item_2.resortArea = _tmpResortArea;
          final String _tmpResortCheckInTime;
          _tmpResortCheckInTime = _cursor.getString(_cursorIndexOfRESORTCHECKINTIME);
          _item_2.resortCheckInTime = _tmpResortCheckInTime;
          final String _tmpResortCheckOutTime;
          _tmpResortCheckOutTime = _cursor.getString(_cursorIndexOfRESORTCHECKOUTTIME);
          _item_2.resortCheckOutTime = _tmpResortCheckOutTime;
        } else  {
          _item_2 = null;
        }
        // Every row yields a wrapper, even when one of its three entities is null.
        final FastPassItemWrapper _item_3 = new FastPassItemWrapper();
        _item_3.fastPassItem = _item;
        _item_3.itineraryItem = _item_1;
        _item_3.itineraryFacilityItem = _item_2;
        // Guests are keyed by itinerary_item.id, and a row with a NULL id gets no guest set here.
        // Rows that share an id share one set object. For example, for ids A, A, B the map holds
        // two keys, and the first two wrappers point at the same set.
        if (!_cursor.isNull(_cursorIndexOfID)) {
          final String _tmpKey;
          _tmpKey = _cursor.getString(_cursorIndexOfID);
          HashSet<ItineraryGuestWrapper> _tmpGuestsCollection = _collectionGuests.get(_tmpKey);
          if (_tmpGuestsCollection == null) {
            _tmpGuestsCollection = new HashSet<ItineraryGuestWrapper>();
            _collectionGuests.put(_tmpKey, _tmpGuestsCollection);
          }
          _item_3.guests = _tmpGuestsCollection;
        }
        _result.add(_item_3);
      }
      // Runs after the loop so that every key is registered first. One query then fills all the
      // sets in place, and the wrappers already in _result see the added guests because they hold
      // those same set objects.
      __fetchRelationshipitineraryGuestAscomDisneyWdproItineraryCacheModelWrapperItineraryGuestWrapper(_collectionGuests);
      return _result;
    } finally {
      // These run even if mapping or a nested fetch throws. The statement goes back to the pool
      // only after its cursor has been closed.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills each set in _map with the guest_identifier rows whose guest_id equals that set's key,
   * using one query for all keys. It only adds to sets that already exist and never creates keys.
   */
  private void __fetchRelationshipguestIdentifierAscomDisneyWdproItineraryCacheModelEntityGuestIdentifierEntity(ArrayMap<String, HashSet<GuestIdentifierEntity>> _map) {
    Set<String> __mapKeySet = _map.keySet();
    // An empty key set returns before any SQL is built, so no query with an empty IN () list is
    // issued.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT guest_id,value,type FROM `guest_identifier` WHERE guest_id IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one comma-separated placeholder per key. For three keys, the SQL ends in IN (?,?,?)
    // and _argCount is 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order starting at index 1, so the k-th key fills the
    // k-th placeholder.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex = _argIndex + 1;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // getColumnIndex returns -1 instead of throwing when a column is absent. In that case the
      // sets are left unchanged, and the finally block still closes the cursor.
      final int _itemKeyIndex = _cursor.getColumnIndex("guest_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGUESTID = _cursor.getColumnIndexOrThrow("guest_id");
      final int _cursorIndexOfVALUE = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfTYPE = _cursor.getColumnIndexOrThrow("type");
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        // Rows with a NULL guest_id, or whose key has no set in _map, are skipped. A new entity
        // equal to one already in its set is not added again, following HashSet rules.
        if (!_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = _cursor.getString(_itemKeyIndex);
          final HashSet<GuestIdentifierEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final GuestIdentifierEntity _item_1;
            final SecurityStringWrapper _tmpGuestId;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGUESTID);
            // guest_id is read twice: once as the raw string key above, and again here, wrapped,
            // for the entity itself.
            _tmpGuestId = CommonTypesConverter.stringToSecurityStringWrapper(_tmp);
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfVALUE);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfTYPE);
            _item_1 = new GuestIdentifierEntity(_tmpGuestId,_tmpValue,_tmpType);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Uses the same batched pattern as the identifier fetch, for guest_relationship rows keyed by
   * guest_id. Each matching row becomes one GuestRelationshipEntity in its key's set.
   */
  private void __fetchRelationshipguestRelationshipAscomDisneyWdproItineraryCacheModelEntityGuestRelationshipEntity(ArrayMap<String, HashSet<GuestRelationshipEntity>> _map) {
    Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only the two columns the entity needs are selected.
    _stringBuilder.append("SELECT guest_id,relationship FROM `guest_relationship` WHERE guest_id IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex = _argIndex + 1;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("guest_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGUESTID = _cursor.getColumnIndexOrThrow("guest_id");
      final int _cursorIndexOfRELATIONSHIP = _cursor.getColumnIndexOrThrow("relationship");
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        // Follows the same skipping rules as the identifier fetch: NULL keys and keys with no set
        // in _map are ignored.
        if (!_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = _cursor.getString(_itemKeyIndex);
          final HashSet<GuestRelationshipEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final GuestRelationshipEntity _item_1;
            final SecurityStringWrapper _tmpGuestId;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfGUESTID);
            _tmpGuestId = CommonTypesConverter.stringToSecurityStringWrapper(_tmp);
            final String _tmpRelationship;
            _tmpRelationship = _cursor.getString(_cursorIndexOfRELATIONSHIP);
            _item_1 = new GuestRelationshipEntity(_tmpGuestId,_tmpRelationship);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each set in _map, keyed by guest id, with GuestWrapper objects for the guest rows whose
   * id matches. It then fills each wrapper's identifier and relationship sets through two more
   * batched fetches, so one call can run up to three queries.
   */
  private void __fetchRelationshipguestAscomDisneyWdproItineraryCacheModelWrapperGuestWrapper(ArrayMap<String, HashSet<GuestWrapper>> _map) {
    Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list matches guest.id, while the caller keys _map by itinerary_guest.guest_id. Those
    // two columns therefore have to hold the same values for guests to be attached.
    _stringBuilder.append("SELECT id,user_swid,swid,guid,age_group,redemptions_allowed,redemptions_remaining,profile_href,first_name,last_name,avatar_id,guest_id,access_classification,group_classification,group_classification_description,age,guest_type,avatar,emails,phones FROM `guest` WHERE id IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex = _argIndex + 1;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // Returns early if the id column is missing, which also skips both deeper fetches. The
      // finally block still closes the cursor.
      final int _itemKeyIndex = _cursor.getColumnIndex("id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Both maps collect the guest ids seen in this cursor. Their sets stay empty until the two
      // nested fetches after the loop run.
      final ArrayMap<String, HashSet<GuestIdentifierEntity>> _collectionGuestIdentifier = new ArrayMap<String, HashSet<GuestIdentifierEntity>>();
      final ArrayMap<String, HashSet<GuestRelationshipEntity>> _collectionRelationships = new ArrayMap<String, HashSet<GuestRelationshipEntity>>();
      final int _cursorIndexOfID = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUSERSWID = _cursor.getColumnIndexOrThrow("user_swid");
      final int _cursorIndexOfSWID = _cursor.getColumnIndexOrThrow("swid");
      final int _cursorIndexOfGUID = _cursor.getColumnIndexOrThrow("guid");
      final int _cursorIndexOfAGEGROUP = _cursor.getColumnIndexOrThrow("age_group");
      final int _cursorIndexOfREDEMPTIONSALLOWED = _cursor.getColumnIndexOrThrow("redemptions_allowed");
      final int _cursorIndexOfREDEMPTIONSREMAINING = _cursor.getColumnIndexOrThrow("redemptions_remaining");
      final int _cursorIndexOfPROFILEHREF = _cursor.getColumnIndexOrThrow("profile_href");
      final int _cursorIndexOfFIRSTNAME = _cursor.getColumnIndexOrThrow("first_name");
      final int _cursorIndexOfLASTNAME = _cursor.getColumnIndexOrThrow("last_name");
      final int _cursorIndexOfAVATARID = _cursor.getColumnIndexOrThrow("avatar_id");
      final int _cursorIndexOfGUESTID = _cursor.getColumnIndexOrThrow("guest_id");
      final int _cursorIndexOfACCESSCLASSIFICATION = _cursor.getColumnIndexOrThrow("access_classification");
      final int _cursorIndexOfGROUPCLASSIFICATION = _cursor.getColumnIndexOrThrow("group_classification");
      final int _cursorIndexOfGROUPCLASSIFICATIONDESCRIPTION = _cursor.getColumnIndexOrThrow("group_classification_description");
      final int _cursorIndexOfAGE = _cursor.getColumnIndexOrThrow("age");
      final int _cursorIndexOfGUESTTYPE = _cursor.getColumnIndexOrThrow("guest_type");
      final int _cursorIndexOfAVATAR = _cursor.getColumnIndexOrThrow("avatar");
      final int _cursorIndexOfEMAILS = _cursor.getColumnIndexOrThrow("emails");
      final int _cursorIndexOfPHONES = _cursor.getColumnIndexOrThrow("phones");
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        if (!_cursor.isNull(_itemKeyIndex)) {
          // The key is the guest id. The same value is read again below as the entity's id and as
          // the key for the nested sets.
          _tmpKey = _cursor.getString(_itemKeyIndex);
          final HashSet<GuestWrapper> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final GuestEntity _item_1;
            // The entity is null only if all twenty guest columns are NULL. Since id matched a
            // key, id is non-null on this path, so the entity is always built here.
            if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfUSERSWID) && _cursor.isNull(_cursorIndexOfSWID) && _cursor.isNull(_cursorIndexOfGUID) && _cursor.isNull(_cursorIndexOfAGEGROUP) && _cursor.isNull(_cursorIndexOfREDEMPTIONSALLOWED) && _cursor.isNull(_cursorIndexOfREDEMPTIONSREMAINING) && _cursor.isNull(_cursorIndexOfPROFILEHREF) && _cursor.isNull(_cursorIndexOfFIRSTNAME) && _cursor.isNull(_cursorIndexOfLASTNAME) && _cursor.isNull(_cursorIndexOfAVATARID) && _cursor.isNull(_cursorIndexOfGUESTID) && _cursor.isNull(_cursorIndexOfACCESSCLASSIFICATION) && _cursor.isNull(_cursorIndexOfGROUPCLASSIFICATION) && _cursor.isNull(_cursorIndexOfGROUPCLASSIFICATIONDESCRIPTION) && _cursor.isNull(_cursorIndexOfAGE) && _cursor.isNull(_cursorIndexOfGUESTTYPE) && _cursor.isNull(_cursorIndexOfAVATAR) && _cursor.isNull(_cursorIndexOfEMAILS) && _cursor.isNull(_cursorIndexOfPHONES))) {
              final SecurityStringWrapper _tmpXid;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfID);
              _tmpXid = CommonTypesConverter.stringToSecurityStringWrapper(_tmp);
              final String _tmpUserSwid;
              _tmpUserSwid = _cursor.getString(_cursorIndexOfUSERSWID);
              // user_swid is passed to the constructor as a plain String, while id is wrapped.
              _item_1 = new GuestEntity(_tmpXid,_tmpUserSwid);
              final SecurityStringWrapper _tmpSwid;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfSWID);
              _tmpSwid = CommonTypesConverter.stringToSecurityStringWrapper(_tmp_1);
              _item_1.swid = _tmpSwid;
              final SecurityStringWrapper _tmpGuid;
              final String _tmp_2;
              _tmp_2 = _cursor.getString(_cursorIndexOfGUID);
              _tmpGuid = CommonTypesConverter.stringToSecurityStringWrapper(_tmp_2);
              _item_1.guid = _tmpGuid;
              final SecurityStringWrapper _tmpAgeGroup;
              final String _tmp_3;
              _tmp_3 = _cursor.getString(_cursorIndexOfAGEGROUP);
              _tmpAgeGroup = CommonTypesConverter.stringToSecurityStringWrapper(_tmp_3);
              _item_1.ageGroup = _tmpAgeGroup;
              final SecurityIntegerWrapper _tmpRedemptionsAllowed;
              final String _tmp_4;
              _tmp_4 = _cursor.getString(_cursorIndexOfREDEMPTIONSALLOWED);
              // Redemption counts are stored as text and converted back into integer wrappers, the
              // same as the fast-pass remaining count.
              _tmpRedemptionsAllowed = CommonTypesConverter.integerToSecurityIntegerWrapper(_tmp_4);
              _item_1.redemptionsAllowed = _tmpRedemptionsAllowed;
              final SecurityIntegerWrapper _tmpRedemptionsRemaining;
              final String _tmp_5;
              _tmp_5 = _cursor.getString(_cursorIndexOfREDEMPTIONSREMAINING);
              _tmpRedemptionsRemaining = CommonTypesConverter.integerToSecurityIntegerWrapper(_tmp_5);
              _item_1.redemptionsRemaining = _tmpRedemptionsRemaining;
              final String _tmpProfileHref;
              _tmpProfileHref = _cursor.getString(_cursorIndexOfPROFILEHREF);
              _item_1.profileHref = _tmpProfileHref;
              final String _tmpFirstName;
              _tmpFirstName = _cursor.getString(_cursorIndexOfFIRSTNAME);
              _item_1.firstName = _tmpFirstName;
              final String _tmpLastName;
              _tmpLastName = _cursor.getString(_cursorIndexOfLASTNAME);
              _item_1.lastName = _tmpLastName;
              final String _tmpAvatarId;
              _tmpAvatarId = _cursor.getString(_cursorIndexOfAVATARID);
              _item_1.avatarId = _tmpAvatarId;
              final String _tmpGuestId;
              _tmpGuestId = _cursor.getString(_cursorIndexOfGUESTID);
              _item_1.guestId = _tmpGuestId;
              final AccessClassificationType _tmpAccessClassification;
              final String _tmp_6;
              _tmp_6 = _cursor.getString(_cursorIndexOfACCESSCLASSIFICATION);
              // Enum-like values, the avatar, emails and phones are each stored as text and
              // decoded by GuestConverter.
              _tmpAccessClassification = GuestConverter.stringToAccessClassificationType(_tmp_6);
              _item_1.accessClassification = _tmpAccessClassification;
              final GroupClassificationType _tmpGroupClassification;
              final String _tmp_7;
              _tmp_7 = _cursor.getString(_cursorIndexOfGROUPCLASSIFICATION);
              _tmpGroupClassification = GuestConverter.stringToGroupClassificationType(_tmp_7);
              _item_1.groupClassification = _tmpGroupClassification;
              final String _tmpGroupClassificationDescription;
              _tmpGroupClassificationDescription = _cursor.getString(_cursorIndexOfGROUPCLASSIFICATIONDESCRIPTION);
              _item_1.groupClassificationDescription = _tmpGroupClassificationDescription;
              final int _tmpAge;
              // Age is read with getInt into a primitive int field, so the entity cannot hold a
              // null age.
              _tmpAge = _cursor.getInt(_cursorIndexOfAGE);
              _item_1.age = _tmpAge;
              final String _tmpGuestType;
              _tmpGuestType = _cursor.getString(_cursorIndexOfGUESTTYPE);
              _item_1.guestType = _tmpGuestType;
              final Avatar _tmpAvatar;
              final String _tmp_8;
              _tmp_8 = _cursor.getString(_cursorIndexOfAVATAR);
              _tmpAvatar = GuestConverter.stringToAvatar(_tmp_8);
              _item_1.avatar = _tmpAvatar;
              final List<GuestDTO.EmailDTO> _tmpEmails;
              final String _tmp_9;
              _tmp_9 = _cursor.getString(_cursorIndexOfEMAILS);
              _tmpEmails = GuestConverter.stringToEmails(_tmp_9);
              _item_1.emails = _tmpEmails;
              final List<GuestDTO.PhoneDTO> _tmpPhones;
              final String _tmp_10;
              _tmp_10 = _cursor.getString(_cursorIndexOfPHONES);
              _tmpPhones = GuestConverter.stringToPhones(_tmp_10);
              _item_1.phones = _tmpPhones;
            } else  {
              _item_1 = null;
            }
            // A wrapper is created even if its entity is null, but that case cannot happen on this
            // path.
            final GuestWrapper _item_2 = new GuestWrapper();
            _item_2.guestEntity = _item_1;
            // The identifier set and the relationship set are both keyed by the same guest id.
            // Wrappers with the same id therefore share one set of each kind.
            if (!_cursor.isNull(_cursorIndexOfID)) {
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfID);
              HashSet<GuestIdentifierEntity> _tmpGuestIdentifier_1 = _collectionGuestIdentifier.get(_tmpKey_1);
              if (_tmpGuestIdentifier_1 == null) {
                _tmpGuestIdentifier_1 = new HashSet<GuestIdentifierEntity>();
                _collectionGuestIdentifier.put(_tmpKey_1, _tmpGuestIdentifier_1);
              }
              _item_2.guestIdentifierEntity = _tmpGuestIdentifier_1;
            }
            if (!_cursor.isNull(_cursorIndexOfID)) {
              final String _tmpKey_2;
              _tmpKey_2 = _cursor.getString(_cursorIndexOfID);
              HashSet<GuestRelationshipEntity> _tmpRelationshipsCollection_1 = _collectionRelationships.get(_tmpKey_2);
              if (_tmpRelationshipsCollection_1 == null) {
                _tmpRelationshipsCollection_1 = new HashSet<GuestRelationshipEntity>();
                _collectionRelationships.put(_tmpKey_2, _tmpRelationshipsCollection_1);
              }
              _item_2.relationships = _tmpRelationshipsCollection_1;
            }
            // The wrapper is added to the caller's set, which every ItineraryGuestWrapper with
            // this guest_id already references.
            _tmpRelation.add(_item_2);
          }
        }
      }
      // Both deeper fetches run only after the loop, so every guest id is already registered. Each
      // call issues at most one query, however many guests were read.
      __fetchRelationshipguestIdentifierAscomDisneyWdproItineraryCacheModelEntityGuestIdentifierEntity(_collectionGuestIdentifier);
      __fetchRelationshipguestRelationshipAscomDisneyWdproItineraryCacheModelEntityGuestRelationshipEntity(_collectionRelationships);
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills sets keyed by itinerary_guest row id with their itinerary_guest_role rows. The keys are
   * Long, so they are bound with bindLong and read with getLong. The boxed value from the cursor
   * finds its map entry through equals.
   */
  private void __fetchRelationshipitineraryGuestRoleAscomDisneyWdproItineraryCacheModelEntityItineraryGuestRoleEntity(ArrayMap<Long, HashSet<ItineraryGuestRoleEntity>> _map) {
    Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT itinerary_guest_id,role FROM `itinerary_guest_role` WHERE itinerary_guest_id IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex = _argIndex + 1;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      // If the key column is absent, the method returns and the sets stay empty. The cursor is
      // still closed in finally.
      final int _itemKeyIndex = _cursor.getColumnIndex("itinerary_guest_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfITINERARYGUESTID = _cursor.getColumnIndexOrThrow("itinerary_guest_id");
      final int _cursorIndexOfROLE = _cursor.getColumnIndexOrThrow("role");
      while(_cursor.moveToNext()) {
        final Long _tmpKey;
        if (!_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          final HashSet<ItineraryGuestRoleEntity> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final ItineraryGuestRoleEntity _item_1;
            final long _tmpItineraryGuestId;
            // The raw long goes into the entity directly, without a wrapper, while the role text
            // is wrapped.
            _tmpItineraryGuestId = _cursor.getLong(_cursorIndexOfITINERARYGUESTID);
            final SecurityStringWrapper _tmpRole;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfROLE);
            _tmpRole = CommonTypesConverter.stringToSecurityStringWrapper(_tmp);
            _item_1 = new ItineraryGuestRoleEntity(_tmpItineraryGuestId,_tmpRole);
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills sets keyed by itinerary id with an ItineraryGuestWrapper for each itinerary_guest row of
   * those itineraries. It then resolves each wrapper's guests through guest_id and its roles
   * through the row's own numeric id.
   */
  private void __fetchRelationshipitineraryGuestAscomDisneyWdproItineraryCacheModelWrapperItineraryGuestWrapper(ArrayMap<String, HashSet<ItineraryGuestWrapper>> _map) {
    Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The match is on itinerary_guest.itinerary_id, so one itinerary can put several wrappers into
    // its set.
    _stringBuilder.append("SELECT id,guest_id,itinerary_id FROM `itinerary_guest` WHERE itinerary_id IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex = _argIndex + 1;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("itinerary_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These two maps collect the keys for the next level: guest ids as strings and
      // itinerary_guest row ids as longs.
      final ArrayMap<String, HashSet<GuestWrapper>> _collectionGuests = new ArrayMap<String, HashSet<GuestWrapper>>();
      final ArrayMap<Long, HashSet<ItineraryGuestRoleEntity>> _collectionRoles = new ArrayMap<Long, HashSet<ItineraryGuestRoleEntity>>();
      final int _cursorIndexOfID = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGUESTID = _cursor.getColumnIndexOrThrow("guest_id");
      final int _cursorIndexOfITINERARYID = _cursor.getColumnIndexOrThrow("itinerary_id");
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        if (!_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = _cursor.getString(_itemKeyIndex);
          final HashSet<ItineraryGuestWrapper> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final ItineraryGuestEntity _item_1;
            // The entity is built unless id, guest_id and itinerary_id are all NULL. Since
            // itinerary_id matched a key, it is non-null here, so the entity is always built.
            if (!(_cursor.isNull(_cursorIndexOfID) && _cursor.isNull(_cursorIndexOfGUESTID) && _cursor.isNull(_cursorIndexOfITINERARYID))) {
              final SecurityStringWrapper _tmpGuestId;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfGUESTID);
              _tmpGuestId = CommonTypesConverter.stringToSecurityStringWrapper(_tmp);
              final SecurityStringWrapper _tmpItineraryId;
              final String _tmp_1;
              _tmp_1 = _cursor.getString(_cursorIndexOfITINERARYID);
              _tmpItineraryId = CommonTypesConverter.stringToSecurityStringWrapper(_tmp_1);
              _item_1 = new ItineraryGuestEntity(_tmpGuestId,_tmpItineraryId);
              final long _tmpId;
              // The numeric row id is set after construction rather than passed to the
              // constructor.
              _tmpId = _cursor.getLong(_cursorIndexOfID);
              _item_1.id = _tmpId;
            } else  {
              _item_1 = null;
            }
            final ItineraryGuestWrapper _item_2 = new ItineraryGuestWrapper();
            _item_2.itineraryGuestEntity = _item_1;
            // Guest sets are keyed by the guest_id string. Two itinerary_guest rows for the same
            // guest share one set, so the single GuestWrapper later added to it is visible from
            // both.
            if (!_cursor.isNull(_cursorIndexOfGUESTID)) {
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfGUESTID);
              HashSet<GuestWrapper> _tmpGuestsCollection_1 = _collectionGuests.get(_tmpKey_1);
              if (_tmpGuestsCollection_1 == null) {
                _tmpGuestsCollection_1 = new HashSet<GuestWrapper>();
                _collectionGuests.put(_tmpKey_1, _tmpGuestsCollection_1);
              }
              _item_2.guests = _tmpGuestsCollection_1;
            }
            // Role sets are keyed by this row's numeric id, which the role fetch matches against
            // itinerary_guest_role.itinerary_guest_id.
            if (!_cursor.isNull(_cursorIndexOfID)) {
              final Long _tmpKey_2;
              _tmpKey_2 = _cursor.getLong(_cursorIndexOfID);
              HashSet<ItineraryGuestRoleEntity> _tmpRolesCollection_1 = _collectionRoles.get(_tmpKey_2);
              if (_tmpRolesCollection_1 == null) {
                _tmpRolesCollection_1 = new HashSet<ItineraryGuestRoleEntity>();
                _collectionRoles.put(_tmpKey_2, _tmpRolesCollection_1);
              }
              _item_2.roles = _tmpRolesCollection_1;
            }
            _tmpRelation.add(_item_2);
          }
        }
      }
      // Guests are fetched before roles, and the two calls do not depend on each other. The guest
      // fetch runs up to three queries itself, and the role fetch runs at most one.
      __fetchRelationshipguestAscomDisneyWdproItineraryCacheModelWrapperGuestWrapper(_collectionGuests);
      __fetchRelationshipitineraryGuestRoleAscomDisneyWdproItineraryCacheModelEntityItineraryGuestRoleEntity(_collectionRoles);
    } finally {
      // The cursor is closed only after both nested fetches return, so it stays open while they
      // query.
      _cursor.close();
    }
  }
}
