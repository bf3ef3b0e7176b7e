/*
 * Launches the app to MdxFinderActivity through the AppRun rule and, inserting nothing itself,
 * reads one theme park's Locations and Schedules rows through FacilityContentProvider. Expected
 * schedules are computed from today's date in New York, so the rows stored during launch must be
 * dated relative to that day.
 */
package com.evtetec.wdpro.android.mdx.contentprovider;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.net.Uri;

import com.evtetec.wdpro.android.mdx.AppRun;
import com.evtetec.wdpro.parklib.activities.MdxFinderActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

/**
 * The background sync of the start fills the facility database, and the app's facility provider
 * answers the parks' locations and their schedules (hours and block-out days) from it.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncFillsTheProviderTest {

    private static final String PROVIDER = "content://" + FacilityContentProvider.AUTHORITY + "/";
    private static final String MAGIC_HARBOR = "80007944;entityType=theme-park";

    @Rule
    public final AppRun app = new AppRun();

    @Test
    public void providerAnswersTheSyncedLocationsAndSchedules() {
        MdxFinderActivity home = app.launchTo(MdxFinderActivity.class);

        // Ordering by _id fixes the row order, so the list can be compared as one string.
        assertEquals("[North East Bounds, South West Bounds]",
                rows(home, "Locations", "name", MAGIC_HARBOR, "_id").toString());
        LocalDate today = LocalDate.now(ZoneId.of("America/New_York"));
        // The column is an SQL expression joining type and date with a space. Ordering by date is
        // chronological because LocalDate.toString gives yyyy-MM-dd text, which sorts as the dates
        // do. Expected: three operating days from today, then platinum-annual-pass rows on days 20
        // and 21 and a water-parks-annual row on day 30.
        assertEquals("[Operating " + today + ", Operating " + today.plusDays(1) + ", Operating " + today.plusDays(2)
                        + ", platinum-annual-pass " + today.plusDays(20) + ", platinum-annual-pass " + today.plusDays(21)
                        + ", water-parks-annual " + today.plusDays(30) + "]",
                rows(home, "Schedules", "type || ' ' || date", MAGIC_HARBOR, "date").toString());
    }

    /**
     * Returns column 0 of every row of the table whose facilityId equals the given id, in the
     * given order; column may be any SQL expression, and try-with-resources closes the cursor even
     * when reading throws.
     */
    private static List<String> rows(MdxFinderActivity context, String table, String column, String facilityId,
            String order) {
        List<String> rows = new ArrayList<String>();
        try (Cursor cursor = context.getContentResolver().query(Uri.parse(PROVIDER + table), new String[] {column},
                "facilityId = ?", new String[] {facilityId}, order)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(0));
            }
        }
        return rows;
    }
}
