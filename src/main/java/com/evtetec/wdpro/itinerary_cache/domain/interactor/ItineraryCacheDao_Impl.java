/*
 * Reads and writes a local SQLite cache of itinerary items, their guests, guest roles, guest
 * identifiers and guest relationships through a Room database. Writes go through insertion
 * adapters or precompiled shared statements, and each write runs in its own transaction that
 * commits only when setTransactionSuccessful is reached. Reading starts at getAllItineraryItems,
 * which loads one user's items and then fills their nested sets one level at a time: itinerary
 * guests by item id, then guests and roles, then guest identifiers and relationships. At each
 * level, a map from parent key to an empty HashSet is built while the cursor is read, and the
 * wrapper keeps a reference to that same set. The next batch query, one IN query per level, then
 * adds the children into those shared sets.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestIdentifierEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestRelationshipEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestRoleEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.util.CommonTypesConverter;
import com.evtetec.wdpro.itinerary_cache.model.util.GuestConverter;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.GuestWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ItineraryGuestWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ItineraryItemWrapper;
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
 * Implements the DAO over one RoomDatabase. The adapters and shared statements are built once in
 * the constructor and reused by every call on this instance.
 */
public final class ItineraryCacheDao_Impl implements ItineraryCacheDao {
  /**
   * Database used for every query and transaction below. Each write method brackets its statement
   * with beginTransaction and endTransaction on this object.
   */
  private final RoomDatabase __db;

  /**
   * Inserts or replaces whole itinerary_item rows; bind maps the entity's eleven fields to the
   * query's eleven placeholders.
   */
  private final EntityInsertionAdapter<ItineraryItemEntity> __insertionAdapterOfItineraryItemEntity;

  /**
   * Inserts itinerary_guest rows and can return the new row id, which insertItineraryGuest passes
   * back to its caller.
   */
  private final EntityInsertionAdapter<ItineraryGuestEntity> __insertionAdapterOfItineraryGuestEntity;

  /**
   * Inserts or replaces itinerary_guest_role rows, each tied to an itinerary_guest row by its
   * numeric id.
   */
  private final EntityInsertionAdapter<ItineraryGuestRoleEntity> __insertionAdapterOfItineraryGuestRoleEntity;

