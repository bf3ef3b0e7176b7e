/*
 * Keeps one shared SQLiteOpenHelper over a database file whose name comes from a hash of the app's
 * version name. init is meant to run before the database is opened: when no file exists for the
 * current version, it copies a prepared database from the APK assets, then deletes database files
 * and journals left by other versions. When the helper treats the file as new, onCreate builds the
 * Facilities table and the child tables in TABLES that reference it; onUpgrade only logs. Each
 * getter turns on write-ahead logging, and the writable getters also switch SQLite foreign-key
 * enforcement on or off.
 */
package com.evtetec.wdpro.android.mdx.contentprovider.datasource;

import static com.evtetec.wdpro.android.mdx.db.LocalTableDefinition.FacilityColumn.*;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.evtetec.wdpro.android.mdx.application.MdxConfig;
import com.evtetec.wdpro.android.mdx.utils.IOUtility;
import com.evtetec.wdpro.dlog.DLog;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * This class is to create, update and get SQLiteDatabase instance.
 */
public class MainSqliteOpenHelper extends SQLiteOpenHelper {

    /**
     * Set by the first constructor call and returned by every later getInstance call, so the
     * Context passed first is the one the helper keeps.
     */
    private static MainSqliteOpenHelper mInstance;

    /**
     * Name of the prepared database inside the APK assets that init copies to the versioned file
     * name.
     */
    private static final String DATATBASE_ASSET = "mdx.db";

    /**
     * CREATE statements that onCreate runs in the order they appear here. Most use IF NOT EXISTS,
     * so running them against a copied file that already holds those tables leaves those tables
     * untouched.
     */
    private interface TABLES {
        /**
         * A number is unique across all facilities, not only within one. With foreign keys on,
         * deleting or re-keying a facility deletes or re-keys its phones.
         */
        String SQL_CREATE_PHONES = "CREATE TABLE IF NOT EXISTS Phones(_id INTEGER PRIMARY KEY  AUTOINCREMENT,"
            + "type VARCHAR,number VARCHAR UNIQUE,facilityId VARCHAR,FOREIGN KEY (facilityId) "
            + "REFERENCES Facilities (id) ON DELETE CASCADE ON UPDATE CASCADE, "
            + "UNIQUE (`facilityId`,`number`));";

        String SQL_CREATE_LOCATIONS = "CREATE TABLE IF NOT EXISTS Locations(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "facilityId VARCHAR,name VARCHAR,longitude DOUBLE,latitude DOUBLE,FOREIGN "
            + "KEY (facilityId) REFERENCES Facilities (id) ON DELETE CASCADE ON " + "UPDATE CASCADE, UNIQUE "
            + "(`facilityId`, `name`));";

        /**
         * Unlike the other child tables, deleting a facility keeps its schedules and sets their
         * facilityId to NULL, provided foreign keys are on for the connection.
         */
        String SQL_CREATE_SCHEDULES = "CREATE TABLE IF NOT EXISTS Schedules(_id INTEGER PRIMARY KEY  AUTOINCREMENT  UNIQUE,"
            + "type VARCHAR,date VARCHAR,startTime VARCHAR,endTime VARCHAR,facilityId VARCHAR, "
            + "FOREIGN KEY (facilityId) REFERENCES Facilities (id) ON DELETE SET NULL ON UPDATE CASCADE);";

        /**
         * One row per ancestor facility and week, which holds the etag and last update time for
         * that week's schedule data.
         */
        String SQL_CREATE_SCHEDULE_SYNC = "CREATE TABLE IF NOT EXISTS Schedules_Sync ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "ancestorId VARCHAR, "
            + "weekNum VARCHAR, "
            + "lastUpdated INTEGER, "
            + "etag VARCHAR, "
            + "FOREIGN KEY (ancestorId) REFERENCES Facilities (id) "
            + "ON DELETE CASCADE ON UPDATE CASCADE, "
            + "UNIQUE (ancestorId, weekNum))";

        String SQL_CREATE_FACETS = "CREATE TABLE IF NOT EXISTS Facets("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,urlFriendlyId VARCHAR,"
            + "value VARCHAR,type VARCHAR,UNIQUE (`urlFriendlyId`));";

