/*
 * Stores and reads personal schedule items through a Room database. Inserts go through one
 * insertion adapter inside a transaction. A read starts with a join of personal_schedule_item and
 * itinerary_item, filtered by user and status. It then fills the linked data level by level. At
 * each level, keys are collected into an ArrayMap of empty HashSets, and those same sets are
 * handed to the wrappers. Only after that level's cursor is drained does one batched IN query per
 * child table fill the sets in place. The chain runs from itinerary guests, to guests and guest
 * roles, to guest identifiers and relationships.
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
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestRoleEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.PersonalScheduleItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.util.CommonTypesConverter;
import com.evtetec.wdpro.itinerary_cache.model.util.GuestConverter;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.GuestWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.ItineraryGuestWrapper;
import com.evtetec.wdpro.itinerary_cache.model.wrapper.PersonalScheduleItemWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.dto.LinkDTO;
import com.evtetec.wdpro.service.model.itinerary.PartyMix;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements PersonalScheduleItemDao over the given RoomDatabase and keeps no per-call state, so
 * each read builds its own maps and sets from scratch.
 */
public final class PersonalScheduleItemDao_Impl implements PersonalScheduleItemDao {
    /**
     * Database used for the insert transaction and for every query, including the nested batch
     * lookups.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused for every insert; each call binds a new entity to
     * the adapter's statement.
     */
    private final EntityInsertionAdapter __insertionAdapterOfPersonalScheduleItemEntity;

    public PersonalScheduleItemDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertionAdapterOfPersonalScheduleItemEntity = new EntityInsertionAdapter<PersonalScheduleItemEntity>(database) {
            public String createQuery() {
                // INSERT OR REPLACE means a row that clashes on a unique or primary key is removed
                // and the new row written, so inserting the same item twice leaves a single row.
                // The column order here fixes the bind positions 1 to 4 used below.
                return "INSERT OR REPLACE INTO `personal_schedule_item`(`itinerary_id`,`facility_name`,`entitlement_name`,`description`) VALUES (?,?,?,?)";
            }

            // Binds the four values by position in the same order as the column list. A null value
            // is bound with bindNull instead of bindString, because the Android SQLite bindString
            // does not accept null.
            public void bind(SupportSQLiteStatement statement, PersonalScheduleItemEntity entity) {
                // The itinerary id is held as a wrapper and must be turned into its stored text
                // before binding; a null result becomes SQL NULL.
                String itineraryId = CommonTypesConverter.securityStringWrapperToString(entity.itineraryId);
                if (itineraryId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, itineraryId);
                }

                if (entity.facilityName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.facilityName);
                }