  /**
   * A single compiled delete statement handed out by acquire. Every caller must hand it back with
   * release in a finally block so the next call can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanItineraryItems;

  /**
   * A single compiled update of status and timestamp for one item id, acquired and released the
   * same way as the delete statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateEntityStatus;

  /**
   * Only creates the statement holders here. Room's SharedSQLiteStatement compiles the SQL from
   * createQuery lazily, when the statement is first used.
   */
  public ItineraryCacheDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItineraryItemEntity = new EntityInsertionAdapter<ItineraryItemEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when an inserted row conflicts with an existing key, SQLite
        // deletes the old row and inserts the new one. Re-inserting an item therefore overwrites
        // all eleven columns instead of failing.
        return "INSERT OR REPLACE INTO `itinerary_item`(`id`,`user_swid`,`entity_status`,`last_update`,`owner_id`,`type`,`manageable`,`start_date_time`,`end_date_time`,`party_mix`,`links`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItineraryItemEntity value) {
        final String _tmp;
        _tmp = CommonTypesConverter.securityStringWrapperToString(value.id);
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = CommonTypesConverter.securityStringWrapperToString(value.userSwid);
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        final String _tmp_2;
        _tmp_2 = CommonTypesConverter.entityStatusToString(value.entityStatus);
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = CommonTypesConverter.dateToString(value.lastUpdate);
        if (_tmp_3 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp_3);
        }
        final String _tmp_4;
        _tmp_4 = CommonTypesConverter.securityStringWrapperToString(value.ownerId);
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_4);
        }
        // type is a plain String, so it is bound directly with no converter; only a null check is
        // needed.
        if (value.type == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.type);
        }
        final int _tmp_5;
        // Stored as an integer, with true as 1 and false as 0. The read path in
        // getAllItineraryItems turns any non-zero value back into true.
        _tmp_5 = value.manageable ? 1 : 0;
        stmt.bindLong(7, _tmp_5);
        final String _tmp_6;
        _tmp_6 = CommonTypesConverter.dateToString(value.startDateTime);
        if (_tmp_6 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_6);
        }
        final String _tmp_7;
        _tmp_7 = CommonTypesConverter.dateToString(value.endDateTime);
        if (_tmp_7 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_7);
        }
        final String _tmp_8;
        // Party mix and links are stored as text produced by the converters. The read path parses
        // them back with stringToPartyMix and stringToMap.
        _tmp_8 = CommonTypesConverter.partyMixDTOToString(value.partyMix);
        if (_tmp_8 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_8);
        }
        final String _tmp_9;
        _tmp_9 = CommonTypesConverter.mapToString(value.links);
        if (_tmp_9 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_9);
        }
      }
    };
    this.__insertionAdapterOfItineraryGuestEntity = new EntityInsertionAdapter<ItineraryGuestEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL. An entity whose id is still 0 is therefore
        // inserted without an id, and for an integer primary key SQLite assigns a fresh rowid,
        // which insertAndReturnId reports.
        return "INSERT OR REPLACE INTO `itinerary_guest`(`id`,`guest_id`,`itinerary_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItineraryGuestEntity value) {
        // The raw long is always bound, even when it is 0; the nullif in the SQL, not this code,
        // decides whether 0 becomes NULL.
        stmt.bindLong(1, value.id);
        final String _tmp;
        _tmp = CommonTypesConverter.securityStringWrapperToString(value.guestId);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = CommonTypesConverter.securityStringWrapperToString(value.itineraryId);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
      }
    };
    this.__insertionAdapterOfItineraryGuestRoleEntity = new EntityInsertionAdapter<ItineraryGuestRoleEntity>(__db) {
      @Override
      public String createQuery() {
        // itinerary_guest_id holds the numeric id of an itinerary_guest row. The role fetch
        // matches on the same value when it reads roles back for each itinerary guest.
        return "INSERT OR REPLACE INTO `itinerary_guest_role`(`itinerary_guest_id`,`role`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ItineraryGuestRoleEntity value) {
        // Bound as a primitive long, so a role always carries some numeric link, 0 included.
        stmt.bindLong(1, value.itineraryGuestId);
        final String _tmp;
        _tmp = CommonTypesConverter.securityStringWrapperToString(value.role);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__preparedStmtOfCleanItineraryItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every item whose user_swid differs from the given one, leaving only that user's
        // items. Rows with a NULL user_swid are kept, because NULL != ? is not true in SQL. If the
        // swid converts to null, the comparison is never true and nothing is deleted.
        final String _query = "DELETE FROM itinerary_item WHERE user_swid != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateEntityStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is status, then timestamp, then item id; updateEntityStatus binds them
        // as 1, 2 and 3 to match.
        final String _query = "UPDATE itinerary_item SET entity_status = ?,last_update = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertItems(final ItineraryItemEntity itineraryItemEntities) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfItineraryItemEntity.insert(itineraryItemEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertItineraryGuest(final ItineraryGuestEntity itineraryGuestEntities) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfItineraryGuestEntity.insertAndReturnId(itineraryGuestEntities);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertItineraryGuestRoles(final ItineraryGuestRoleEntity list) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfItineraryGuestRoleEntity.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void cleanItineraryItems(final SecurityStringWrapper swid) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanItineraryItems.acquire();
    __db.beginTransaction();
    try {
      final String _tmp;
      // A swid that converts to null binds NULL, which matches no row under !=, so the call
      // deletes nothing.
      _tmp = CommonTypesConverter.securityStringWrapperToString(swid);
      if (_tmp == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, _tmp);
      }
      // The number of deleted rows is discarded; callers cannot tell how many items were removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanItineraryItems.release(_stmt);
    }
  }

  @Override
  public void updateEntityStatus(final SecurityStringWrapper id, final EntityStatus entityStatus,
      final Date lastUpdate) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateEntityStatus.acquire();
    __db.beginTransaction();
    try {
      final String _tmp;
      // Placeholder 1 takes the status, 2 the timestamp and 3 the id, following the SET and WHERE
      // order of the shared query.
      _tmp = CommonTypesConverter.entityStatusToString(entityStatus);
      if (_tmp == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, _tmp);
      }
      final String _tmp_1;
      _tmp_1 = CommonTypesConverter.dateToString(lastUpdate);
      if (_tmp_1 == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, _tmp_1);
      }
      final String _tmp_2;
      _tmp_2 = CommonTypesConverter.securityStringWrapperToString(id);
      if (_tmp_2 == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, _tmp_2);
      }
      // Runs inside the transaction so the status and timestamp change together in one commit.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateEntityStatus.release(_stmt);
    }
  }

  @Override
  public List<ItineraryItemWrapper> getAllItineraryItems(final SecurityStringWrapper userSwid) {
    final String _sql = "SELECT * FROM itinerary_item WHERE user_swid = ?";
    // Takes a pooled query object sized for one argument. It is released in finally, after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp;
    _tmp = CommonTypesConverter.securityStringWrapperToString(userSwid);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Maps each item id to the guest set shared with that item's wrapper. The sets start empty
      // and are filled by the itinerary guest fetch after the loop.
      final ArrayMap<String, HashSet<ItineraryGuestWrapper>> _collectionGuests = new ArrayMap<String, HashSet<ItineraryGuestWrapper>>();
      // getColumnIndexOrThrow fails at once if a column is missing from the result, so a mismatch
      // between the table and these names surfaces before any row is read.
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
      // Sized to the cursor's row count, so the list holds exactly one wrapper per row without
      // growing.
      final List<ItineraryItemWrapper> _result = new ArrayList<ItineraryItemWrapper>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ItineraryItemWrapper _item;
        final ItineraryItemEntity _tmpItineraryItem;
        // The entity is built unless all eleven columns are NULL. A row with even one non-null
        // value gives an entity; a fully NULL row gives a wrapper whose itineraryItem is null.
        if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfUserSwid) && _cursor.isNull(_cursorIndexOfEntityStatus) && _cursor.isNull(_cursorIndexOfLastUpdate) && _cursor.isNull(_cursorIndexOfOwnerId) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfManageable) && _cursor.isNull(_cursorIndexOfStartDateTime) && _cursor.isNull(_cursorIndexOfEndDateTime) && _cursor.isNull(_cursorIndexOfPartyMix) && _cursor.isNull(_cursorIndexOfLinks))) {
          final SecurityStringWrapper _tmpId;
          _tmpId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfId));
          final SecurityStringWrapper _tmpUserSwid;
          _tmpUserSwid = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfUserSwid));
          // id and user swid go through the constructor, and every other field is assigned
          // afterwards from its own column.
          _tmpItineraryItem = new ItineraryItemEntity(_tmpId,_tmpUserSwid);
          final EntityStatus _tmpEntityStatus;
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
          // Any non-zero stored value means true. Android's SQLite cursor reads NULL as 0, so a
          // NULL manageable becomes false.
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
        _item = new ItineraryItemWrapper();
        _item.itineraryItem = _tmpItineraryItem;
        // Only a non-null id gets a guest set. Rows that share an id also share one set object.
        // With a null id, the guests field keeps whatever value the wrapper starts with.
        if (! _cursor.isNull(_cursorIndexOfId)) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfId);
          HashSet<ItineraryGuestWrapper> _tmpGuestsCollection = _collectionGuests.get(_tmpKey);
          if(_tmpGuestsCollection == null) {
            _tmpGuestsCollection = new HashSet<ItineraryGuestWrapper>();
            _collectionGuests.put(_tmpKey, _tmpGuestsCollection);
          }
          _item.guests = _tmpGuestsCollection;
        }
        _result.add(_item);
      }
      // Called after the loop so that every item id is already a key. It adds guests into the very
      // sets the wrappers in _result reference, so the wrappers are complete when the list is
      // returned.
      __fetchRelationshipitineraryGuestAscomDisneyWdproItineraryCacheModelWrapperItineraryGuestWrapper(_collectionGuests);
      return _result;
    } finally {
      // Closing the cursor before releasing the pooled query matters, because the cursor reads
      // from that query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteItineraryItems(final List<SecurityStringWrapper> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM itinerary_item WHERE id in (");
    final int _inputSize = ids.size();
    // appendPlaceholders writes one ? per id, separated by commas. For three ids, the SQL becomes
    // DELETE FROM itinerary_item WHERE id in (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled anew on each call, because the SQL text depends on the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound from index 1 in list order. An element that converts to null binds NULL, and
    // NULL in an IN list never matches, so that entry removes nothing.
    for (SecurityStringWrapper _item : ids) {
      final String _tmp;
      _tmp = CommonTypesConverter.securityStringWrapperToString(_item);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
    // All values are bound before the transaction starts; only the execution and commit happen
    // inside it.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateEntityStatus(final List<SecurityStringWrapper> ids,
      final EntityStatus entityStatus, final Date lastUpdate) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE itinerary_item SET entity_status = ");
    _stringBuilder.append("?");
    _stringBuilder.append(",last_update = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" WHERE id in (");
    final int _inputSize = ids.size();
    // The id placeholders come after the two SET placeholders. With two ids, the SQL is UPDATE
    // itinerary_item SET entity_status = ?,last_update = ? WHERE id in (?,?), four placeholders in
    // all.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    final String _tmp;
    _tmp = CommonTypesConverter.entityStatusToString(entityStatus);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp);
    }
    // Indexes are set explicitly: 1 for the status, 2 for the date, then the ids from 3 onwards.
    // With two ids, they take 3 and 4.
    _argIndex = 2;
    final String _tmp_1;
    _tmp_1 = CommonTypesConverter.dateToString(lastUpdate);
    if (_tmp_1 == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, _tmp_1);
    }
    _argIndex = 3;
    // Each id advances the index by one, so the last id lands at 2 plus the list size.
    for (SecurityStringWrapper _item : ids) {
      final String _tmp_2;
      _tmp_2 = CommonTypesConverter.securityStringWrapperToString(_item);
      if (_tmp_2 == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _tmp_2);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Fills each guest's identifier set with guest_identifier rows whose guest_id is a key of the
   * map. Keys with no matching rows keep an empty set.
   */
  private void __fetchRelationshipguestIdentifierAscomDisneyWdproItineraryCacheModelEntityGuestIdentifierEntity(
      final ArrayMap<String, HashSet<GuestIdentifierEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map returns before any SQL is built, so no query with an empty IN list is ever run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT guest_id,value,type FROM `guest_identifier` WHERE guest_id IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per map key; the IN list and the argument count always match.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the key set's iteration order. Order does not matter for IN, as long as
    // each key gets exactly one index.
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
      final int _itemKeyIndex = _cursor.getColumnIndex("guest_id");
      // getColumnIndex returns -1 for a column the cursor lacks. The method then returns without
      // filling anything, and finally still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGuestId = _cursor.getColumnIndexOrThrow("guest_id");
      final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      while(_cursor.moveToNext()) {
        // Rows with a NULL key, or a key not in the map, are skipped. Only sets already held by a
        // GuestWrapper receive entities.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final HashSet<GuestIdentifierEntity> _tmpGuestIdentifierEntityCollection = _map.get(_tmpKey);
          if (_tmpGuestIdentifierEntityCollection != null) {
            final GuestIdentifierEntity _item_1;
            final SecurityStringWrapper _tmpGuestId;
            _tmpGuestId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfGuestId));
            final String _tmpValue;
            _tmpValue = _cursor.getString(_cursorIndexOfValue);
            final String _tmpType;
            _tmpType = _cursor.getString(_cursorIndexOfType);
            // The entity is built from all three selected columns and added to the set the
            // matching GuestWrapper already references.
            _item_1 = new GuestIdentifierEntity(_tmpGuestId,_tmpValue,_tmpType);
            _tmpGuestIdentifierEntityCollection.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each guest's relationship set with guest_relationship rows whose guest_id is one of the
   * map keys. It follows the same pattern as the identifier fetch, with two columns instead of
   * three.
   */
  private void __fetchRelationshipguestRelationshipAscomDisneyWdproItineraryCacheModelEntityGuestRelationshipEntity(
      final ArrayMap<String, HashSet<GuestRelationshipEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map means there are no guests to look up, so no query runs.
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
      _argIndex++;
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
        // Rows with a NULL or unknown guest_id are skipped; each of the others adds one entity to
        // its guest's set.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final HashSet<GuestRelationshipEntity> _tmpGuestRelationshipEntityCollection = _map.get(_tmpKey);
          if (_tmpGuestRelationshipEntityCollection != null) {
            final GuestRelationshipEntity _item_1;
            final SecurityStringWrapper _tmpGuestId;
            _tmpGuestId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfGuestId));
            final String _tmpRelationship;
            _tmpRelationship = _cursor.getString(_cursorIndexOfRelationship);
            _item_1 = new GuestRelationshipEntity(_tmpGuestId,_tmpRelationship);
            _tmpGuestRelationshipEntityCollection.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Second level of the read chain. It loads itinerary_guest rows whose itinerary_id is one of the
   * item ids, wraps each one, and collects two new key maps for the next level: guest ids for
   * guests and row ids for roles.
   */
  private void __fetchRelationshipitineraryGuestAscomDisneyWdproItineraryCacheModelWrapperItineraryGuestWrapper(
      final ArrayMap<String, HashSet<ItineraryGuestWrapper>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The itinerary_id column is matched against the item ids collected in getAllItineraryItems,
    // which are the keys of the map.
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
      // The key column is itinerary_id, because the map is keyed by the id of the parent item.
      final int _itemKeyIndex = _cursor.getColumnIndex("itinerary_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Maps each guest_id to the guest set of every itinerary guest that names that guest; the
      // guest fetch fills it.
      final ArrayMap<String, HashSet<GuestWrapper>> _collectionGuests = new ArrayMap<String, HashSet<GuestWrapper>>();
      // Maps each itinerary_guest row id to its role set; the role fetch fills it. The keys are
      // boxed Longs.
      final ArrayMap<Long, HashSet<ItineraryGuestRoleEntity>> _collectionRoles = new ArrayMap<Long, HashSet<ItineraryGuestRoleEntity>>();
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGuestId = _cursor.getColumnIndexOrThrow("guest_id");
      final int _cursorIndexOfItineraryId = _cursor.getColumnIndexOrThrow("itinerary_id");
      while(_cursor.moveToNext()) {
        if (!_cursor.isNull(_itemKeyIndex)) {
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final HashSet<ItineraryGuestWrapper> _tmpRelationshipCollection = _map.get(_tmpKey);
          if (_tmpRelationshipCollection != null) {
            final ItineraryGuestWrapper _item_1;
            final ItineraryGuestEntity _tmpItineraryGuestEntity;
            // The entity is null only when id, guest_id and itinerary_id are all NULL.
            if (! (_cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfGuestId) && _cursor.isNull(_cursorIndexOfItineraryId))) {
              final SecurityStringWrapper _tmpGuestId;
              _tmpGuestId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfGuestId));
              final SecurityStringWrapper _tmpItineraryId;
              _tmpItineraryId = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfItineraryId));
              // The constructor takes the two ids; the numeric row id is assigned afterwards from
              // its own column.
              _tmpItineraryGuestEntity = new ItineraryGuestEntity(_tmpGuestId,_tmpItineraryId);
              final long _tmpId;
              _tmpId = _cursor.getLong(_cursorIndexOfId);
              _tmpItineraryGuestEntity.id = _tmpId;
            }  else  {
              _tmpItineraryGuestEntity = null;
            }
            _item_1 = new ItineraryGuestWrapper();
            _item_1.itineraryGuestEntity = _tmpItineraryGuestEntity;
            // The guest key comes from guest_id but is matched later against the id column of the
            // guest table.
            if (! _cursor.isNull(_cursorIndexOfGuestId)) {
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfGuestId);
              HashSet<GuestWrapper> _tmpGuestsCollection = _collectionGuests.get(_tmpKey_1);
              if(_tmpGuestsCollection == null) {
                _tmpGuestsCollection = new HashSet<GuestWrapper>();
                _collectionGuests.put(_tmpKey_1, _tmpGuestsCollection);
              }
              _item_1.guests = _tmpGuestsCollection;
            }
            // ArrayMap compares keys with equals. A boxed Long with the same value therefore finds
            // the same role set, and rows sharing an id share one set.
            if (! _cursor.isNull(_cursorIndexOfId)) {
              final Long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              HashSet<ItineraryGuestRoleEntity> _tmpRolesCollection = _collectionRoles.get(_tmpKey_2);
              if(_tmpRolesCollection == null) {
                _tmpRolesCollection = new HashSet<ItineraryGuestRoleEntity>();
                _collectionRoles.put(_tmpKey_2, _tmpRolesCollection);
              }
              _item_1.roles = _tmpRolesCollection;
            }
            // Adds the wrapper to the guest set of its item, the same set object held by that
            // item's wrapper in getAllItineraryItems.
            _tmpRelationshipCollection.add(_item_1);
          }
        }
      }
      // Both lower levels run after the cursor loop, so their key maps are complete. Each then
      // fills the sets these wrappers already reference.
      __fetchRelationshipguestAscomDisneyWdproItineraryCacheModelWrapperGuestWrapper(_collectionGuests);
      __fetchRelationshipitineraryGuestRoleAscomDisneyWdproItineraryCacheModelEntityItineraryGuestRoleEntity(_collectionRoles);
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each itinerary guest's role set with itinerary_guest_role rows whose itinerary_guest_id
   * is a key of the map.
   */
  private void __fetchRelationshipitineraryGuestRoleAscomDisneyWdproItineraryCacheModelEntityItineraryGuestRoleEntity(
      final ArrayMap<Long, HashSet<ItineraryGuestRoleEntity>> _map) {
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
        // Keys are numeric, so they are bound with bindLong rather than as strings.
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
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
          // The key is boxed so it can look up the Long-keyed map by value.
          final Long _tmpKey = _cursor.getLong(_itemKeyIndex);
          final HashSet<ItineraryGuestRoleEntity> _tmpItineraryGuestRoleEntityCollection = _map.get(_tmpKey);
          if (_tmpItineraryGuestRoleEntityCollection != null) {
            final ItineraryGuestRoleEntity _item_1;
            final long _tmpItineraryGuestId;
            _tmpItineraryGuestId = _cursor.getLong(_cursorIndexOfItineraryGuestId);
            final SecurityStringWrapper _tmpRole;
            _tmpRole = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfRole));
            // Each role keeps its numeric link together with the role converted from text.
            _item_1 = new ItineraryGuestRoleEntity(_tmpItineraryGuestId,_tmpRole);
            _tmpItineraryGuestRoleEntityCollection.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Third level of the read chain. It loads guest rows whose id is one of the guest ids collected
   * from itinerary_guest, wraps each one, and prepares key maps for their identifiers and
   * relationships.
   */
  private void __fetchRelationshipguestAscomDisneyWdproItineraryCacheModelWrapperGuestWrapper(
      final ArrayMap<String, HashSet<GuestWrapper>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects twenty named columns. The index lookups and the all-NULL check below use exactly
    // these twenty columns.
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
      // The key column is id, so a guest's id must equal the itinerary_guest's guest_id for the
      // guest to be attached.
      final int _itemKeyIndex = _cursor.getColumnIndex("id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Both maps are keyed by the guest's id, which guest_identifier and guest_relationship hold
      // in their guest_id column.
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
          final String _tmpKey = _cursor.getString(_itemKeyIndex);
          final HashSet<GuestWrapper> _tmpInnerSetCollection = _map.get(_tmpKey);
          if (_tmpInnerSetCollection != null) {
            final GuestWrapper _item_1;
            final GuestEntity _tmpGuestEntity;
            // The entity is built unless all twenty columns are NULL; a fully NULL row gives a
            // wrapper whose guestEntity is null.
            if (! (_cursor.isNull(_cursorIndexOfXid) && _cursor.isNull(_cursorIndexOfUserSwid) && _cursor.isNull(_cursorIndexOfSwid) && _cursor.isNull(_cursorIndexOfGuid) && _cursor.isNull(_cursorIndexOfAgeGroup) && _cursor.isNull(_cursorIndexOfRedemptionsAllowed) && _cursor.isNull(_cursorIndexOfRedemptionsRemaining) && _cursor.isNull(_cursorIndexOfProfileHref) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfAvatarId) && _cursor.isNull(_cursorIndexOfGuestId) && _cursor.isNull(_cursorIndexOfAccessClassification) && _cursor.isNull(_cursorIndexOfGroupClassification) && _cursor.isNull(_cursorIndexOfGroupClassificationDescription) && _cursor.isNull(_cursorIndexOfAge) && _cursor.isNull(_cursorIndexOfGuestType) && _cursor.isNull(_cursorIndexOfAvatar) && _cursor.isNull(_cursorIndexOfEmails) && _cursor.isNull(_cursorIndexOfPhones))) {
              final SecurityStringWrapper _tmpXid;
              _tmpXid = CommonTypesConverter.stringToSecurityStringWrapper(_cursor.getString(_cursorIndexOfXid));
              final String _tmpUserSwid;
              // user_swid is read as a plain String here, unlike the item table, where it goes
              // through the string wrapper converter.
              _tmpUserSwid = _cursor.getString(_cursorIndexOfUserSwid);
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
              // The redemption counts are read as text and turned into integer wrappers by the
              // converter.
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
              // The classifications, avatar, emails and phones are parsed from stored text by
              // GuestConverter.
              _tmpAccessClassification = GuestConverter.stringToAccessClassificationType(_cursor.getString(_cursorIndexOfAccessClassification));
              _tmpGuestEntity.accessClassification = _tmpAccessClassification;
              final GroupClassificationType _tmpGroupClassification;
              _tmpGroupClassification = GuestConverter.stringToGroupClassificationType(_cursor.getString(_cursorIndexOfGroupClassification));
              _tmpGuestEntity.groupClassification = _tmpGroupClassification;
              final String _tmpGroupClassificationDescription;
              _tmpGroupClassificationDescription = _cursor.getString(_cursorIndexOfGroupClassificationDescription);
              _tmpGuestEntity.groupClassificationDescription = _tmpGroupClassificationDescription;
              final int _tmpAge;
              // age is a primitive int. Android's SQLite cursor reads NULL as 0, so a missing age
              // shows up as 0.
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
            // The identifier set and the relationship set use the same id key but live in separate
            // maps, and each map feeds its own fetch.
            if (! _cursor.isNull(_cursorIndexOfXid)) {
              final String _tmpKey_1 = _cursor.getString(_cursorIndexOfXid);
              HashSet<GuestIdentifierEntity> _tmpGuestIdentifierEntityCollection = _collectionGuestIdentifierEntity.get(_tmpKey_1);
              if(_tmpGuestIdentifierEntityCollection == null) {
                _tmpGuestIdentifierEntityCollection = new HashSet<GuestIdentifierEntity>();
                _collectionGuestIdentifierEntity.put(_tmpKey_1, _tmpGuestIdentifierEntityCollection);
              }
              _item_1.guestIdentifierEntity = _tmpGuestIdentifierEntityCollection;
            }
            if (! _cursor.isNull(_cursorIndexOfXid)) {
              final String _tmpKey_2 = _cursor.getString(_cursorIndexOfXid);
              HashSet<GuestRelationshipEntity> _tmpRelationshipsCollection = _collectionRelationships.get(_tmpKey_2);
              if(_tmpRelationshipsCollection == null) {
                _tmpRelationshipsCollection = new HashSet<GuestRelationshipEntity>();
                _collectionRelationships.put(_tmpKey_2, _tmpRelationshipsCollection);
              }
              _item_1.relationships = _tmpRelationshipsCollection;
            }
            // Adds the guest wrapper to the set shared with every itinerary guest that names this
            // guest id.
            _tmpInnerSetCollection.add(_item_1);
          }
        }
      }
      // Identifiers are fetched before relationships. Neither depends on the other; both fill sets
      // already attached to the wrappers above.
      __fetchRelationshipguestIdentifierAscomDisneyWdproItineraryCacheModelEntityGuestIdentifierEntity(_collectionGuestIdentifierEntity);
      __fetchRelationshipguestRelationshipAscomDisneyWdproItineraryCacheModelEntityGuestRelationshipEntity(_collectionRelationships);
    } finally {
      _cursor.close();
    }
  }
}