        String SQL_CREATE_MY_PLANS = "CREATE TABLE IF NOT EXISTS MyPlans("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,planId VARCHAR,name VARCHAR,"
            + "description VARCHAR,startDate INTEGER,endDate INTEGER,type VARCHAR,"
            + "location VARCHAR,thumbnailURL VARCHAR);";

        String SQL_CREATE_FACILITY_FACETS = "CREATE TABLE FacilityFacets("
            + "_id INTEGER PRIMARY KEY  AUTOINCREMENT,facility_id VARCHAR, facet_id VARCHAR, "
            + "facet_value VARCHAR, facet_category VARCHAR, FOREIGN KEY (facility_id) "
            + "REFERENCES Facilities (id) ON DELETE CASCADE ON UPDATE CASCADE);";

        /**
         * UNIQUE (facilityId, date) keeps at most one availability row per facility per day.
         */
        String SQL_CREATE_AVAILABILITY = "CREATE TABLE IF NOT EXISTS Availability("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "facilityId VARCHAR,date VARCHAR,timestamp INTEGER,starteTime1 VARCHAR,starteTime2 VARCHAR,starteTime3 "
            + "VARCHAR,"
            + "offer1 VARCHAR,offer2 VARCHAR,offer3 VARCHAR,admissionRequired BOOL,prepayRequired BOOL,"
            + "reservationsAccepted BOOL,"
            + "FOREIGN KEY (facilityId) REFERENCES Facilities (id) ON DELETE CASCADE ON UPDATE CASCADE,"
            + "UNIQUE (`facilityId`,`date`));";

        /**
         * id carries UNIQUE because SQLite requires a foreign key's parent column to be unique,
         * and MenuItems.menuId references it.
         */
        String SQL_CREATE_MENU = "CREATE TABLE Menus (_id INTEGER PRIMARY KEY, id VARCHAR UNIQUE, name VARCHAR, "
            + "facilityId VARCHAR,FOREIGN KEY (facilityId) REFERENCES Facilities (id) ON DELETE CASCADE ON UPDATE "
            + "CASCADE)";

        String SQL_CREATE_MENU_ITEMS = "CREATE TABLE MenuItems (_id INTEGER PRIMARY KEY, price VARCHAR, name VARCHAR, "
            + "groupName VARCHAR, description VARCHAR, menuId VARCHAR,"
            + "FOREIGN KEY (menuId) REFERENCES Menus (id) ON DELETE CASCADE ON UPDATE CASCADE)";

        /**
         * UNIQUE (characterId) also makes characterId a valid parent key for
         * Appearances.characterId.
         */
        String SQL_CREATE_CHARACTERS = "CREATE TABLE IF NOT EXISTS Characters("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,bannerUrl VARCHAR,"
            + "thumbnailUrl VARCHAR,urlFriendlyName VARCHAR,name VARCHAR,"
            + "characterId VARCHAR,description VARCHAR,recoveryBannerUrl VARCHAR,"
            + "recoveryThumbnailUrl VARCHAR,avatarSmall VARCHAR,avatarLarge VARCHAR,"
            + "UNIQUE (`characterId`));";

        /**
         * The characterId reference has no ON DELETE action, so with foreign keys on, deleting a
         * character that still has appearances fails. Deleting the facility or the ancestor land
         * removes the appearance.
         */
        String SQL_CREATE_APPEARANCES = "CREATE TABLE IF NOT EXISTS Appearances("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "characterId VARCHAR,facilityId VARCHAR,startTime VARCHAR,endTime VARCHAR,locationName VARCHAR,"
            + "longitude VARCHAR,latitude VARCHAR,ancestorLandId VARCHAR,FOREIGN KEY (characterId) REFERENCES "
            + "Characters (characterId) ON UPDATE CASCADE,FOREIGN KEY (facilityId) REFERENCES Facilities (id) ON "
            + "DELETE CASCADE ON UPDATE CASCADE,FOREIGN KEY (ancestorLandId) REFERENCES Facilities (id) ON "
            + "DELETE CASCADE ON UPDATE CASCADE,UNIQUE ('facilityId',`characterId`,`ancestorLandId`));";

