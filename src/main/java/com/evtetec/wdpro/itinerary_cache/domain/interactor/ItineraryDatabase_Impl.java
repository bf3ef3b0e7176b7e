/*
 * Defines the SQLite schema behind the itinerary cache and hands out the DAOs that read and write
 * it. The helper built in createOpenHelper creates fifteen data tables on a new file, drops them
 * when the schema is rebuilt, checks the schema after migrations, and turns on foreign key
 * enforcement each time a connection opens. itinerary_item and guest are the roots: item detail
 * tables, accommodations and guest links hang off them through foreign keys, most of which cascade
 * deletes. Each DAO accessor builds its implementation once, on first call, passing this database,
 * and later calls return that same instance.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete database for ItineraryDatabase. The eight lazily built DAO fields below are the only
 * state this class declares. The callback list and the connection field it uses come from the base
 * class and the builder.
 */
@SuppressWarnings("unchecked")
public class ItineraryDatabase_Impl extends ItineraryDatabase {
  /**
   * Each DAO field starts null and its accessor sets it at most once, under the lock on this
   * object. volatile makes a DAO written by one thread visible to another thread that takes the
   * unlocked fast path, so that thread never reads a half-built instance through a stale
   * reference.
   */
  private volatile ItineraryCacheDao _itineraryCacheDao;

  private volatile ResortItemDao _resortItemDao;

  private volatile GuestDao _guestDao;

  private volatile DiningItemDao _diningItemDao;

  private volatile FastPassItemDao _fastPassItemDao;

  private volatile NonBookableItemDao _nonBookableItemDao;

  private volatile PersonalScheduleItemDao _personalScheduleItemDao;

  /**
   * Last of the DAO caches; like the others it is only written inside a synchronized block.
   */
  private volatile ItineraryFacilityItemDao _itineraryFacilityItemDao;

