/*
 * Registers FacilityContentProvider in Robolectric, fills the facilities database through its open
 * helper with two locations and three schedules, then reads them back through the ContentResolver
 * and the Location model. setUp runs before every test, so the provider and rows are in place for
 * each one, and tearDown closes the helper. The tests check that queries filter by facility or
 * date, that a location's name maps to its type, that the provider reports a MIME type for each of
 * its two tables and that it rejects any other table.
 */
package com.evtetec.wdpro.android.mdx.contentprovider;

import com.evtetec.wdpro.database.FreshDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Location;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The facility provider that the manifest declares answers the location and schedule queries of
 * the facility models from the facilities database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacilityContentProviderTest {

    /**
     * Facility ids are strings in the id;entityType form, the key both tables are filtered by.
     */
    private static final String SPACE_RIDE = "80010192;entityType=Attraction";
    private static final String TEA_CUPS = "80010150;entityType=Attraction";

    /**
     * Schedules are read by appending the table name to the provider's authority; the same pattern
     * with another table name is what the last test expects to fail.
     */
    private static final Uri SCHEDULES = Uri.parse("content://" + FacilityContentProvider.AUTHORITY + "/Schedules");

    private Application context;
    private DisneySqliteOpenHelper helper;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The provider is registered before the database is filled, and both happen ahead of any
        // resolver query.
        Robolectric.setupContentProvider(FacilityContentProvider.class, FacilityContentProvider.AUTHORITY);
        helper = FreshDatabase.open(context, new DisneyLocale("en", "us"));
        // Rows go straight into the tables through SQLiteDatabase, not through the provider, so
        // the reads below test only the provider's query side.
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert("Locations", null, location(SPACE_RIDE, "Guest Entrance", 28.4187, -81.5782));
        db.insert("Locations", null, location(TEA_CUPS, "Guest Entrance", 28.4203, -81.5817));
        // The ride has schedules on two days and the tea cups on one, so a query for the first day
        // must return two rows and skip the ride's second day.
        db.insert("Schedules", null, schedule(SPACE_RIDE, "Operating", "2024-05-01", 1714557600000L));
        db.insert("Schedules", null, schedule(SPACE_RIDE, "Operating", "2024-05-02", 1714644000000L));
        db.insert("Schedules", null, schedule(TEA_CUPS, "Refurbishment", "2024-05-01", 1714557600000L));
    }

    @After
    public void tearDown() {
        helper.close();
    }

    @Test
    public void facilityQueriesAnswerTheRowsOfTheirFacilityOrDate() {
        // Only the ride's row comes back, although both locations share the name Guest Entrance.
        Collection<Location> locations = Location.getCoordinatesFrom(context, SPACE_RIDE);
        assertEquals(1, locations.size());
        Location entrance = locations.iterator().next();
        assertEquals(SPACE_RIDE, entrance.getFacilityId());
        assertEquals("Guest Entrance", entrance.getName());
        assertEquals(28.4187, entrance.getLatitude(), 1e-9);
        assertEquals(-81.5782, entrance.getLongitude(), 1e-9);

        List<String> facilitiesOnTheFirst = new ArrayList<>();
        // The selection argument binds the date into the placeholder, and the projection order
        // makes column 0 the facility id and column 1 the type.
        Cursor schedules = context.getContentResolver().query(SCHEDULES, new String[] {"facilityId", "type"},
                "date = ?", new String[] {"2024-05-01"}, "facilityId ASC");
        while (schedules.moveToNext()) {
            facilitiesOnTheFirst.add(schedules.getString(0) + " " + schedules.getString(1));
        }
        schedules.close();
        assertEquals(2, facilitiesOnTheFirst.size());
        assertTrue(facilitiesOnTheFirst.contains(SPACE_RIDE + " Operating"));
        assertTrue(facilitiesOnTheFirst.contains(TEA_CUPS + " Refurbishment"));
        // An id with no rows gives an empty collection, not null.
        assertTrue(Location.getCoordinatesFrom(context, "80000000;entityType=Attraction").isEmpty());
    }

    @Test
    public void aLocationsTypeIsTheKindItsRowNames() {
        Location entrance = Location.getCoordinatesFrom(context, TEA_CUPS).iterator().next();
        // The row named Guest Entrance maps to the GUEST_ENTRANCE type.
        assertEquals(Location.LocationType.GUEST_ENTRANCE.getType(), entrance.getType());
    }

    @Test
    public void onlyTheLocationsAndSchedulesTablesAreServed() {
        // the manifest declares the provider under the authority the models read from
        assertNotNull(context.getPackageManager().resolveContentProvider(FacilityContentProvider.AUTHORITY, 0));
        // Locations reports the model's own MIME type, while the schedule type must be a multi-row
        // type distinct from it.
        assertEquals(Location.CONTENT_TYPE, context.getContentResolver().getType(Location.CONTENT_URI));
        String scheduleType = context.getContentResolver().getType(SCHEDULES);
        assertTrue(scheduleType.startsWith("vnd.android.cursor.dir/") && !scheduleType.equals(Location.CONTENT_TYPE));
        try {
            context.getContentResolver().query(
                    Uri.parse("content://" + FacilityContentProvider.AUTHORITY + "/Facilities"), null, null, null, null);
            fail("a table the provider does not serve was read");
        } catch (IllegalArgumentException expected) {
            // the provider rejects any other table
        }
    }

    /**
     * Keys are the Locations column names the provider reads; the doubles are compared to within
     * 1e-9 above.
     */
    private static ContentValues location(String facilityId, String name, double latitude, double longitude) {
        ContentValues values = new ContentValues();
        values.put("facilityId", facilityId);
        values.put("name", name);
        values.put("latitude", latitude);
        values.put("longitude", longitude);
        return values;
    }

    /**
     * endTime is always start plus twelve hours: 12 × 3600 × 1000 = 43,200,000 ms.
     */
    private static ContentValues schedule(String facilityId, String type, String date, long start) {
        ContentValues values = new ContentValues();
        values.put("facilityId", facilityId);
        values.put("type", type);
        values.put("date", date);
        values.put("startTime", start);
        values.put("endTime", start + 12 * 3600 * 1000L);
        return values;
    }
}