        String SQL_CREATE_AVATARS = "CREATE TABLE IF NOT EXISTS Avatars("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
            + "avatarId VARCHAR,"
            + "mediaKey VARCHAR,"
            + "avatarName VARCHAR,"
            + "url VARCHAR,"
            + "UNIQUE (`avatarId`, `mediaKey`));";

    }

    private interface INDEXES {
    	
		String SQL_CREATE_SCHEDULE_FACILITY_ID_INDEX =
			    "CREATE INDEX `fk_facility_id_schedules`"
				+ " ON `Schedules` (`facilityId` ASC);";

        String SQL_CREATE_PHONE_FACILITY_ID_INDEX =
            "CREATE INDEX `fk_facility_id_phones`"
                + " ON `Phones` (`facilityId` ASC);";

        String SQL_CREATE_LOCATION_FACILITY_ID_INDEX =
                "CREATE INDEX `fk_facility_id_locations`"
                    + " ON `Locations` (`facilityId` ASC);";

        String SQL_CREATE_FACILITY_FACET_FACILITY_ID_INDEX =
                "CREATE INDEX `fk_facility_id_facets`"
                    + " ON `FacilityFacets` (`facilityId` ASC);";

        String SQL_CREATE_FACILITY_FACET_ID_INDEX =
                "CREATE INDEX `fk_facet_id_facilityfacets`"
                    + " ON `FacilityFacets` (`facetId` ASC);";

    	String SQL_CREATE_FACILTY_APPEARANCE_ID_INDEX =
    			"CREATE INDEX `fk_facility_id_appearances`"
                    + " ON `Appearances` (`facilityId` ASC);";

    	String SQL_CREATE_CHARACTER_APPEARANCE_ID_INDEX =
    			"CREATE INDEX `fk_character_name_appearances`"
                    + " ON `Appearances` (`characterId` ASC);";

		String SQL_CREATE_FACETS_ID_INDEX =
			    "CREATE INDEX `facet_id`"
				+ " ON `Facets` (`urlFriendlyId` ASC);";

		String SQL_CREATE_FACILITY_ID_INDEX =
			    "CREATE INDEX `facility_id`"
				+ " ON `Facilities` (`id` ASC);";

		String SQL_CREATE_FACILITY_ALT_ID_INDEX =
			    "CREATE INDEX `facility_alt_id`"
				+ " ON `Facilities` (`altId` ASC);";

		String SQL_CREATE_MY_PLAN_ID_INDEX =
			    "CREATE INDEX `my_plan_id`"
				+ " ON `MyPlans` (`planId` ASC);";

        String SQL_CREATE_AVATARS_INDEX =
                "CREATE INDEX `mediaKey`"
                        + " ON `Avatars` (`avatarId` ASC);";

        String SQL_CREATE_AVATARS_ID_INDEX =
                "CREATE INDEX `avatarId`"
                        + " ON `Avatars` (`avatarId` ASC);";
    }


    /**
     * Passed to SQLiteOpenHelper. A file whose stored version is lower than this makes the helper
     * call onUpgrade, which makes no schema change.
     */
    private static final int DATABASE_VERSION = 3;

    /**
     * Get an instance of SQliteOpenHelper.
     */
    @SuppressWarnings("synthetic-access")
    public static MainSqliteOpenHelper getInstance(Context context) {

        // The check-then-create sequence has no locking, so one instance per process relies on
        // callers reaching it one at a time.
        if (mInstance == null) {
            mInstance = new MainSqliteOpenHelper(context);
        }

        return mInstance;
    }

    private MainSqliteOpenHelper(Context context) {
        // The file name comes from the current version name, so after an app update the helper
        // opens a different file, not the previous one.
        super(context, getDatabaseName(context), null, DATABASE_VERSION);
        mInstance = this;
    }

