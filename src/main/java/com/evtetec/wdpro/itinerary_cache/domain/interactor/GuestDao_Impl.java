/*
 * Implements GuestDao on a RoomDatabase. The constructor builds one insertion adapter per guest
 * table and one reusable statement per delete query, all tied to the same database. Each DAO
 * method wraps its single write in its own transaction. Inserts go through an adapter whose bind()
 * maps entity fields to positional parameters, turning wrapper types into strings with
 * CommonTypesConverter, enums into their names and collections into Gson JSON. Deletes acquire the
 * shared statement, bind the user swid, execute it and release the statement afterwards so later
 * calls can reuse it.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.support.annotation.Nullable;

import com.evtetec.wdpro.itinerary_cache.model.entity.GuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestIdentifierEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.GuestRelationshipEntity;
import com.evtetec.wdpro.itinerary_cache.model.util.CommonTypesConverter;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.google.gson.Gson;

public final class GuestDao_Impl implements GuestDao {
  /**
   * Source of the transactions used by every method and the database each adapter and statement
   * below is bound to.
   */
  private final RoomDatabase __db;

  /**
   * Declared without a type argument, but each adapter is built for one entity class and its DAO
   * method only passes it that class.
   */
  private final EntityInsertionAdapter __insertionAdapterOfGuestEntity;

  private final EntityInsertionAdapter __insertionAdapterOfGuestIdentifierEntity;

  private final EntityInsertionAdapter __insertionAdapterOfGuestRelationshipEntity;

  /**
   * A shared statement keeps one compiled query that acquire() hands out and release() takes back,
   * so repeated deletes avoid recompiling the SQL.
   */
  private final SharedSQLiteStatement __preparedStmtOfCleanGuests;

  private final SharedSQLiteStatement __preparedStmtOfCleanAllNotUsed;

  public GuestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGuestEntity = new EntityInsertionAdapter<GuestEntity>(__db) {
      public String createQuery() {
        // The column list fixes the bind indices used below: 1 is id, 2 user_swid, and so on up to
        // 20 for phones; adding or moving a column means changing this list and every index in
        // bind() together.
        return "INSERT OR REPLACE INTO `guest`(`id`,`user_swid`,`swid`,`guid`,`age_group`,`redemptions_allowed`,`redemptions_remaining`,`profile_href`,`first_name`,`last_name`,`avatar_id`,`guest_id`,`access_classification`,`group_classification`,`group_classification_description`,`age`,`guest_type`,`avatar`,`emails`,`phones`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, GuestEntity value) {
                        // The xid field fills the id column; its wrapper is converted to a String
                        // first, and a null result binds SQL NULL instead.
                        final String _tmp = CommonTypesConverter.securityStringWrapperToString(value.xid);
            if (_tmp == null) {
              stmt.bindNull(1);
            } else {
              stmt.bindString(1, _tmp);
            }
                        // userSwid is a plain String on the entity, unlike the wrapped ids, so it
                        // binds without conversion.
                        if (value.userSwid == null) {
              stmt.bindNull(2);
            } else {
              stmt.bindString(2, value.userSwid);
            }
                        final String _tmp_1 = CommonTypesConverter.securityStringWrapperToString(value.swid);
            if (_tmp_1 == null) {
              stmt.bindNull(3);
            } else {
              stmt.bindString(3, _tmp_1);
            }
                        final String _tmp_2 = CommonTypesConverter.securityStringWrapperToString(value.guid);
            if (_tmp_2 == null) {
              stmt.bindNull(4);
            } else {
              stmt.bindString(4, _tmp_2);
            }
                        final String _tmp_3 = CommonTypesConverter.securityStringWrapperToString(value.ageGroup);
            if (_tmp_3 == null) {
              stmt.bindNull(5);
            } else {
              stmt.bindString(5, _tmp_3);
            }
                        // Both redemption counts go through the integer-wrapper converter, and its
                        // result is bound as text with bindString.
                        final String _tmp_4 = CommonTypesConverter.securityIntegerWrapperToInteger(value.redemptionsAllowed);
            if (_tmp_4 == null) {
              stmt.bindNull(6);
            } else {
              stmt.bindString(6, _tmp_4);
            }
                        final String _tmp_5 = CommonTypesConverter.securityIntegerWrapperToInteger(value.redemptionsRemaining);
            if (_tmp_5 == null) {
              stmt.bindNull(7);
            } else {
              stmt.bindString(7, _tmp_5);
            }
                        if (value.profileHref == null) {
              stmt.bindNull(8);
            } else {
              stmt.bindString(8, value.profileHref);
            }
                        if (value.firstName == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindString(9, value.firstName);
            }
                        if (value.lastName == null) {
              stmt.bindNull(10);
            } else {
              stmt.bindString(10, value.lastName);
            }
                        if (value.avatarId == null) {
              stmt.bindNull(11);
            } else {
              stmt.bindString(11, value.avatarId);
            }
                        if (value.guestId == null) {
              stmt.bindNull(12);
            } else {
              stmt.bindString(12, value.guestId);
            }
                        // Enums are stored by constant name, so renaming a constant changes the
                        // text written for new rows.
                        final String _tmp_6 = value.accessClassification == null ? null : value.accessClassification.name();
            if (_tmp_6 == null) {
              stmt.bindNull(13);
            } else {
              stmt.bindString(13, _tmp_6);
            }
                        final String _tmp_7 = value.groupClassification == null ? null : value.groupClassification.name();
            if (_tmp_7 == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, _tmp_7);
            }
                        if (value.groupClassificationDescription == null) {
              stmt.bindNull(15);
            } else {
              stmt.bindString(15, value.groupClassificationDescription);
            }
                        // age is the only column bound with no null check, as a long.
                        stmt.bindLong(16, value.age);
                        if (value.guestType == null) {
              stmt.bindNull(17);
            } else {
              stmt.bindString(17, value.guestType);
            }
                        // A null avatar, email list or phone list is written as empty text rather
                        // than NULL; any other value is serialized to JSON by a new Gson instance.
                        final String _tmp_8 = value.avatar == null ? "" : new Gson().toJson(value.avatar);
            if (_tmp_8 == null) {
              stmt.bindNull(18);
            } else {
              stmt.bindString(18, _tmp_8);
            }
                        final String _tmp_9 = value.emails == null ? "" : new Gson().toJson(value.emails);
            if (_tmp_9 == null) {
              stmt.bindNull(19);
            } else {
              stmt.bindString(19, _tmp_9);
            }
                        final String _tmp_10 = value.phones == null ? "" : new Gson().toJson(value.phones);
            if (_tmp_10 == null) {
              stmt.bindNull(20);
            } else {
              stmt.bindString(20, _tmp_10);
            }
                      }
    };
    // guest_identifier rows bind the converted guest id, then value, then type, in the same order
    // as the column list.
    this.__insertionAdapterOfGuestIdentifierEntity = new EntityInsertionAdapter<GuestIdentifierEntity>(__db) {
      public String createQuery() {
        return "INSERT OR REPLACE INTO `guest_identifier`(`guest_id`,`value`,`type`) VALUES (?,?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, GuestIdentifierEntity value) {
                        final String _tmp = CommonTypesConverter.securityStringWrapperToString(value.guestId);
            if (_tmp == null) {
              stmt.bindNull(1);
            } else {
              stmt.bindString(1, _tmp);
            }
                        if (value.value == null) {
              stmt.bindNull(2);
            } else {
              stmt.bindString(2, value.value);
            }
                        if (value.type == null) {
              stmt.bindNull(3);
            } else {
              stmt.bindString(3, value.type);
            }
                      }
    };
    // guest_relationship rows bind the converted guest id and then the relationship string.
    this.__insertionAdapterOfGuestRelationshipEntity = new EntityInsertionAdapter<GuestRelationshipEntity>(__db) {
      public String createQuery() {
        return "INSERT OR REPLACE INTO `guest_relationship`(`guest_id`,`relationship`) VALUES (?,?)";
      }

      public void bind(SupportSQLiteStatement stmt, GuestRelationshipEntity value) {
                        final String _tmp = CommonTypesConverter.securityStringWrapperToString(value.guestId);
            if (_tmp == null) {
              stmt.bindNull(1);
            } else {
              stmt.bindString(1, _tmp);
            }
                        if (value.relationship == null) {
              stmt.bindNull(2);
            } else {
              stmt.bindString(2, value.relationship);
            }
                      }
    };
    this.__preparedStmtOfCleanGuests = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // The same SQL as GuestDao.cleanGuests, with the named parameter replaced by a single ?
        // that is bound at index 1.
        final String _query = "DELETE FROM guest WHERE user_swid != ?";
        return _query;
      }
    };
    this.__preparedStmtOfCleanAllNotUsed = new SharedSQLiteStatement(__db) {
      public String createQuery() {
        // The multi-line query from GuestDao joined into one string; it still has exactly one
        // parameter, the user swid.
        final String _query = "DELETE FROM guest WHERE user_swid = ? AND id not in (   SELECT guest_id FROM itinerary_guest    UNION   SELECT guest_id from accommodation_guest )";
        return _query;
      }
    };
  }

  @Override
  public void insertGuests(GuestEntity guestEntities) {
    // If insert() throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the write back, so a failed guest insert leaves no partial row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGuestEntity.insert(guestEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertGuestIdentifiers(GuestIdentifierEntity guestIdentifierEntities) {
    // Same single-insert transaction pattern as insertGuests, for one guest identifier row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGuestIdentifierEntity.insert(guestIdentifierEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertGuestRelationship(GuestRelationshipEntity guestRelationshipEntity) {
    // Same single-insert transaction pattern as insertGuests, for one guest relationship row.
    __db.beginTransaction();
    try {
      __insertionAdapterOfGuestRelationshipEntity.insert(guestRelationshipEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void cleanGuests(@Nullable SecurityStringWrapper userSwid) {
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even if binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanGuests.acquire();
    __db.beginTransaction();
    try {
                  // A null converter result binds NULL instead of a string.
                  final String _tmp = CommonTypesConverter.securityStringWrapperToString(userSwid);
      if (_tmp == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, _tmp);
      }
      // The count of deleted rows that executeUpdateDelete returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanGuests.release(_stmt);
    }
  }

  @Override
  public void cleanAllNotUsed(@Nullable SecurityStringWrapper userSwid) {
    // Follows the same acquire, bind, execute, commit and release order as cleanGuests, using the
    // unused-guest query.
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanAllNotUsed.acquire();
    __db.beginTransaction();
    try {
                  final String _tmp = CommonTypesConverter.securityStringWrapperToString(userSwid);
      if (_tmp == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, _tmp);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfCleanAllNotUsed.release(_stmt);
    }
  }
}
