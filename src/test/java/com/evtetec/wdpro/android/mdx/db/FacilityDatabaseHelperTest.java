/*
 * Feeds FacilityDatabaseHelper a JSON feed of three entries through a Gson JsonReader, then reads
 * the Facilities table back with raw SQL. The first entry holds a full facility. The second has a
 * relatedLocations field that is a string, and the third holds only a cached flag. Only the first
 * entry's name is expected in the table.
 */
package com.evtetec.wdpro.android.mdx.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import com.evtetec.wdpro.android.mdx.contentprovider.datasource.MainSqliteOpenHelper;
import com.google.gson.stream.JsonReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.StringReader;

/**
 * The periodic facility sync stores the facilities of the feed; a facility body that does not
 * parse ends the sync there without failing it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FacilityDatabaseHelperTest {

    @Test
    public void aFacilityThatDoesNotParseEndsTheSyncAndKeepsTheOnesBefore() {
        String feed = "{"
                + "\"80010190;entityType=Attraction\":{\"cached\":false,\"facility\":"
                + "{\"id\":\"80010190;entityType=Attraction\",\"name\":\"A ride\",\"type\":\"Attraction\"}},"
                + "\"80010191;entityType=Attraction\":{\"cached\":false,\"facility\":"
                + "{\"id\":\"80010191;entityType=Attraction\",\"name\":\"A broken ride\",\"relatedLocations\":\"none\"}},"
                + "\"80010192;entityType=Attraction\":{\"cached\":true}"
                + "}";
        Application context = RuntimeEnvironment.getApplication();
        // The call is not wrapped in a try, so a thrown exception would fail the test. The second
        // argument is passed as null.
        new FacilityDatabaseHelper(new JsonReader(new StringReader(feed)), null, context).parseAndUpdateFacilities();

        // try-with-resources closes the cursor. A count of 1 means neither the second entry nor
        // the third stored a row.
        try (Cursor names = MainSqliteOpenHelper.getInstance(context).getReadableDatabase()
                .rawQuery("SELECT name FROM Facilities", null)) {
            assertEquals(1, names.getCount());
            names.moveToFirst();
            assertEquals("A ride", names.getString(0));
        }
    }
}