    private static String getDatabaseName(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package should always be found. If it is not, the error is rethrown
            // unchecked, so both the constructor and init fail.
            throw new RuntimeException(e);
        }
        // the database file name is derived from the app version name
        String hashcode = Integer.toHexString(versionName.hashCode());
        // Locale.US keeps the formatting free of locale-specific characters, so the example hash
        // of 48563 always yields mdx_bdb3.db.
        String databaseName = String.format(Locale.US, "mdx_%s.db", hashcode);
        return databaseName;
    }

    /**
     * We copy an initial database from assets, if needed.
     * @param context to use.
     * @param mdxConfig to use.
     */
    public static void init(Context context, MdxConfig mdxConfig) {
        String newDatabaseName = getDatabaseName(context);
        File db =  context.getDatabasePath(newDatabaseName);
        try {
            // Only a missing file for the current version triggers the copy, and an existing file
            // is reused as is.
            if (!db.exists()) {
                // The file name changes with every new version name, so the first launch of each
                // new version counts as a first launch here.
                mdxConfig.resetFirstLaunch();
                String parent = db.getParent();
                if (parent != null) {
                    new File(parent).mkdirs();
                }

                // A false result means the file already exists. The method then returns without
                // copying and without cleaning up old files.
                if (!db.createNewFile()) {
                    return;
                }

                DLog.d("Created DB: %s", db.getName());
                // A failed copy is reported as false, not thrown.
                if (!IOUtility.writeAssetToFile(context, DATATBASE_ASSET, db)) {
                    // Converts the false result into an exception so the catch block below deletes
                    // the file.
                    throw new IOException("Copy of " + DATATBASE_ASSET + " failed");
                }
            } else {
                DLog.d("Using DB: %s", db.getName());
            }
        } catch (IOException e) {
            DLog.e(e, "Failed to copy database from apk.");
            // Remove an empty or partial copy so the next launch copies the asset again.
            db.delete();
            // Returning here skips the cleanup, so old database files stay in place until a later
            // launch succeeds.
            return;
        }

        File dbdir = db.getParentFile();
        File[] deleteFiles = dbdir.listFiles();
        for (File deleteFile : deleteFiles) {
            DLog.d("Found DB: %s", deleteFile.getName());
            // The whole name must match mdx, anything, then .db with an optional -journal suffix.
            // Files whose names contain the current name are kept, so mdx_bdb3.db and
            // mdx_bdb3.db-journal stay while mdx_1a2c.db from another version is deleted.
            if (deleteFile.getName().matches("mdx.*\\.db(-journal)?") && !deleteFile.getName().contains(newDatabaseName)) {
                DLog.d("Deleted DB: %s", deleteFile.getName());
                deleteFile.delete();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        DLog.d("Creating the database...");
        // Column names come from the FacilityColumn constants. ON CONFLICT REPLACE means an insert
        // whose facility id already exists removes the old row and stores the new one instead of
        // failing, and the UNIQUE constraint gives the child tables' foreign keys their parent
        // key.
        db.execSQL("CREATE TABLE IF NOT EXISTS Facilities ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + FACILITY_ID.getColumnName() + " TEXT NOT NULL,"
                + NAME.getColumnName() +  " TEXT NOT NULL,"
                + TYPE.getColumnName() + " TEXT NOT NULL,"
                + ADMISSION_REQUIRED.getColumnName() +   " BOOL NOT NULL,"
                + FASTPASS.getColumnName() +   " BOOL,"
                + FASTPASS_PLUS.getColumnName() +   " BOOL,"
                + URL_FRIENDLY_ID.getColumnName() +   " TEXT,"
                + SMALL_THUMB.getColumnName() +   " TEXT,"
                + DETAIL_IMAGE.getColumnName() +   " TEXT,"
                + DESCRIPTION.getColumnName() +   " TEXT,"
                + RESORT_GROUPING.getColumnName() + " TEXT,"
                + ANCESTOR_DESTINATION_ID.getColumnName() + " TEXT,"
                + ANCESTOR_LAND.getColumnName() + " TEXT,"
                + ANCESTOR_THEME_PARK.getColumnName() + " TEXT,"
                + ANCESTOR_WATER_PARK.getColumnName() + " TEXT,"
                + ANCESTOR_RESORT.getColumnName() + " TEXT,"
                + ANCESTOR_RESORT_AREA.getColumnName() + " TEXT,"
                + ANCESTOR_ENTERTAINMENT_VENUE.getColumnName() + " TEXT,"
                + ANCESTOR_DESTINATION.getColumnName() + " TEXT,"
                + ANCESTOR_LAND_NAME.getColumnName() + " TEXT,"
                + ANCESTOR_THEME_PARK_NAME.getColumnName() + " TEXT,"
                + ANCESTOR_WATER_PARK_NAME.getColumnName() + " TEXT,"
                + ANCESTOR_RESORT_NAME.getColumnName() + " TEXT,"
                + ANCESTOR_RESORT_AREA_NAME.getColumnName() + " TEXT,"
                + ANCESTOR_ENTERTAINMENT_VENUE_NAME.getColumnName() + " TEXT,"
                + ANCESTOR_DESTINATION_NAME.getColumnName() + " TEXT,"
                + ALTERNATE_IDENTIFIER.getColumnName() + " TEXT,"
                + SUB_TYPE.getColumnName() + " TEXT,"
                + PRICE_RANGE.getColumnName() + " TEXT,"
                + PRIMARY_LOCATION_LAT.getColumnName() + " REAL,"
                + PRIMARY_LOCATION_LNG.getColumnName() + " REAL,"
                + ANCESTOR_FACILITY.getColumnName() +   " TEXT,"
                + ANCESTOR_FACILITY_TYPE.getColumnName() + " TEXT,"
                + "UNIQUE (" + FACILITY_ID.getColumnName() + ") ON CONFLICT REPLACE)");

        // Index on the resort grouping column, so lookups and sorts by that column do not scan the
        // whole table.
        db.execSQL("CREATE INDEX idx_facilities_resort_grouping ON Facilities(" + RESORT_GROUPING.getColumnName() + ");");

        // Facilities is created first, so every foreign key below points at an existing parent
        // table.
        db.execSQL(TABLES.SQL_CREATE_PHONES);
        db.execSQL(TABLES.SQL_CREATE_LOCATIONS);
        db.execSQL(TABLES.SQL_CREATE_SCHEDULES);
        db.execSQL(TABLES.SQL_CREATE_SCHEDULE_SYNC);
        db.execSQL(TABLES.SQL_CREATE_FACETS);
        db.execSQL(TABLES.SQL_CREATE_MY_PLANS);
        db.execSQL(TABLES.SQL_CREATE_FACILITY_FACETS);
        db.execSQL(TABLES.SQL_CREATE_AVAILABILITY);
        db.execSQL(TABLES.SQL_CREATE_MENU);
        db.execSQL(TABLES.SQL_CREATE_MENU_ITEMS);
        db.execSQL(TABLES.SQL_CREATE_CHARACTERS);
        db.execSQL(TABLES.SQL_CREATE_APPEARANCES);
        db.execSQL(TABLES.SQL_CREATE_AVATARS);

        DLog.d("Database created.");
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only logs the old and new version numbers. The schema of an existing file stays as it
        // is.
        DLog.i("upgrading from version " + oldVersion + " to " + newVersion);
    }

    /**
     * Gets a readable database. Enables write-ahead logging before returning the database. Write-ahead logging allows
     * more than one thread to read and write to a database at the same time and sometimes improves performance.
     *
     * @see android.database.sqlite.SQLiteOpenHelper#getReadableDatabase()
     */
    @Override
    public SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = super.getReadableDatabase();
        // Enabled on each call, so every caller gets a WAL-mode database whichever getter it uses
        // first. This getter leaves foreign-key enforcement as the last writable getter set it.
        db.enableWriteAheadLogging();

        return db;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = super.getWritableDatabase();
        db.enableWriteAheadLogging();
        db.execSQL(" PRAGMA foreign_keys = ON ");

        return db;
    }

    public SQLiteDatabase getWritableDatabaseWithoutForeignKeyConstraint() {
        // SQLiteOpenHelper returns its cached database object, so turning enforcement off here
        // also affects every other holder of that object until getWritableDatabase turns it back
        // on.
        SQLiteDatabase db = super.getWritableDatabase();
        db.enableWriteAheadLogging();
        db.execSQL(" PRAGMA foreign_keys = OFF ");

        return db;
    }
}
