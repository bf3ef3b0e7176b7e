/*
 * Robolectric tests of the facility SQLite database. setUp gets a helper on an empty database
 * through FreshDatabase and wraps it so writes go through compiled statements, while reads go
 * straight through the helper's SQLiteDatabase and the schema's column accessors. The tests check
 * that every schema table exists with its columns, that a bound insert reads back, that replacing
 * by key and copying from the temporary schedules table leave one row, and that the order update
 * ranks facility facets by their groups.
 */
package com.evtetec.wdpro.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.wdpro.database.schema.Table;
import com.evtetec.wdpro.database.schema.TableDefinition;
import com.evtetec.wdpro.database.schema.TableDefinition.Tables;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The facilities database is created by {@link DisneySqliteOpenHelper} from the schema, and the
 * syncs write it through {@link DisneyDatabase} statements that the DAOs read back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DisneySqliteOpenHelperTest {

    private DisneySqliteOpenHelper helper;
    private DisneyDatabase database;

    @Before
    public void setUp() {
        // FreshDatabase closes any earlier helper and deletes its database file, so each test
        // starts empty.
        helper = FreshDatabase.open(RuntimeEnvironment.getApplication(), new DisneyLocale("en", "us"));
        // Writes go through this wrapper; reads use the same helper's SQLiteDatabase directly.
        database = new DisneyAndroidSqliteOpenHelper(helper).getWritableDatabase();
    }

    @After
    public void tearDown() {
        // Closes the helper's connection after each test; the next setUp also deletes the file.
        helper.close();
    }

    @Test
    public void helperCreatesTheTablesAndReadsBackWhatWasWritten() {
        SQLiteDatabase sqlite = helper.getReadableDatabase();
        for (Table table : Tables.values()) {
            Cursor columns = sqlite.rawQuery("PRAGMA table_info(" + table.name + ")", null);
            // Each table must have exactly one column more than its definition lists.
            assertEquals(table.name, table.columns.size() + 1, columns.getCount());
            columns.close();
        }

        // a meal period, written as the schedules sync writes it
        DisneySqlStatement insert = database.compileStatement(Tables.MEAL_PERIODS.getInsertStatement());
        insert.bindString(Tables.MEAL_PERIODS.COLUMN_ID, "354085");
        insert.bindString(Tables.MEAL_PERIODS.COLUMN_FACILITY_ID, "90002606");
        insert.bindString(Tables.MEAL_PERIODS.COLUMN_MEAL_TYPE, "Lunch");
        insert.bindStringOrNull(Tables.MEAL_PERIODS.COLUMN_PRICE, "");
        insert.bindString(Tables.MEAL_PERIODS.COLUMN_SCHEDULE_TYPE, "Operating");
        insert.bindString(Tables.MEAL_PERIODS.COLUMN_DATE, "2026-03-10");
        insert.bindString(Tables.MEAL_PERIODS.COLUMN_START_TIME, "11:00:00");
        insert.bindString(Tables.MEAL_PERIODS.COLUMN_END_TIME, "15:00:00");
        insert.execute();

        // Looks the row up by facility id with a bound argument; exactly one row is expected.
        Cursor cursor = sqlite.query(Tables.MEAL_PERIODS.name, null, Tables.MEAL_PERIODS.COLUMN_FACILITY_ID.columnName + "=?",
                new String[] {"90002606"}, null, null, null);
        assertTrue(cursor.moveToFirst());
        assertEquals("354085", Tables.MEAL_PERIODS.COLUMN_ID.getString(cursor));
        assertEquals("Lunch", Tables.MEAL_PERIODS.COLUMN_MEAL_TYPE.getString(cursor));
        assertNull("an empty string is stored as NULL", Tables.MEAL_PERIODS.COLUMN_PRICE.getString(cursor));
        assertEquals("11:00:00", Tables.MEAL_PERIODS.COLUMN_START_TIME.getString(cursor));
        assertFalse(cursor.moveToNext());
        cursor.close();
    }

    @Test
    public void schedulesAreReplacedByKeyAndCopiedFromTheTemporaryTable() {
        // With "insert or replace", a row whose key matches an earlier one overwrites it in the
        // temporary table.
        DisneySqlStatement insert = database.compileStatement("insert or replace into " + Tables.TEMP_SCHEDULES.name
                + "(type, date, startTime, endTime, facilityId) values (?,?,?,?,?)");
        // The two writes differ only in end time; the second replaces the first, so end time is
        // not part of the key and 3000 is what remains.
        writeSchedule(insert, 1000L, 2000L);
        writeSchedule(insert, 1000L, 3000L);

        // The delete and the copy commit together; without setTransactionSuccessful before
        // endTransaction both would be rolled back.
        database.beginTransaction();
        database.delete(Tables.SCHEDULES.name, null);
        // SELECT * copies by column position, so both tables must share their column order.
        database.compileStatement(String.format("INSERT INTO %s SELECT * FROM %s", Tables.SCHEDULES.name,
                Tables.TEMP_SCHEDULES.name)).execute();
        database.setTransactionSuccessful();
        database.endTransaction();

        Cursor cursor = helper.getReadableDatabase().query(Tables.SCHEDULES.name, null, null, null, null, null, null);
        assertEquals("a row with the same key replaces the older one", 1, cursor.getCount());
        assertTrue(cursor.moveToFirst());
        assertEquals(3000L, (long) Tables.SCHEDULES.COLUMN_END_TIME.getLong(cursor));
        assertEquals("80007944", Tables.SCHEDULES.COLUMN_FACILITY_ID.getString(cursor));
        cursor.close();
    }

    @Test
    public void facetsTakeTheOrderOfTheFacetGroups() {
        SQLiteDatabase sqlite = helper.getWritableDatabase();
        // Groups are inserted quick-service first; that order is what the facets should take.
        sqlite.execSQL("INSERT INTO FacetGroups(facitity_type, facet_url_friendly_id, facet_category) VALUES"
                + " ('restaurant', 'quick-service', 'tableService'), ('restaurant', 'table-service', 'tableService')");
        // Facets are inserted in the opposite order, so keeping insertion order would fail the
        // test.
        sqlite.execSQL("INSERT INTO FacilityFacets(facility_id, facet_url_friendly_id, facet_category) VALUES"
                + " ('1', 'table-service', 'tableService'), ('1', 'quick-service', 'tableService')");

        // The update fills facet_order for each facet, and the query below sorts by it.
        database.compileStatement(TableDefinition.FacilityFacetTable.getUpdateOrderStatement()).execute();

        Cursor cursor = sqlite.rawQuery("SELECT facet_url_friendly_id FROM FacilityFacets WHERE facility_id = ?"
                + " ORDER BY facet_order ASC", new String[] {"1"});
        assertTrue(cursor.moveToNext());
        assertEquals("quick-service", Tables.FACILITY_FACETS.COLUMN_FACET_URL_FRIENDLY_ID.getString(cursor));
        assertTrue(cursor.moveToNext());
        assertEquals("table-service", Tables.FACILITY_FACETS.COLUMN_FACET_URL_FRIENDLY_ID.getString(cursor));
        cursor.close();
    }

    private static void writeSchedule(DisneySqlStatement insert, long start, long end) {
        // clearBindings drops the previous row's values; parameters are 1-based and follow the
        // insert's column list: type, date, startTime, endTime, facilityId.
        insert.clearBindings();
        insert.bindString(1, "Operating");
        insert.bindString(2, "2026-03-10");
        insert.bindLong(3, start);
        insert.bindLong(4, end);
        insert.bindString(5, "80007944");
        insert.execute();
    }
}