  /**
   * Called by the base class when the database is set up. It builds the Room callback that owns
   * schema creation, reset, opening and validation. It wraps that callback in a SupportSQLite
   * configuration with the file name from the builder and asks the configured factory for the
   * helper. The file itself is opened later, on first use of the helper.
   */
  @Override
  protected final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper receives the builder configuration (for its migrations and fallback setting),
    // this anonymous Delegate and the identity hash string passed at the end of this call. It
    // decides which Delegate method runs: createAllTables and onCreate for a new file, migrations
    // followed by validateMigration on an upgrade, or dropAllTables then createAllTables when no
    // migration path exists and destructive fallback is allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      // Builds the whole schema on an empty file. Some tables are created before the tables they
      // reference, for example resort_item before itinerary_item. SQLite accepts this because a
      // foreign key's parent table is only looked up when rows are written.
      @Override
      public final void createAllTables(SupportSQLiteDatabase _db) {
        // resort_item uses the itinerary's id as its own primary key, so each itinerary_item row
        // has at most one resort_item row, and deleting the itinerary removes it. For example,
        // deleting itinerary_item 'A' also deletes the resort_item whose itinerary_id is 'A'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `resort_item` (`itinerary_id` TEXT, `confirmation_number` TEXT, `reservation_number` TEXT, `travel_plan_id` TEXT, `status` TEXT, `olci_eligibility` TEXT, PRIMARY KEY(`itinerary_id`), FOREIGN KEY(`itinerary_id`) REFERENCES `itinerary_item`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // itinerary_item is the root of the itinerary tree and declares no foreign keys. The item
        // detail tables, accommodation, itinerary_guest and itinerary_facility_item all point at
        // its id. Removing one row here clears their dependent rows and, through them, their guest
        // links and roles; guest rows themselves stay.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_item` (`id` TEXT, `user_swid` TEXT, `entity_status` TEXT, `last_update` TEXT, `owner_id` TEXT, `type` TEXT, `manageable` INTEGER, `start_date_time` TEXT, `end_date_time` TEXT, `party_mix` TEXT, `links` TEXT, PRIMARY KEY(`id`))");
        // guest has no foreign keys; other tables refer to its id. Its guest_id column is a plain
        // column and is not the key. A guest row can be deleted only while no itinerary_guest or
        // accommodation_guest row still names it, because those references use NO ACTION rather
        // than CASCADE.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `guest` (`id` TEXT, `user_swid` TEXT, `swid` TEXT, `guid` TEXT, `age_group` TEXT, `redemptions_allowed` TEXT, `redemptions_remaining` TEXT, `profile_href` TEXT, `first_name` TEXT, `last_name` TEXT, `avatar_id` TEXT, `guest_id` TEXT, `access_classification` TEXT, `group_classification` TEXT, `group_classification_description` TEXT, `age` INTEGER, `guest_type` TEXT, `avatar` TEXT, `emails` TEXT, `phones` TEXT, PRIMARY KEY(`id`))");
        // accommodation has its own id key and a plain itinerary_id column. Unlike resort_item,
        // one itinerary can own several accommodations, and all of them are removed with it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `accommodation` (`id` TEXT, `itinerary_id` TEXT, `resort_check_in_time` TEXT, `resort_check_out_time` TEXT, `status` TEXT, `name` TEXT, `arrival_date_time` TEXT, `departure_date_time` TEXT, `facility_id` TEXT, `resort_area` TEXT, `room` TEXT, `package_entitlement` TEXT, `party_mix` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`itinerary_id`) REFERENCES `itinerary_item`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Index on the child side of the accommodation foreign key. It serves lookups by
        // itinerary. It also lets SQLite find the rows to cascade-delete when an itinerary_item
        // row goes, without scanning the whole table.
        _db.execSQL("CREATE  INDEX `index_accommodation_itinerary_id` ON `accommodation` (`itinerary_id`)");
        // The three-column primary key allows several identifiers per guest and the same value
        // under different types. It rejects a second row with the same non-null guest, value and
        // type. Deleting the guest deletes its identifiers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `guest_identifier` (`guest_id` TEXT, `value` TEXT, `type` TEXT, PRIMARY KEY(`guest_id`, `value`, `type`), FOREIGN KEY(`guest_id`) REFERENCES `guest`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Links guests to itineraries through a row id that SQLite assigns with AUTOINCREMENT, so
        // ids are not reused after deletion and itinerary_guest_role can refer to them. Deleting
        // the itinerary removes its links; deleting a guest that still has links fails instead.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_guest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `guest_id` TEXT, `itinerary_id` TEXT, FOREIGN KEY(`guest_id`) REFERENCES `guest`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`itinerary_id`) REFERENCES `itinerary_item`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Unique pair index: a guest can be linked to the same itinerary only once. For example, a
        // second insert of ('g1', 'i1') violates the constraint. NULLs are not compared as equal,
        // so pairs containing NULL are not limited.
        _db.execSQL("CREATE UNIQUE INDEX `index_itinerary_guest_guest_id_itinerary_id` ON `itinerary_guest` (`guest_id`, `itinerary_id`)");
        // Indexes the guest side of the link on its own, which lets SQLite find a guest's links,
        // as the foreign key check on guest deletion needs to.
        _db.execSQL("CREATE  INDEX `index_itinerary_guest_guest_id` ON `itinerary_guest` (`guest_id`)");
        // Indexes the itinerary side, so a cascading itinerary deletion finds its links directly.
        _db.execSQL("CREATE  INDEX `index_itinerary_guest_itinerary_id` ON `itinerary_guest` (`itinerary_id`)");
        // Same shape as itinerary_guest, one level down: it links guests to one accommodation. It
        // cascades from accommodation, so deleting an itinerary removes its accommodations and,
        // through them, these links.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `accommodation_guest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `accommodation_id` TEXT, `guest_id` TEXT, FOREIGN KEY(`guest_id`) REFERENCES `guest`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`accommodation_id`) REFERENCES `accommodation`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // At most one link per pair of non-null accommodation and guest.
        _db.execSQL("CREATE UNIQUE INDEX `index_accommodation_guest_accommodation_id_guest_id` ON `accommodation_guest` (`accommodation_id`, `guest_id`)");
        // Supports finding a guest's accommodation links, as the NO ACTION check on guest deletion
        // does.
        _db.execSQL("CREATE  INDEX `index_accommodation_guest_guest_id` ON `accommodation_guest` (`guest_id`)");
        // Supports the cascade from accommodation to its guest links.
        _db.execSQL("CREATE  INDEX `index_accommodation_guest_accommodation_id` ON `accommodation_guest` (`accommodation_id`)");
        // Roles for an accommodation link, keyed by the link's INTEGER id and the role text, so
        // one link cannot hold the same role twice. Worked chain: deleting itinerary_item 'i1'
        // deletes accommodation 'a1', whose itinerary_id is 'i1'. That deletes accommodation_guest
        // row 7 for 'a1', which in turn deletes every role row with accommodation_guest_id 7.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `accommodation_guest_role` (`accommodation_guest_id` INTEGER, `role` TEXT, PRIMARY KEY(`accommodation_guest_id`, `role`), FOREIGN KEY(`accommodation_guest_id`) REFERENCES `accommodation_guest`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Roles for an itinerary link, keyed the same way. They are removed when the link is,
        // including when the itinerary itself is deleted.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_guest_role` (`itinerary_guest_id` INTEGER, `role` TEXT, PRIMARY KEY(`itinerary_guest_id`, `role`), FOREIGN KEY(`itinerary_guest_id`) REFERENCES `itinerary_guest`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Relationship labels per guest. The composite key stops one label being stored twice for
        // the same guest, and the rows go when the guest does.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `guest_relationship` (`guest_id` TEXT, `relationship` TEXT, PRIMARY KEY(`guest_id`, `relationship`), FOREIGN KEY(`guest_id`) REFERENCES `guest`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Facility details for an itinerary item, keyed by facility_itinerary_id, which is also
        // the foreign key to itinerary_item.id. That gives at most one row per itinerary, removed
        // with it. facility_id is plain data with no constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `itinerary_facility_item` (`facility_itinerary_id` TEXT, `facility_id` TEXT, `facility_name` TEXT, `facility_avatar_url` TEXT, `land` TEXT, `location` TEXT, `resort_area` TEXT, `resort_check_in_time` TEXT, `resort_check_out_time` TEXT, PRIMARY KEY(`facility_itinerary_id`), FOREIGN KEY(`facility_itinerary_id`) REFERENCES `itinerary_item`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Like resort_item, this and the following item tables each use itinerary_id as both
        // primary and foreign key, giving at most one detail row of each kind per itinerary.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dining_item` (`itinerary_id` TEXT, `confirmation_number` TEXT, `meal_period` TEXT, `credit_card_guaranteed` INTEGER, `allergies` TEXT, `special_request` TEXT, PRIMARY KEY(`itinerary_id`), FOREIGN KEY(`itinerary_id`) REFERENCES `itinerary_item`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Column names here must match the expected set in validateMigration character for
        // character. A rename in only one place makes validation throw after a migration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fast_pass_item` (`itinerary_id` TEXT, `status` TEXT, `sub_type` TEXT, `all_day` INTEGER, `multiple_experiencies` INTEGER, `multiple_locations` INTEGER, `guests_with_redemptions_remaining` TEXT, PRIMARY KEY(`itinerary_id`), FOREIGN KEY(`itinerary_id`) REFERENCES `itinerary_item`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Holds the shared key and one text column; the row goes with its itinerary.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `non_bookable_item` (`itinerary_id` TEXT, `entitlement_name` TEXT, PRIMARY KEY(`itinerary_id`), FOREIGN KEY(`itinerary_id`) REFERENCES `itinerary_item`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Same one-row-per-itinerary layout, with three text columns besides the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `personal_schedule_item` (`itinerary_id` TEXT, `facility_name` TEXT, `entitlement_name` TEXT, `description` TEXT, PRIMARY KEY(`itinerary_id`), FOREIGN KEY(`itinerary_id`) REFERENCES `itinerary_item`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Room's own bookkeeping table. It is not listed in dropAllTables or in the invalidation
        // tracker, so a rebuild keeps it and writes to it notify no observer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE overwrite the single row instead of adding another.
        // The stored hash must equal the string passed to RoomOpenHelper at the end of the
        // Delegate, or the check made when the file opens rejects it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"04a31f73691d4bbdb6041419f0ab4425\")");
      }