                if (entity.entitlementName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.entitlementName);
                }

                if (entity.description == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.description);
                }

            }
        };
    }

    /**
     * The insert runs in its own transaction: setTransactionSuccessful is reached only if the
     * insert did not throw, and endTransaction in the finally block then commits, or rolls back
     * when the flag was never set.
     */
    public void insertPersonalScheduleItemEntity(PersonalScheduleItemEntity personalScheduleItemEntity) {
        this.__db.beginTransaction();

        try {
            this.__insertionAdapterOfPersonalScheduleItemEntity.insert(personalScheduleItemEntity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }

    }

    /**
     * Returns one wrapper per joined row. Because of the inner join, a schedule item whose
     * itinerary_id matches no itinerary_item.id is left out. Rows whose entity_status equals
     * deleteStatus are excluded. In SQL, "= NULL" and "!= NULL" are never true, so if either
     * argument converts to null, the result is an empty list.
     */
    public List<PersonalScheduleItemWrapper> getAllPersonalSchedules(SecurityStringWrapper swid, EntityStatus deleteStatus) {
        String sql = "SELECT * FROM personal_schedule_item INNER JOIN itinerary_item ON itinerary_item.id = personal_schedule_item.itinerary_id WHERE itinerary_item.user_SWID = ? AND entity_status != ?";
        // The argument count of 2 must match the two placeholders in the SQL; the acquired query
        // is handed back with release() in the finally block.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 2);
        String swidValue = CommonTypesConverter.securityStringWrapperToString(swid);
        if (swidValue == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, swidValue);
        }

        String statusValue = CommonTypesConverter.entityStatusToString(deleteStatus);
        if (statusValue == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, statusValue);
        }

        // The query runs at once. Both the cursor and the statement are held until the finally
        // block, which also covers the nested guest lookups that run before it.
        Cursor cursor = this.__db.query(statement);
        ArrayList<PersonalScheduleItemWrapper> result;

        try {
            // Keys are itinerary item ids as text. Each value set is given to every wrapper with
            // that id and stays empty until fetchItineraryGuests fills it after the loop.
            ArrayMap<String, HashSet<ItineraryGuestWrapper>> guestsByItineraryId = new ArrayMap<>();
            // Column positions are looked up once by name before the loop, and a missing column
            // throws here rather than per row. SELECT * returns the columns of both joined tables,
            // which is why itinerary and schedule fields can be read from the same row.
            int itineraryIdIndex = cursor.getColumnIndexOrThrow("itinerary_id");
            int facilityNameIndex = cursor.getColumnIndexOrThrow("facility_name");
            int entitlementNameIndex = cursor.getColumnIndexOrThrow("entitlement_name");
            int descriptionIndex = cursor.getColumnIndexOrThrow("description");
            int idIndex = cursor.getColumnIndexOrThrow("id");
            int userSwidIndex = cursor.getColumnIndexOrThrow("user_swid");
            int entityStatusIndex = cursor.getColumnIndexOrThrow("entity_status");
            int lastUpdateIndex = cursor.getColumnIndexOrThrow("last_update");
            int ownerIdIndex = cursor.getColumnIndexOrThrow("owner_id");
            int typeIndex = cursor.getColumnIndexOrThrow("type");
            int manageableIndex = cursor.getColumnIndexOrThrow("manageable");
            int startDateTimeIndex = cursor.getColumnIndexOrThrow("start_date_time");
            int endDateTimeIndex = cursor.getColumnIndexOrThrow("end_date_time");
            int partyMixIndex = cursor.getColumnIndexOrThrow("party_mix");
            int linksIndex = cursor.getColumnIndexOrThrow("links");
            // Sized to the row count, so the list does not grow while rows are added.
            result = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
                PersonalScheduleItemEntity personalScheduleItem;
                // The schedule entity is built if any of its four columns is non-null. Only a row
                // with all four null gets a null entity.
                if (!cursor.isNull(itineraryIdIndex) || !cursor.isNull(facilityNameIndex) || !cursor.isNull(entitlementNameIndex) || !cursor.isNull(descriptionIndex)) {
                    SecurityStringWrapper itineraryId = CommonTypesConverter.stringToSecurityStringWrapper(cursor.getString(itineraryIdIndex));
                    personalScheduleItem = new PersonalScheduleItemEntity(itineraryId);
                    String value = cursor.getString(facilityNameIndex);
                    personalScheduleItem.facilityName = value;
                    value = cursor.getString(entitlementNameIndex);
                    personalScheduleItem.entitlementName = value;
                    value = cursor.getString(descriptionIndex);
                    personalScheduleItem.description = value;
                } else {
                    personalScheduleItem = null;
                }

                ItineraryItemEntity itineraryItem;
                // Same rule for the itinerary item across its eleven columns: one non-null column
                // is enough to build it. With the inner join on id, id itself cannot be NULL here.
                if (!cursor.isNull(idIndex) || !cursor.isNull(userSwidIndex) || !cursor.isNull(entityStatusIndex) || !cursor.isNull(lastUpdateIndex) || !cursor.isNull(ownerIdIndex) || !cursor.isNull(typeIndex) || !cursor.isNull(manageableIndex) || !cursor.isNull(startDateTimeIndex) || !cursor.isNull(endDateTimeIndex) || !cursor.isNull(partyMixIndex) || !cursor.isNull(linksIndex)) {
                    SecurityStringWrapper wrapper = CommonTypesConverter.stringToSecurityStringWrapper(cursor.getString(idIndex));
                    SecurityStringWrapper userSwid = CommonTypesConverter.stringToSecurityStringWrapper(cursor.getString(userSwidIndex));
                    itineraryItem = new ItineraryItemEntity(wrapper, userSwid);
                    // Status, dates, party mix and links are stored as text and parsed back
                    // through CommonTypesConverter, so their stored format is whatever that
                    // converter writes.
                    EntityStatus entityStatus = CommonTypesConverter.fromStringToEntityStatus(cursor.getString(entityStatusIndex));
                    itineraryItem.entityStatus = entityStatus;
                    Date date = CommonTypesConverter.fromStringToDate(cursor.getString(lastUpdateIndex));
                    itineraryItem.lastUpdate = date;
                    wrapper = CommonTypesConverter.stringToSecurityStringWrapper(cursor.getString(ownerIdIndex));
                    itineraryItem.ownerId = wrapper;
                    String type = cursor.getString(typeIndex);
                    itineraryItem.type = type;
                    // The flag is stored as an integer; any non-zero value reads as true, for
                    // example 1 gives true and 0 gives false.
                    boolean manageable = cursor.getInt(manageableIndex) != 0;
                    itineraryItem.manageable = manageable;
                    date = CommonTypesConverter.fromStringToDate(cursor.getString(startDateTimeIndex));
                    itineraryItem.startDateTime = date;
                    date = CommonTypesConverter.fromStringToDate(cursor.getString(endDateTimeIndex));
                    itineraryItem.endDateTime = date;
                    PartyMix partyMix = CommonTypesConverter.stringToPartyMix(cursor.getString(partyMixIndex));
                    itineraryItem.partyMix = partyMix;
                    Map<String, LinkDTO> links = CommonTypesConverter.stringToMap(cursor.getString(linksIndex));
                    itineraryItem.links = links;
                } else {
                    itineraryItem = null;
                }

                PersonalScheduleItemWrapper item = new PersonalScheduleItemWrapper();
                item.personalScheduleItem = personalScheduleItem;
                item.itineraryItem = itineraryItem;
                // The guest set is attached only when id is non-null. Two rows with id "A" get the
                // very same set instance, so after the batch fill both wrappers see the same
                // guests. A row with a null id keeps its guests field unset.
                if (!cursor.isNull(idIndex)) {
                    String key = cursor.getString(idIndex);
                    HashSet<ItineraryGuestWrapper> guests = guestsByItineraryId.get(key);
                    if (guests == null) {
                        guests = new HashSet<>();
                        guestsByItineraryId.put(key, guests);
                    }
                    item.guests = guests;
                }

                result.add(item);
            }

            // One batched lookup for all collected itinerary ids, made after every row has been
            // read. It fills the shared sets in place, so the wrappers already in result get their
            // guests without being touched again.
            this.fetchItineraryGuests(guestsByItineraryId);
        } finally {
            cursor.close();
            statement.release();
        }

        return result;
    }

    /**
     * Fills each set in the map with the guest_identifier rows whose guest_id equals that set's
     * key. Keys with no matching rows keep an empty set, rows whose guest_id is not a key are
     * ignored, and an empty map causes no query at all.
     */
    private void fetchGuestIdentifiers(ArrayMap<String, HashSet<GuestIdentifierEntity>> map) {
        Set<String> keySet = map.keySet();
        if (!keySet.isEmpty()) {
            StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("SELECT ");
            builder.append("guest_id");
            builder.append(",");
            builder.append("value");
            builder.append(",");
            builder.append("type");
            builder.append(" FROM `guest_identifier` WHERE guest_id IN (");
            // One "?" per key, so three keys give "IN (?,?,?)". Keys are bound at positions 1 to n
            // in the key set's iteration order; ArrayMap keys are unique, so no id is bound twice.
            int inputSize = keySet.size();
            StringUtil.appendPlaceholders(builder, inputSize);
            builder.append(")");
            String sql = builder.toString();
            // The IN list is the only source of arguments, so the argument count equals the number
            // of keys.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0 + inputSize);
            int argIndex = 1;
            Iterator<String> iterator = keySet.iterator();

            while(iterator.hasNext()) {
                String key = iterator.next();
                if (key == null) {
                    query.bindNull(argIndex);
                } else {
                    query.bindString(argIndex, key);
                }

                ++argIndex;
            }

            Cursor cursor = this.__db.query(query);

            try {
                // If the key column is not in the result, the method leaves every set empty;
                // otherwise the column positions are read with the throwing lookup.
                int keyIndex = cursor.getColumnIndex("guest_id");
                if (keyIndex != -1) {
                    int guestIdIndex = cursor.getColumnIndexOrThrow("guest_id");
                    int valueIndex = cursor.getColumnIndexOrThrow("value");
                    int typeIndex = cursor.getColumnIndexOrThrow("type");
                    boolean hasRow = true;

                    // hasRow starts true, so the first pass moves to the first row. The inner
                    // do-while leaves only when a row is current. Once moveToNext returns false,
                    // the method returns, and the finally block still closes the cursor.
                    while(true) {
                        do {
                            if (!hasRow) {
                                return;
                            }

                            hasRow = cursor.moveToNext();
                        } while(!hasRow);

                        // A row with a NULL guest_id cannot be matched to a key and is skipped.
                        if (!cursor.isNull(keyIndex)) {
                            String key = cursor.getString(keyIndex);
                            HashSet<GuestIdentifierEntity> identifiers = map.get(key);
                            if (identifiers != null) {
                                SecurityStringWrapper guestId = CommonTypesConverter.stringToSecurityStringWrapper(cursor.getString(guestIdIndex));
                                String value = cursor.getString(valueIndex);
                                String type = cursor.getString(typeIndex);
                                GuestIdentifierEntity identifier = new GuestIdentifierEntity(guestId, value, type);
                                // Added to the set held by the guest wrappers, so the wrappers see
                                // the identifier with no further step.
                                identifiers.add(identifier);
                            }
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }

    }

    /**
     * Fills each set with the guest_relationship rows whose guest_id equals its key, using the
     * same placeholder binding and empty-map shortcut as the identifier lookup.
     */
    private void fetchGuestRelationships(ArrayMap<String, HashSet<GuestRelationshipEntity>> map) {
        Set<String> keySet = map.keySet();
        if (!keySet.isEmpty()) {
            StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("SELECT ");
            builder.append("guest_id");
            builder.append(",");
            builder.append("relationship");
            builder.append(" FROM `guest_relationship` WHERE guest_id IN (");
            int inputSize = keySet.size();
            StringUtil.appendPlaceholders(builder, inputSize);
            builder.append(")");
            String sql = builder.toString();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0 + inputSize);
            int argIndex = 1;
            Iterator<String> iterator = keySet.iterator();

            while(iterator.hasNext()) {
                String key = iterator.next();
                if (key == null) {
                    query.bindNull(argIndex);
                } else {
                    query.bindString(argIndex, key);
                }

                ++argIndex;
            }

            Cursor cursor = this.__db.query(query);

            try {
                int guestIdIndex = cursor.getColumnIndex("guest_id");
                // Without a guest_id column nothing can be matched, so every set stays empty.
                if (guestIdIndex != -1) {
                    guestIdIndex = cursor.getColumnIndexOrThrow("guest_id");
                    int relationshipIndex = cursor.getColumnIndexOrThrow("relationship");
                    boolean hasRow = true;

                    while(true) {
                        do {
                            if (!hasRow) {
                                return;
                            }

                            hasRow = cursor.moveToNext();
                        } while(!hasRow);

                        if (!cursor.isNull(guestIdIndex)) {
                            String value = cursor.getString(guestIdIndex);
                            HashSet<GuestRelationshipEntity> relationships = map.get(value);
                            if (relationships != null) {
                                // The row's guest_id is read again as text and wrapped to become
                                // the relationship's guest id; it is the same value just used as
                                // the map key.
                                value = cursor.getString(guestIdIndex);
                                SecurityStringWrapper guestId = CommonTypesConverter.stringToSecurityStringWrapper(value);
                                String relationship = cursor.getString(relationshipIndex);
                                GuestRelationshipEntity entity = new GuestRelationshipEntity(guestId, relationship);
                                relationships.add(entity);
                            }
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }

    }

    /**
     * Fills each set with one GuestWrapper per guest row whose id equals the key. Each wrapper
     * also gets identifier and relationship sets keyed by the same id. Once all guest rows are
     * read, two more batched queries fill those sets.
     */
    private void fetchGuests(ArrayMap<String, HashSet<GuestWrapper>> map) {
        Set<String> keySet = map.keySet();
        if (!keySet.isEmpty()) {
            StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("SELECT ");
            builder.append("id");
            builder.append(",");
            builder.append("user_swid");
            builder.append(",");
            builder.append("swid");
            builder.append(",");
            builder.append("guid");
            builder.append(",");
            builder.append("age_group");
            builder.append(",");
            builder.append("redemptions_allowed");
            builder.append(",");
            builder.append("redemptions_remaining");
            builder.append(",");
            builder.append("profile_href");
            builder.append(",");
            builder.append("first_name");
            builder.append(",");
            builder.append("last_name");
            builder.append(",");
            builder.append("avatar_id");
            builder.append(",");
            builder.append("guest_id");
            builder.append(",");
            builder.append("access_classification");
            builder.append(",");
            builder.append("group_classification");
            builder.append(",");
            builder.append("group_classification_description");
            builder.append(",");
            builder.append("age");
            builder.append(",");
            builder.append("guest_type");
            builder.append(",");
            builder.append("avatar");
            builder.append(",");
            builder.append("emails");
            builder.append(",");
            builder.append("phones");
            // Guests are matched on the id column, not on the guest table's own guest_id column;
            // the keys come from itinerary_guest.guest_id.
            builder.append(" FROM `guest` WHERE id IN (");
            int inputSize = keySet.size();
            StringUtil.appendPlaceholders(builder, inputSize);
            builder.append(")");
            String sql = builder.toString();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0 + inputSize);
            int argIndex = 1;
            Iterator<String> iterator = keySet.iterator();

            while(iterator.hasNext()) {
                String key = iterator.next();
                if (key == null) {
                    query.bindNull(argIndex);
                } else {
                    query.bindString(argIndex, key);
                }

                ++argIndex;
            }

            Cursor cursor = this.__db.query(query);

            try {
                // With no id column, no wrappers are built and the identifier and relationship
                // lookups are never run.
                int keyIndex = cursor.getColumnIndex("id");
                if (keyIndex != -1) {
                    // Collected only from guest rows that matched a key; they become the inputs of
                    // the two nested lookups.
                    ArrayMap<String, HashSet<GuestIdentifierEntity>> identifiersByGuestId = new ArrayMap<>();
                    ArrayMap<String, HashSet<GuestRelationshipEntity>> relationshipsByGuestId = new ArrayMap<>();
                    int idIndex = cursor.getColumnIndexOrThrow("id");
                    int userSwidIndex = cursor.getColumnIndexOrThrow("user_swid");
                    int swidIndex = cursor.getColumnIndexOrThrow("swid");
                    int guidIndex = cursor.getColumnIndexOrThrow("guid");
                    int ageGroupIndex = cursor.getColumnIndexOrThrow("age_group");
                    int redemptionsAllowedIndex = cursor.getColumnIndexOrThrow("redemptions_allowed");
                    int redemptionsRemainingIndex = cursor.getColumnIndexOrThrow("redemptions_remaining");
                    int profileHrefIndex = cursor.getColumnIndexOrThrow("profile_href");
                    int firstNameIndex = cursor.getColumnIndexOrThrow("first_name");
                    int lastNameIndex = cursor.getColumnIndexOrThrow("last_name");
                    int avatarIdIndex = cursor.getColumnIndexOrThrow("avatar_id");
                    int guestIdIndex = cursor.getColumnIndexOrThrow("guest_id");
                    int accessClassificationIndex = cursor.getColumnIndexOrThrow("access_classification");
                    int groupClassificationIndex = cursor.getColumnIndexOrThrow("group_classification");
                    int groupClassificationDescriptionIndex = cursor.getColumnIndexOrThrow("group_classification_description");
                    int ageIndex = cursor.getColumnIndexOrThrow("age");
                    int guestTypeIndex = cursor.getColumnIndexOrThrow("guest_type");
                    int avatarIndex = cursor.getColumnIndexOrThrow("avatar");
                    int emailsIndex = cursor.getColumnIndexOrThrow("emails");
                    int phonesIndex = cursor.getColumnIndexOrThrow("phones");
                    boolean hasRow = true;

                    while(true) {
                        do {
                            if (!hasRow) {
                                // The nested lookups run before return and so inside the try,
                                // which keeps this guest cursor open until they finish; the
                                // finally block closes it afterwards.
                                this.fetchGuestIdentifiers(identifiersByGuestId);
                                this.fetchGuestRelationships(relationshipsByGuestId);
                                return;
                            }

                            hasRow = cursor.moveToNext();
                        } while(!hasRow);

                        if (!cursor.isNull(keyIndex)) {
                            String value = cursor.getString(keyIndex);
                            HashSet<GuestWrapper> guests = map.get(value);
                            if (guests != null) {
                                GuestEntity guestEntity;
                                // keyIndex and idIndex refer to the same id column, which was just
                                // checked to be non-null, so this condition holds on every row
                                // that reaches it and the entity is always built here.
                                if (!cursor.isNull(idIndex) || !cursor.isNull(userSwidIndex) || !cursor.isNull(swidIndex) || !cursor.isNull(guidIndex) || !cursor.isNull(ageGroupIndex) || !cursor.isNull(redemptionsAllowedIndex) || !cursor.isNull(redemptionsRemainingIndex) || !cursor.isNull(profileHrefIndex) || !cursor.isNull(firstNameIndex) || !cursor.isNull(lastNameIndex) || !cursor.isNull(avatarIdIndex) || !cursor.isNull(guestIdIndex) || !cursor.isNull(accessClassificationIndex) || !cursor.isNull(groupClassificationIndex) || !cursor.isNull(groupClassificationDescriptionIndex) || !cursor.isNull(ageIndex) || !cursor.isNull(guestTypeIndex) || !cursor.isNull(avatarIndex) || !cursor.isNull(emailsIndex) || !cursor.isNull(phonesIndex)) {
                                    value = cursor.getString(idIndex);
                                    SecurityStringWrapper xid = CommonTypesConverter.stringToSecurityStringWrapper(value);
                                    value = cursor.getString(userSwidIndex);
                                    // The constructor takes the id wrapper and the stored user_swid
                                    // text. The remaining columns are set as fields one by one.
                                    GuestEntity entity = new GuestEntity(xid, value);
                                    value = cursor.getString(swidIndex);
                                    entity.swid = CommonTypesConverter.stringToSecurityStringWrapper(value);
                                    value = cursor.getString(guidIndex);
                                    entity.guid = CommonTypesConverter.stringToSecurityStringWrapper(value);
                                    value = cursor.getString(ageGroupIndex);
                                    entity.ageGroup = CommonTypesConverter.stringToSecurityStringWrapper(value);
                                    value = cursor.getString(redemptionsAllowedIndex);
                                    // Redemption counts are read as text and passed to the
                                    // converter that produces the integer wrapper.
                                    entity.redemptionsAllowed = CommonTypesConverter.integerToSecurityIntegerWrapper(value);
                                    value = cursor.getString(redemptionsRemainingIndex);
                                    entity.redemptionsRemaining = CommonTypesConverter.integerToSecurityIntegerWrapper(value);
                                    entity.profileHref = cursor.getString(profileHrefIndex);
                                    entity.firstName = cursor.getString(firstNameIndex);
                                    entity.lastName = cursor.getString(lastNameIndex);
                                    entity.avatarId = cursor.getString(avatarIdIndex);
                                    entity.guestId = cursor.getString(guestIdIndex);
                                    value = cursor.getString(accessClassificationIndex);
                                    // Classification, avatar, emails and phones are stored as text
                                    // and decoded by GuestConverter; its return value is stored as
                                    // is.
                                    entity.accessClassification = GuestConverter.stringToAccessClassificationType(value);
                                    value = cursor.getString(groupClassificationIndex);
                                    entity.groupClassification = GuestConverter.stringToGroupClassificationType(value);
                                    entity.groupClassificationDescription = cursor.getString(groupClassificationDescriptionIndex);
                                    entity.age = cursor.getInt(ageIndex);
                                    entity.guestType = cursor.getString(guestTypeIndex);
                                    value = cursor.getString(avatarIndex);
                                    entity.avatar = GuestConverter.stringToAvatar(value);
                                    value = cursor.getString(emailsIndex);
                                    entity.emails = GuestConverter.stringToEmails(value);
                                    value = cursor.getString(phonesIndex);
                                    entity.phones = GuestConverter.stringToPhones(value);
                                    guestEntity = entity;
                                } else {
                                    guestEntity = null;
                                }

                                GuestWrapper guestWrapper = new GuestWrapper();
                                guestWrapper.guestEntity = guestEntity;
                                String guestKey;
                                // Guest rows that share an id get one shared identifier set,
                                // filled later by fetchGuestIdentifiers.
                                if (!cursor.isNull(keyIndex)) {
                                    guestKey = cursor.getString(keyIndex);
                                    HashSet<GuestIdentifierEntity> identifiers = identifiersByGuestId.get(guestKey);
                                    if (identifiers == null) {
                                        identifiers = new HashSet<>();
                                        identifiersByGuestId.put(guestKey, identifiers);
                                    }
                                    guestWrapper.guestIdentifierEntity = identifiers;
                                }

                                // Same sharing rule for relationships, keyed by the same guest id.
                                if (!cursor.isNull(keyIndex)) {
                                    guestKey = cursor.getString(keyIndex);
                                    HashSet<GuestRelationshipEntity> relationships = relationshipsByGuestId.get(guestKey);
                                    if (relationships == null) {
                                        relationships = new HashSet<>();
                                        relationshipsByGuestId.put(guestKey, relationships);
                                    }
                                    guestWrapper.relationships = relationships;
                                }

                                // Adds the wrapper to the set that the matching itinerary guest
                                // wrappers already hold.
                                guests.add(guestWrapper);
                            }
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }

    }

    /**
     * Fills each set with the itinerary_guest_role rows whose itinerary_guest_id equals the key.
     * Keys are Long values, so they are bound with bindLong instead of as text.
     */
    private void fetchItineraryGuestRoles(ArrayMap<Long, HashSet<ItineraryGuestRoleEntity>> map) {
        Set<Long> keySet = map.keySet();
        if (!keySet.isEmpty()) {
            StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("SELECT ");
            builder.append("itinerary_guest_id");
            builder.append(",");
            builder.append("role");
            builder.append(" FROM `itinerary_guest_role` WHERE itinerary_guest_id IN (");
            int inputSize = keySet.size();
            StringUtil.appendPlaceholders(builder, inputSize);
            builder.append(")");
            String sql = builder.toString();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0 + inputSize);
            int argIndex = 1;
            Iterator<Long> iterator = keySet.iterator();

            while(iterator.hasNext()) {
                Long key = iterator.next();
                if (key == null) {
                    query.bindNull(argIndex);
                } else {
                    query.bindLong(argIndex, key);
                }

                ++argIndex;
            }

            Cursor cursor = this.__db.query(query);

            try {
                int itineraryGuestIdIndex = cursor.getColumnIndex("itinerary_guest_id");
                if (itineraryGuestIdIndex != -1) {
                    itineraryGuestIdIndex = cursor.getColumnIndexOrThrow("itinerary_guest_id");
                    int roleIndex = cursor.getColumnIndexOrThrow("role");
                    boolean hasRow = true;

                    while(true) {
                        do {
                            if (!hasRow) {
                                return;
                            }

                            hasRow = cursor.moveToNext();
                        } while(!hasRow);

                        if (!cursor.isNull(itineraryGuestIdIndex)) {
                            // The long is boxed to a Long so that it can be looked up in the
                            // ArrayMap. The lookup compares by value, so a key of 42 finds the set
                            // stored under 42.
                            Long key = cursor.getLong(itineraryGuestIdIndex);
                            HashSet<ItineraryGuestRoleEntity> roles = map.get(key);
                            if (roles != null) {
                                // The same column is read again as a primitive long for the role
                                // entity's constructor.
                                long itineraryGuestId = cursor.getLong(itineraryGuestIdIndex);
                                String roleValue = cursor.getString(roleIndex);
                                // The role text is wrapped in a SecurityStringWrapper before the
                                // entity is built.
                                SecurityStringWrapper role = CommonTypesConverter.stringToSecurityStringWrapper(roleValue);
                                ItineraryGuestRoleEntity entity = new ItineraryGuestRoleEntity(itineraryGuestId, role);
                                roles.add(entity);
                            }
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }

    }

    /**
     * Fills each set with one ItineraryGuestWrapper per itinerary_guest row whose itinerary_id
     * equals the key. Each wrapper gets a guest set keyed by the row's guest_id and a role set
     * keyed by the row's id; both are filled after all rows are read.
     */
    private void fetchItineraryGuests(ArrayMap<String, HashSet<ItineraryGuestWrapper>> map) {
        Set<String> keySet = map.keySet();
        if (!keySet.isEmpty()) {
            StringBuilder builder = StringUtil.newStringBuilder();
            builder.append("SELECT ");
            builder.append("id");
            builder.append(",");
            builder.append("guest_id");
            builder.append(",");
            builder.append("itinerary_id");
            builder.append(" FROM `itinerary_guest` WHERE itinerary_id IN (");
            int inputSize = keySet.size();
            StringUtil.appendPlaceholders(builder, inputSize);
            builder.append(")");
            String sql = builder.toString();
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0 + inputSize);
            int argIndex = 1;
            Iterator<String> iterator = keySet.iterator();

            while(iterator.hasNext()) {
                String key = iterator.next();
                if (key == null) {
                    query.bindNull(argIndex);
                } else {
                    query.bindString(argIndex, key);
                }

                ++argIndex;
            }

            Cursor cursor = this.__db.query(query);

            try {
                int keyIndex = cursor.getColumnIndex("itinerary_id");
                if (keyIndex != -1) {
                    // Guest sets are keyed by guest id text, and role sets by the itinerary_guest
                    // row id as Long.
                    ArrayMap<String, HashSet<GuestWrapper>> guestsByGuestId = new ArrayMap<>();
                    ArrayMap<Long, HashSet<ItineraryGuestRoleEntity>> rolesByItineraryGuestId = new ArrayMap<>();
                    int idIndex = cursor.getColumnIndexOrThrow("id");
                    int guestIdIndex = cursor.getColumnIndexOrThrow("guest_id");
                    int itineraryIdIndex = cursor.getColumnIndexOrThrow("itinerary_id");
                    boolean hasRow = true;

                    while(true) {
                        do {
                            if (!hasRow) {
                                // Guests are loaded first, which in turn loads their identifiers
                                // and relationships; roles follow. Both run before return, so this
                                // cursor is closed only after the whole chain below it has
                                // finished.
                                this.fetchGuests(guestsByGuestId);
                                this.fetchItineraryGuestRoles(rolesByItineraryGuestId);
                                return;
                            }

                            hasRow = cursor.moveToNext();
                        } while(!hasRow);

                        if (!cursor.isNull(keyIndex)) {
                            String value = cursor.getString(keyIndex);
                            HashSet<ItineraryGuestWrapper> itineraryGuests = map.get(value);
                            if (itineraryGuests != null) {
                                ItineraryGuestEntity itineraryGuestEntity;
                                // keyIndex and itineraryIdIndex refer to the same itinerary_id
                                // column, which was just checked to be non-null, so the entity is
                                // always built on rows that reach this point.
                                if (!cursor.isNull(idIndex) || !cursor.isNull(guestIdIndex) || !cursor.isNull(itineraryIdIndex)) {
                                    value = cursor.getString(guestIdIndex);
                                    SecurityStringWrapper guestId = CommonTypesConverter.stringToSecurityStringWrapper(value);
                                    value = cursor.getString(itineraryIdIndex);
                                    SecurityStringWrapper itineraryId = CommonTypesConverter.stringToSecurityStringWrapper(value);
                                    itineraryGuestEntity = new ItineraryGuestEntity(guestId, itineraryId);
                                    // The row id is set after construction because the constructor
                                    // takes only the guest and itinerary ids.
                                    long id = cursor.getLong(idIndex);
                                    itineraryGuestEntity.id = id;
                                } else {
                                    itineraryGuestEntity = null;
                                }

                                ItineraryGuestWrapper itineraryGuestWrapper = new ItineraryGuestWrapper();
                                itineraryGuestWrapper.itineraryGuestEntity = itineraryGuestEntity;
                                // The guest set is keyed by this row's guest_id text. fetchGuests
                                // later matches that key against guest.id, and rows with a NULL
                                // guest_id get no guest set.
                                if (!cursor.isNull(guestIdIndex)) {
                                    value = cursor.getString(guestIdIndex);
                                    HashSet<GuestWrapper> guests = guestsByGuestId.get(value);
                                    if (guests == null) {
                                        guests = new HashSet<>();
                                        guestsByGuestId.put(value, guests);
                                    }
                                    itineraryGuestWrapper.guests = guests;
                                }

                                // The role set is keyed by this row's id. fetchItineraryGuestRoles
                                // matches it against itinerary_guest_role.itinerary_guest_id, and
                                // rows with the same id share one set.
                                if (!cursor.isNull(idIndex)) {
                                    Long roleKey = cursor.getLong(idIndex);
                                    HashSet<ItineraryGuestRoleEntity> roles = rolesByItineraryGuestId.get(roleKey);
                                    if (roles == null) {
                                        roles = new HashSet<>();
                                        rolesByItineraryGuestId.put(roleKey, roles);
                                    }
                                    itineraryGuestWrapper.roles = roles;
                                }

                                // Adds the wrapper to the set already held by every schedule
                                // wrapper with this itinerary id.
                                itineraryGuests.add(itineraryGuestWrapper);
                            }
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }

    }
}