      // Removes the fifteen data tables when RoomOpenHelper falls back to rebuilding the schema;
      // createAllTables then runs, and all cached rows are lost. IF EXISTS lets it run on a file
      // that lacks some of the tables.
      @Override
      public final void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `resort_item`");
        _db.execSQL("DROP TABLE IF EXISTS `itinerary_item`");
        _db.execSQL("DROP TABLE IF EXISTS `guest`");
        _db.execSQL("DROP TABLE IF EXISTS `accommodation`");
        _db.execSQL("DROP TABLE IF EXISTS `guest_identifier`");
        _db.execSQL("DROP TABLE IF EXISTS `itinerary_guest`");
        _db.execSQL("DROP TABLE IF EXISTS `accommodation_guest`");
        _db.execSQL("DROP TABLE IF EXISTS `accommodation_guest_role`");
        _db.execSQL("DROP TABLE IF EXISTS `itinerary_guest_role`");
        _db.execSQL("DROP TABLE IF EXISTS `guest_relationship`");
        _db.execSQL("DROP TABLE IF EXISTS `itinerary_facility_item`");
        _db.execSQL("DROP TABLE IF EXISTS `dining_item`");
        _db.execSQL("DROP TABLE IF EXISTS `fast_pass_item`");
        _db.execSQL("DROP TABLE IF EXISTS `non_bookable_item`");
        // The list holds the same fifteen tables createAllTables builds, and must stay in step
        // with it so that a rebuild leaves no old table behind.
        _db.execSQL("DROP TABLE IF EXISTS `personal_schedule_item`");
      }

      // Runs after createAllTables when the file is new: hands the new database to the callbacks
      // added to the builder.
      @Override
      protected final void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is the builder's callback list and may be null when none were added, so it is
        // checked first.
        if (mCallbacks != null) {
          // The size is read once, and the callbacks run in the order they were added.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time a connection is opened, after creation or migration. The order matters: the
      // connection is recorded, foreign keys are switched on and the invalidation tracker is set
      // up. Only then do builder callbacks run, so they see enforcement and change tracking in
      // place.
      @Override
      public final void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection in the base class field for later use.
        mDatabase = _db;
        // SQLite enforces foreign keys only on connections that enable them, and the setting is
        // per connection, so it is repeated on every open. Without it, none of the ON DELETE
        // CASCADE rules above fire and the NO ACTION references do not block deletions.
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Prepares change tracking on this connection for the tables listed in
        // createInvalidationTracker.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each builder callback gets the same connection after the setup above.
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called after migrations run. It reads each table's actual columns, foreign keys and indices and
      // compares them with the expected definitions. The first mismatch throws, so the database is
      // never used with a schema the DAOs do not expect.
      @Override
      protected final void validateMigration(SupportSQLiteDatabase _db) {
        // The Column arguments after the type are NOT NULL (no column here has it) and the column's
        // position in the primary key, with 0 meaning it is not part of the key. Here itinerary_id
        // is 1 because it is the sole key column.
        final HashMap<String, TableInfo.Column> _columnsResortItem = new HashMap<String, TableInfo.Column>(6);
        _columnsResortItem.put("itinerary_id", new TableInfo.Column("itinerary_id", "TEXT", false, 1));
        _columnsResortItem.put("confirmation_number", new TableInfo.Column("confirmation_number", "TEXT", false, 0));
        _columnsResortItem.put("reservation_number", new TableInfo.Column("reservation_number", "TEXT", false, 0));
        _columnsResortItem.put("travel_plan_id", new TableInfo.Column("travel_plan_id", "TEXT", false, 0));
        _columnsResortItem.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsResortItem.put("olci_eligibility", new TableInfo.Column("olci_eligibility", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResortItem = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey takes the parent table, the ON DELETE action, the ON UPDATE action, the child
        // columns and the parent columns, in that order. Here it matches the ON DELETE CASCADE, ON
        // UPDATE NO ACTION clause on resort_item.
        _foreignKeysResortItem.add(new TableInfo.ForeignKey("itinerary_item", "CASCADE", "NO ACTION",Arrays.asList("itinerary_id"), Arrays.asList("id")));
        // Three-argument form: no index set is given for tables that have no index in
        // createAllTables.
        final TableInfo _infoResortItem = new TableInfo("resort_item", _columnsResortItem, _foreignKeysResortItem);
        final TableInfo _existingResortItem = TableInfo.read(_db, "resort_item");
        // TableInfo.equals compares the table name, columns, foreign keys and indices given here
        // (none given means none expected), so the expected definition has to change whenever the
        // CREATE statements do.
        if (! _infoResortItem.equals(_existingResortItem)) {
          // The message names the table and the entity class and prints both the expected and the
          // found description, which is the main clue when a migration is wrong.
          throw new IllegalStateException("Migration didn't properly handle resort_item(com.evtetec.wdpro.itinerary_cache.model.entity.ResortItemEntity).\n"
                  + " Expected:\n" + _infoResortItem + "\n"
                  + " Found:\n" + _existingResortItem);
        }
        // itinerary_item: eleven columns, with id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsItineraryItem = new HashMap<String, TableInfo.Column>(11);
        _columnsItineraryItem.put("id", new TableInfo.Column("id", "TEXT", false, 1));
        _columnsItineraryItem.put("user_swid", new TableInfo.Column("user_swid", "TEXT", false, 0));
        _columnsItineraryItem.put("entity_status", new TableInfo.Column("entity_status", "TEXT", false, 0));
        _columnsItineraryItem.put("last_update", new TableInfo.Column("last_update", "TEXT", false, 0));
        _columnsItineraryItem.put("owner_id", new TableInfo.Column("owner_id", "TEXT", false, 0));
        _columnsItineraryItem.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsItineraryItem.put("manageable", new TableInfo.Column("manageable", "INTEGER", false, 0));
        _columnsItineraryItem.put("start_date_time", new TableInfo.Column("start_date_time", "TEXT", false, 0));
        _columnsItineraryItem.put("end_date_time", new TableInfo.Column("end_date_time", "TEXT", false, 0));
        _columnsItineraryItem.put("party_mix", new TableInfo.Column("party_mix", "TEXT", false, 0));
        _columnsItineraryItem.put("links", new TableInfo.Column("links", "TEXT", false, 0));
        // An empty set: itinerary_item must have no foreign keys at all.
        final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryItem = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoItineraryItem = new TableInfo("itinerary_item", _columnsItineraryItem, _foreignKeysItineraryItem);
        final TableInfo _existingItineraryItem = TableInfo.read(_db, "itinerary_item");
        if (! _infoItineraryItem.equals(_existingItineraryItem)) {
          throw new IllegalStateException("Migration didn't properly handle itinerary_item(com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryItemEntity).\n"
                  + " Expected:\n" + _infoItineraryItem + "\n"
                  + " Found:\n" + _existingItineraryItem);
        }
        // guest: twenty columns; a column added or missing after a migration makes the check fail.
        final HashMap<String, TableInfo.Column> _columnsGuest = new HashMap<String, TableInfo.Column>(20);
        _columnsGuest.put("id", new TableInfo.Column("id", "TEXT", false, 1));
        _columnsGuest.put("user_swid", new TableInfo.Column("user_swid", "TEXT", false, 0));
        _columnsGuest.put("swid", new TableInfo.Column("swid", "TEXT", false, 0));
        _columnsGuest.put("guid", new TableInfo.Column("guid", "TEXT", false, 0));
        _columnsGuest.put("age_group", new TableInfo.Column("age_group", "TEXT", false, 0));
        _columnsGuest.put("redemptions_allowed", new TableInfo.Column("redemptions_allowed", "TEXT", false, 0));
        _columnsGuest.put("redemptions_remaining", new TableInfo.Column("redemptions_remaining", "TEXT", false, 0));
        _columnsGuest.put("profile_href", new TableInfo.Column("profile_href", "TEXT", false, 0));
        _columnsGuest.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsGuest.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0));
        _columnsGuest.put("avatar_id", new TableInfo.Column("avatar_id", "TEXT", false, 0));
        _columnsGuest.put("guest_id", new TableInfo.Column("guest_id", "TEXT", false, 0));
        _columnsGuest.put("access_classification", new TableInfo.Column("access_classification", "TEXT", false, 0));
        _columnsGuest.put("group_classification", new TableInfo.Column("group_classification", "TEXT", false, 0));
        _columnsGuest.put("group_classification_description", new TableInfo.Column("group_classification_description", "TEXT", false, 0));
        _columnsGuest.put("age", new TableInfo.Column("age", "INTEGER", false, 0));
        _columnsGuest.put("guest_type", new TableInfo.Column("guest_type", "TEXT", false, 0));
        _columnsGuest.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        _columnsGuest.put("emails", new TableInfo.Column("emails", "TEXT", false, 0));
        _columnsGuest.put("phones", new TableInfo.Column("phones", "TEXT", false, 0));
        // Also empty, because guest refers to no other table.
        final HashSet<TableInfo.ForeignKey> _foreignKeysGuest = new HashSet<TableInfo.ForeignKey>(0);
        final TableInfo _infoGuest = new TableInfo("guest", _columnsGuest, _foreignKeysGuest);
        final TableInfo _existingGuest = TableInfo.read(_db, "guest");
        if (! _infoGuest.equals(_existingGuest)) {
          throw new IllegalStateException("Migration didn't properly handle guest(com.evtetec.wdpro.itinerary_cache.model.entity.GuestEntity).\n"
                  + " Expected:\n" + _infoGuest + "\n"
                  + " Found:\n" + _existingGuest);
        }
        final HashMap<String, TableInfo.Column> _columnsAccommodation = new HashMap<String, TableInfo.Column>(13);
        _columnsAccommodation.put("id", new TableInfo.Column("id", "TEXT", false, 1));
        _columnsAccommodation.put("itinerary_id", new TableInfo.Column("itinerary_id", "TEXT", false, 0));
        _columnsAccommodation.put("resort_check_in_time", new TableInfo.Column("resort_check_in_time", "TEXT", false, 0));
        _columnsAccommodation.put("resort_check_out_time", new TableInfo.Column("resort_check_out_time", "TEXT", false, 0));
        _columnsAccommodation.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsAccommodation.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsAccommodation.put("arrival_date_time", new TableInfo.Column("arrival_date_time", "TEXT", false, 0));
        _columnsAccommodation.put("departure_date_time", new TableInfo.Column("departure_date_time", "TEXT", false, 0));
        _columnsAccommodation.put("facility_id", new TableInfo.Column("facility_id", "TEXT", false, 0));
        _columnsAccommodation.put("resort_area", new TableInfo.Column("resort_area", "TEXT", false, 0));
        _columnsAccommodation.put("room", new TableInfo.Column("room", "TEXT", false, 0));
        _columnsAccommodation.put("package_entitlement", new TableInfo.Column("package_entitlement", "TEXT", false, 0));
        _columnsAccommodation.put("party_mix", new TableInfo.Column("party_mix", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccommodation = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAccommodation.add(new TableInfo.ForeignKey("itinerary_item", "CASCADE", "NO ACTION",Arrays.asList("itinerary_id"), Arrays.asList("id")));
        // accommodation is the first table checked with an index set, matching the index created
        // right after its table.
        final HashSet<TableInfo.Index> _indicesAccommodation = new HashSet<TableInfo.Index>(1);
        // Index takes the name, whether it is unique (false here) and the indexed columns in
        // order. The name must match the CREATE INDEX statement exactly.
        _indicesAccommodation.add(new TableInfo.Index("index_accommodation_itinerary_id", false, Arrays.asList("itinerary_id")));
        // Four-argument form, which carries the expected indices along with columns and foreign
        // keys.
        final TableInfo _infoAccommodation = new TableInfo("accommodation", _columnsAccommodation, _foreignKeysAccommodation, _indicesAccommodation);
        final TableInfo _existingAccommodation = TableInfo.read(_db, "accommodation");
        if (! _infoAccommodation.equals(_existingAccommodation)) {
          throw new IllegalStateException("Migration didn't properly handle accommodation(com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationEntity).\n"
                  + " Expected:\n" + _infoAccommodation + "\n"
                  + " Found:\n" + _existingAccommodation);
        }
        // guest_identifier: all three columns are key columns.
        final HashMap<String, TableInfo.Column> _columnsGuestIdentifier = new HashMap<String, TableInfo.Column>(3);
        // Positions 1, 2 and 3 follow the order of PRIMARY KEY(guest_id, value, type).
        _columnsGuestIdentifier.put("guest_id", new TableInfo.Column("guest_id", "TEXT", false, 1));
        _columnsGuestIdentifier.put("value", new TableInfo.Column("value", "TEXT", false, 2));
        _columnsGuestIdentifier.put("type", new TableInfo.Column("type", "TEXT", false, 3));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGuestIdentifier = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGuestIdentifier.add(new TableInfo.ForeignKey("guest", "CASCADE", "NO ACTION",Arrays.asList("guest_id"), Arrays.asList("id")));
        final TableInfo _infoGuestIdentifier = new TableInfo("guest_identifier", _columnsGuestIdentifier, _foreignKeysGuestIdentifier);
        final TableInfo _existingGuestIdentifier = TableInfo.read(_db, "guest_identifier");
        if (! _infoGuestIdentifier.equals(_existingGuestIdentifier)) {
          throw new IllegalStateException("Migration didn't properly handle guest_identifier(com.evtetec.wdpro.itinerary_cache.model.entity.GuestIdentifierEntity).\n"
                  + " Expected:\n" + _infoGuestIdentifier + "\n"
                  + " Found:\n" + _existingGuestIdentifier);
        }
        final HashMap<String, TableInfo.Column> _columnsItineraryGuest = new HashMap<String, TableInfo.Column>(3);
        // The AUTOINCREMENT id is declared INTEGER with key position 1.
        _columnsItineraryGuest.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsItineraryGuest.put("guest_id", new TableInfo.Column("guest_id", "TEXT", false, 0));
        _columnsItineraryGuest.put("itinerary_id", new TableInfo.Column("itinerary_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryGuest = new HashSet<TableInfo.ForeignKey>(2);
        // Two foreign keys that differ only in their delete action: NO ACTION toward guest,
        // CASCADE toward itinerary_item.
        _foreignKeysItineraryGuest.add(new TableInfo.ForeignKey("guest", "NO ACTION", "NO ACTION",Arrays.asList("guest_id"), Arrays.asList("id")));
        _foreignKeysItineraryGuest.add(new TableInfo.ForeignKey("itinerary_item", "CASCADE", "NO ACTION",Arrays.asList("itinerary_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesItineraryGuest = new HashSet<TableInfo.Index>(3);
        // true marks the unique pair index; the two single-column indices below are not unique.
        _indicesItineraryGuest.add(new TableInfo.Index("index_itinerary_guest_guest_id_itinerary_id", true, Arrays.asList("guest_id", "itinerary_id")));
        _indicesItineraryGuest.add(new TableInfo.Index("index_itinerary_guest_guest_id", false, Arrays.asList("guest_id")));
        _indicesItineraryGuest.add(new TableInfo.Index("index_itinerary_guest_itinerary_id", false, Arrays.asList("itinerary_id")));
        final TableInfo _infoItineraryGuest = new TableInfo("itinerary_guest", _columnsItineraryGuest, _foreignKeysItineraryGuest, _indicesItineraryGuest);
        final TableInfo _existingItineraryGuest = TableInfo.read(_db, "itinerary_guest");
        if (! _infoItineraryGuest.equals(_existingItineraryGuest)) {
          throw new IllegalStateException("Migration didn't properly handle itinerary_guest(com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestEntity).\n"
                  + " Expected:\n" + _infoItineraryGuest + "\n"
                  + " Found:\n" + _existingItineraryGuest);
        }
        // accommodation_guest mirrors itinerary_guest, with accommodation in place of
        // itinerary_item.
        final HashMap<String, TableInfo.Column> _columnsAccommodationGuest = new HashMap<String, TableInfo.Column>(3);
        _columnsAccommodationGuest.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsAccommodationGuest.put("accommodation_id", new TableInfo.Column("accommodation_id", "TEXT", false, 0));
        _columnsAccommodationGuest.put("guest_id", new TableInfo.Column("guest_id", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccommodationGuest = new HashSet<TableInfo.ForeignKey>(2);
        _foreignKeysAccommodationGuest.add(new TableInfo.ForeignKey("guest", "NO ACTION", "NO ACTION",Arrays.asList("guest_id"), Arrays.asList("id")));
        _foreignKeysAccommodationGuest.add(new TableInfo.ForeignKey("accommodation", "CASCADE", "NO ACTION",Arrays.asList("accommodation_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesAccommodationGuest = new HashSet<TableInfo.Index>(3);
        // Column order in the unique index is accommodation_id then guest_id, the order used in
        // its CREATE UNIQUE INDEX statement.
        _indicesAccommodationGuest.add(new TableInfo.Index("index_accommodation_guest_accommodation_id_guest_id", true, Arrays.asList("accommodation_id", "guest_id")));
        _indicesAccommodationGuest.add(new TableInfo.Index("index_accommodation_guest_guest_id", false, Arrays.asList("guest_id")));
        _indicesAccommodationGuest.add(new TableInfo.Index("index_accommodation_guest_accommodation_id", false, Arrays.asList("accommodation_id")));
        final TableInfo _infoAccommodationGuest = new TableInfo("accommodation_guest", _columnsAccommodationGuest, _foreignKeysAccommodationGuest, _indicesAccommodationGuest);
        final TableInfo _existingAccommodationGuest = TableInfo.read(_db, "accommodation_guest");
        if (! _infoAccommodationGuest.equals(_existingAccommodationGuest)) {
          throw new IllegalStateException("Migration didn't properly handle accommodation_guest(com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationGuestEntity).\n"
                  + " Expected:\n" + _infoAccommodationGuest + "\n"
                  + " Found:\n" + _existingAccommodationGuest);
        }
        final HashMap<String, TableInfo.Column> _columnsAccommodationGuestRole = new HashMap<String, TableInfo.Column>(2);
        // INTEGER, the type of the accommodation_guest id it refers to; key position 1 of 2.
        _columnsAccommodationGuestRole.put("accommodation_guest_id", new TableInfo.Column("accommodation_guest_id", "INTEGER", false, 1));
        _columnsAccommodationGuestRole.put("role", new TableInfo.Column("role", "TEXT", false, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccommodationGuestRole = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysAccommodationGuestRole.add(new TableInfo.ForeignKey("accommodation_guest", "CASCADE", "NO ACTION",Arrays.asList("accommodation_guest_id"), Arrays.asList("id")));
        final TableInfo _infoAccommodationGuestRole = new TableInfo("accommodation_guest_role", _columnsAccommodationGuestRole, _foreignKeysAccommodationGuestRole);
        final TableInfo _existingAccommodationGuestRole = TableInfo.read(_db, "accommodation_guest_role");
        if (! _infoAccommodationGuestRole.equals(_existingAccommodationGuestRole)) {
          throw new IllegalStateException("Migration didn't properly handle accommodation_guest_role(com.evtetec.wdpro.itinerary_cache.model.entity.AccommodationGuestRoleEntity).\n"
                  + " Expected:\n" + _infoAccommodationGuestRole + "\n"
                  + " Found:\n" + _existingAccommodationGuestRole);
        }
        final HashMap<String, TableInfo.Column> _columnsItineraryGuestRole = new HashMap<String, TableInfo.Column>(2);
        // Same layout as accommodation_guest_role, pointing at itinerary_guest.
        _columnsItineraryGuestRole.put("itinerary_guest_id", new TableInfo.Column("itinerary_guest_id", "INTEGER", false, 1));
        _columnsItineraryGuestRole.put("role", new TableInfo.Column("role", "TEXT", false, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryGuestRole = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysItineraryGuestRole.add(new TableInfo.ForeignKey("itinerary_guest", "CASCADE", "NO ACTION",Arrays.asList("itinerary_guest_id"), Arrays.asList("id")));
        final TableInfo _infoItineraryGuestRole = new TableInfo("itinerary_guest_role", _columnsItineraryGuestRole, _foreignKeysItineraryGuestRole);
        final TableInfo _existingItineraryGuestRole = TableInfo.read(_db, "itinerary_guest_role");
        if (! _infoItineraryGuestRole.equals(_existingItineraryGuestRole)) {
          throw new IllegalStateException("Migration didn't properly handle itinerary_guest_role(com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryGuestRoleEntity).\n"
                  + " Expected:\n" + _infoItineraryGuestRole + "\n"
                  + " Found:\n" + _existingItineraryGuestRole);
        }
        final HashMap<String, TableInfo.Column> _columnsGuestRelationship = new HashMap<String, TableInfo.Column>(2);
        // guest_relationship: both columns form the key, guest_id first.
        _columnsGuestRelationship.put("guest_id", new TableInfo.Column("guest_id", "TEXT", false, 1));
        _columnsGuestRelationship.put("relationship", new TableInfo.Column("relationship", "TEXT", false, 2));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGuestRelationship = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysGuestRelationship.add(new TableInfo.ForeignKey("guest", "CASCADE", "NO ACTION",Arrays.asList("guest_id"), Arrays.asList("id")));
        final TableInfo _infoGuestRelationship = new TableInfo("guest_relationship", _columnsGuestRelationship, _foreignKeysGuestRelationship);
        final TableInfo _existingGuestRelationship = TableInfo.read(_db, "guest_relationship");
        if (! _infoGuestRelationship.equals(_existingGuestRelationship)) {
          throw new IllegalStateException("Migration didn't properly handle guest_relationship(com.evtetec.wdpro.itinerary_cache.model.entity.GuestRelationshipEntity).\n"
                  + " Expected:\n" + _infoGuestRelationship + "\n"
                  + " Found:\n" + _existingGuestRelationship);
        }
        final HashMap<String, TableInfo.Column> _columnsItineraryFacilityItem = new HashMap<String, TableInfo.Column>(9);
        // The key column here is facility_itinerary_id, not itinerary_id, and the foreign key
        // below uses that name too.
        _columnsItineraryFacilityItem.put("facility_itinerary_id", new TableInfo.Column("facility_itinerary_id", "TEXT", false, 1));
        _columnsItineraryFacilityItem.put("facility_id", new TableInfo.Column("facility_id", "TEXT", false, 0));
        _columnsItineraryFacilityItem.put("facility_name", new TableInfo.Column("facility_name", "TEXT", false, 0));
        _columnsItineraryFacilityItem.put("facility_avatar_url", new TableInfo.Column("facility_avatar_url", "TEXT", false, 0));
        _columnsItineraryFacilityItem.put("land", new TableInfo.Column("land", "TEXT", false, 0));
        _columnsItineraryFacilityItem.put("location", new TableInfo.Column("location", "TEXT", false, 0));
        _columnsItineraryFacilityItem.put("resort_area", new TableInfo.Column("resort_area", "TEXT", false, 0));
        _columnsItineraryFacilityItem.put("resort_check_in_time", new TableInfo.Column("resort_check_in_time", "TEXT", false, 0));
        _columnsItineraryFacilityItem.put("resort_check_out_time", new TableInfo.Column("resort_check_out_time", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysItineraryFacilityItem = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysItineraryFacilityItem.add(new TableInfo.ForeignKey("itinerary_item", "CASCADE", "NO ACTION",Arrays.asList("facility_itinerary_id"), Arrays.asList("id")));
        final TableInfo _infoItineraryFacilityItem = new TableInfo("itinerary_facility_item", _columnsItineraryFacilityItem, _foreignKeysItineraryFacilityItem);
        final TableInfo _existingItineraryFacilityItem = TableInfo.read(_db, "itinerary_facility_item");
        if (! _infoItineraryFacilityItem.equals(_existingItineraryFacilityItem)) {
          throw new IllegalStateException("Migration didn't properly handle itinerary_facility_item(com.evtetec.wdpro.itinerary_cache.model.entity.ItineraryFacilityItemEntity).\n"
                  + " Expected:\n" + _infoItineraryFacilityItem + "\n"
                  + " Found:\n" + _existingItineraryFacilityItem);
        }
        final HashMap<String, TableInfo.Column> _columnsDiningItem = new HashMap<String, TableInfo.Column>(6);
        // dining_item and the item tables after it repeat the resort_item pattern: itinerary_id at
        // key position 1 plus one cascading foreign key to itinerary_item.
        _columnsDiningItem.put("itinerary_id", new TableInfo.Column("itinerary_id", "TEXT", false, 1));
        _columnsDiningItem.put("confirmation_number", new TableInfo.Column("confirmation_number", "TEXT", false, 0));
        _columnsDiningItem.put("meal_period", new TableInfo.Column("meal_period", "TEXT", false, 0));
        // INTEGER column; a migration that stored it as TEXT would fail the type comparison.
        _columnsDiningItem.put("credit_card_guaranteed", new TableInfo.Column("credit_card_guaranteed", "INTEGER", false, 0));
        _columnsDiningItem.put("allergies", new TableInfo.Column("allergies", "TEXT", false, 0));
        _columnsDiningItem.put("special_request", new TableInfo.Column("special_request", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiningItem = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDiningItem.add(new TableInfo.ForeignKey("itinerary_item", "CASCADE", "NO ACTION",Arrays.asList("itinerary_id"), Arrays.asList("id")));
        final TableInfo _infoDiningItem = new TableInfo("dining_item", _columnsDiningItem, _foreignKeysDiningItem);
        final TableInfo _existingDiningItem = TableInfo.read(_db, "dining_item");
        if (! _infoDiningItem.equals(_existingDiningItem)) {
          throw new IllegalStateException("Migration didn't properly handle dining_item(com.evtetec.wdpro.itinerary_cache.model.entity.DiningItemEntity).\n"
                  + " Expected:\n" + _infoDiningItem + "\n"
                  + " Found:\n" + _existingDiningItem);
        }
        // Seven columns, three of them INTEGER.
        final HashMap<String, TableInfo.Column> _columnsFastPassItem = new HashMap<String, TableInfo.Column>(7);
        _columnsFastPassItem.put("itinerary_id", new TableInfo.Column("itinerary_id", "TEXT", false, 1));
        _columnsFastPassItem.put("status", new TableInfo.Column("status", "TEXT", false, 0));
        _columnsFastPassItem.put("sub_type", new TableInfo.Column("sub_type", "TEXT", false, 0));
        _columnsFastPassItem.put("all_day", new TableInfo.Column("all_day", "INTEGER", false, 0));
        _columnsFastPassItem.put("multiple_experiencies", new TableInfo.Column("multiple_experiencies", "INTEGER", false, 0));
        _columnsFastPassItem.put("multiple_locations", new TableInfo.Column("multiple_locations", "INTEGER", false, 0));
        _columnsFastPassItem.put("guests_with_redemptions_remaining", new TableInfo.Column("guests_with_redemptions_remaining", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFastPassItem = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysFastPassItem.add(new TableInfo.ForeignKey("itinerary_item", "CASCADE", "NO ACTION",Arrays.asList("itinerary_id"), Arrays.asList("id")));
        final TableInfo _infoFastPassItem = new TableInfo("fast_pass_item", _columnsFastPassItem, _foreignKeysFastPassItem);
        final TableInfo _existingFastPassItem = TableInfo.read(_db, "fast_pass_item");
        if (! _infoFastPassItem.equals(_existingFastPassItem)) {
          throw new IllegalStateException("Migration didn't properly handle fast_pass_item(com.evtetec.wdpro.itinerary_cache.model.entity.FastPassItemEntity).\n"
                  + " Expected:\n" + _infoFastPassItem + "\n"
                  + " Found:\n" + _existingFastPassItem);
        }
        // The smallest table checked: the key and one text column.
        final HashMap<String, TableInfo.Column> _columnsNonBookableItem = new HashMap<String, TableInfo.Column>(2);
        _columnsNonBookableItem.put("itinerary_id", new TableInfo.Column("itinerary_id", "TEXT", false, 1));
        _columnsNonBookableItem.put("entitlement_name", new TableInfo.Column("entitlement_name", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNonBookableItem = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysNonBookableItem.add(new TableInfo.ForeignKey("itinerary_item", "CASCADE", "NO ACTION",Arrays.asList("itinerary_id"), Arrays.asList("id")));
        final TableInfo _infoNonBookableItem = new TableInfo("non_bookable_item", _columnsNonBookableItem, _foreignKeysNonBookableItem);
        final TableInfo _existingNonBookableItem = TableInfo.read(_db, "non_bookable_item");
        if (! _infoNonBookableItem.equals(_existingNonBookableItem)) {
          throw new IllegalStateException("Migration didn't properly handle non_bookable_item(com.evtetec.wdpro.itinerary_cache.model.entity.NonBookableItemEntity).\n"
                  + " Expected:\n" + _infoNonBookableItem + "\n"
                  + " Found:\n" + _existingNonBookableItem);
        }
        // The last table checked; reaching the end without throwing means every table matched.
        final HashMap<String, TableInfo.Column> _columnsPersonalScheduleItem = new HashMap<String, TableInfo.Column>(4);
        _columnsPersonalScheduleItem.put("itinerary_id", new TableInfo.Column("itinerary_id", "TEXT", false, 1));
        _columnsPersonalScheduleItem.put("facility_name", new TableInfo.Column("facility_name", "TEXT", false, 0));
        _columnsPersonalScheduleItem.put("entitlement_name", new TableInfo.Column("entitlement_name", "TEXT", false, 0));
        _columnsPersonalScheduleItem.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPersonalScheduleItem = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysPersonalScheduleItem.add(new TableInfo.ForeignKey("itinerary_item", "CASCADE", "NO ACTION",Arrays.asList("itinerary_id"), Arrays.asList("id")));
        final TableInfo _infoPersonalScheduleItem = new TableInfo("personal_schedule_item", _columnsPersonalScheduleItem, _foreignKeysPersonalScheduleItem);
        final TableInfo _existingPersonalScheduleItem = TableInfo.read(_db, "personal_schedule_item");
        if (! _infoPersonalScheduleItem.equals(_existingPersonalScheduleItem)) {
          throw new IllegalStateException("Migration didn't properly handle personal_schedule_item(com.evtetec.wdpro.itinerary_cache.model.entity.PersonalScheduleItemEntity).\n"
                  + " Expected:\n" + _infoPersonalScheduleItem + "\n"
                  + " Found:\n" + _existingPersonalScheduleItem);
        }
      }
    }, "04a31f73691d4bbdb6041419f0ab4425");
    // The callback carries version 1, given to the Delegate above, which RoomOpenHelper compares
    // against the stored schema. Changing any table above without raising it and supplying a
    // migration leaves the stored hash unequal to the new one, and opening fails.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides the concrete helper. This class only supplies the
    // name and the callback, which carries the version.
    final android.arch.persistence.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    // Handed back to the base class, which uses this helper for later database access.
    return _helper;
  }

  /**
   * Builds the tracker over every data table, so DAO queries that observe these tables are told
   * when any of them changes.
   */
  @Override
  protected final InvalidationTracker createInvalidationTracker() {
    // The list must name every table created in createAllTables except room_master_table. A table
    // left out here never signals its changes to observers.
    return new InvalidationTracker(this, "resort_item","itinerary_item","guest","accommodation","guest_identifier","itinerary_guest","accommodation_guest","accommodation_guest_role","itinerary_guest_role","guest_relationship","itinerary_facility_item","dining_item","fast_pass_item","non_bookable_item","personal_schedule_item");
  }

  /**
   * Returns the shared ItineraryCacheDao, built on the first call. The unlocked read serves every
   * call after the first. The lock with a second null check makes sure two threads arriving
   * together create only one instance.
   */
  @Override
  final ItineraryCacheDao itineraryCacheDao() {
    // Fast path with no locking once the field is set.
    if (_itineraryCacheDao != null) {
      return _itineraryCacheDao;
    } else {
      // Locks on this database object, the same lock every other DAO accessor uses, so building
      // two different DAOs at the same moment also runs one after the other.
      synchronized(this) {
        // Checked again under the lock, since another thread may have built the DAO after the
        // first check.
        if(_itineraryCacheDao == null) {
          // The DAO receives this database and does its work through it.
          _itineraryCacheDao = new ItineraryCacheDao_Impl(this);
        }
        return _itineraryCacheDao;
      }
    }
  }

  /**
   * Same lazy single-instance pattern as itineraryCacheDao, for ResortItemDao.
   */
  @Override
  final ResortItemDao resortItemDao() {
    if (_resortItemDao != null) {
      return _resortItemDao;
    } else {
      synchronized(this) {
        if(_resortItemDao == null) {
          _resortItemDao = new ResortItemDao_Impl(this);
        }
        return _resortItemDao;
      }
    }
  }

  /**
   * GuestDao, built the same way; it shares the object lock with the other accessors.
   */
  @Override
  final GuestDao guestDao() {
    if (_guestDao != null) {
      return _guestDao;
    } else {
      synchronized(this) {
        if(_guestDao == null) {
          _guestDao = new GuestDao_Impl(this);
        }
        return _guestDao;
      }
    }
  }

  /**
   * DiningItemDao; once created, every caller receives the same instance.
   */
  @Override
  final DiningItemDao diningItemDao() {
    if (_diningItemDao != null) {
      return _diningItemDao;
    } else {
      synchronized(this) {
        if(_diningItemDao == null) {
          _diningItemDao = new DiningItemDao_Impl(this);
        }
        return _diningItemDao;
      }
    }
  }

  /**
   * FastPassItemDao, built on first use under the database lock.
   */
  @Override
  final FastPassItemDao fastPassItemDao() {
    if (_fastPassItemDao != null) {
      return _fastPassItemDao;
    } else {
      synchronized(this) {
        if(_fastPassItemDao == null) {
          _fastPassItemDao = new FastPassItemDao_Impl(this);
        }
        return _fastPassItemDao;
      }
    }
  }

  /**
   * NonBookableItemDao, created once, on the first call.
   */
  @Override
  final NonBookableItemDao nonBookableItemDao() {
    if (_nonBookableItemDao != null) {
      return _nonBookableItemDao;
    } else {
      synchronized(this) {
        if(_nonBookableItemDao == null) {
          _nonBookableItemDao = new NonBookableItemDao_Impl(this);
        }
        return _nonBookableItemDao;
      }
    }
  }

  /**
   * PersonalScheduleItemDao; the volatile read keeps the unlocked path correct across threads.
   */
  @Override
  final PersonalScheduleItemDao personalScheduleItemDao() {
    if (_personalScheduleItemDao != null) {
      return _personalScheduleItemDao;
    } else {
      synchronized(this) {
        if(_personalScheduleItemDao == null) {
          _personalScheduleItemDao = new PersonalScheduleItemDao_Impl(this);
        }
        return _personalScheduleItemDao;
      }
    }
  }

  /**
   * ItineraryFacilityItemDao. Like the other accessors it never returns null, because the branch
   * under the lock assigns the field before returning it.
   */
  @Override
  final ItineraryFacilityItemDao itineraryFacilityItemDao() {
    if (_itineraryFacilityItemDao != null) {
      return _itineraryFacilityItemDao;
    } else {
      synchronized(this) {
        if(_itineraryFacilityItemDao == null) {
          _itineraryFacilityItemDao = new ItineraryFacilityItemDao_Impl(this);
        }
        return _itineraryFacilityItemDao;
      }
    }
  }
}
