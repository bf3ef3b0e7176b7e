/*
 * Tests ScheduleDAO's two queries against a database opened through FreshDatabase. Each test
 * writes rows straight into the Schedules table with the insert helper, then reads them back
 * through the DAO and checks which rows come back and in what order. setUp opens the helper and
 * builds the DAO on it before each test, and tearDown closes the helper afterwards.
 */
package com.evtetec.wdpro.android.mdx.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.evtetec.wdpro.database.DisneySqliteOpenHelper;
import com.evtetec.wdpro.database.FreshDatabase;
import com.evtetec.wdpro.facility.i18n.DisneyLocale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * The schedules the park hours screens read: those of some facilities on a day, and those that end
 * today.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleDAOTest {

    private DisneySqliteOpenHelper helper;
    private ScheduleDAO dao;

    @Before
    public void setUp() {
        Application context = RuntimeEnvironment.application;
        helper = FreshDatabase.open(context, new DisneyLocale("en", "us"));
        dao = new ScheduleDAO(context, helper);
    }

    @After
    public void tearDown() {
        helper.close();
    }

    @Test
    public void readsTheSchedulesOfTheGivenFacilitiesOnTheDayByStartTime() {
        // Four rows: two for park-1 and park-2 on the asked day, one for park-1 on the next day,
        // and one for park-3, whose id is not asked for.
        insert("park-1", "Operating", "2016-06-16", 2000L, 3000L);
        insert("park-2", "Extra Magic Hours", "2016-06-16", 1000L, 1500L);
        insert("park-1", "Operating", "2016-06-17", 500L, 900L);
        insert("park-3", "Operating", "2016-06-16", 100L, 200L);
        // a facility id that would widen the selection if it were written into the SQL
        insert("x' OR '1'='1", "Operating", "2016-06-16", 50L, 60L);

        // Two rows are expected. The park-1 row on the 17th is left out by its date and the park-3
        // row by its id. The rest come by start time, so park-2 (start 1000) comes before park-1
        // (start 2000).
        List<Schedule> schedules = dao.getSchedulesFromFacilityIdsSync("2016-06-16", Arrays.asList("park-1", "park-2"));

        assertEquals(2, schedules.size());
        assertEquals("park-2", schedules.get(0).getFacilityId());
        assertEquals("Extra Magic Hours", schedules.get(0).getType());
        assertEquals("park-1", schedules.get(1).getFacilityId());
        assertEquals(3000L, schedules.get(1).getEndTime());
        // An empty id list gives an empty result, not every schedule of the day.
        assertTrue(dao.getSchedulesFromFacilityIdsSync("2016-06-16", Collections.<String>emptyList()).isEmpty());
        // The stored id "x' OR '1'='1" differs from the asked "x' OR '1'='1' --". Finding nothing
        // shows that ids are matched as whole values and do not change the query.
        assertTrue(dao.getSchedulesFromFacilityIdsSync("2016-06-16", Arrays.asList("x' OR '1'='1' --")).isEmpty());
    }

    @Test
    public void readsOnlyTheSchedulesEndingToday() {
        // Noon today in the default time zone. One day is 24 × 60 × 60 × 1000 = 86,400,000 ms, and
        // 3,600,000 ms is one hour.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 12);
        long noon = today.getTimeInMillis();
        long day = 24L * 60 * 60 * 1000;
        // Only the first row is for park-1 and ends today. The yesterday and tomorrow rows end a
        // full day away, and park-2's row ends today but park-2 is not asked for.
        insert("park-1", "Operating", "today", noon - 3600000L, noon);
        insert("park-1", "Operating", "yesterday", noon - day - 3600000L, noon - day);
        insert("park-1", "Operating", "tomorrow", noon + day - 3600000L, noon + day);
        insert("park-2", "Operating", "today", noon - 7200000L, noon + 3600000L);

        List<Schedule> schedules = dao.getSchedulesEndingToday(new ArrayList<String>(Arrays.asList("park-1")));

        // A single row, whose date and end time are those of the today row.
        assertEquals(1, schedules.size());
        assertEquals("today", schedules.get(0).getDate());
        assertEquals(noon, schedules.get(0).getEndTime());
    }

    /**
     * Writes through the helper's writable database rather than the DAO. insertOrThrow makes a
     * failed insert fail the test instead of returning -1, and the keys must match the Schedules
     * table's column names.
     */
    private void insert(String facilityId, String type, String date, long startTime, long endTime) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("facilityId", facilityId);
        values.put("type", type);
        values.put("date", date);
        values.put("startTime", startTime);
        values.put("endTime", endTime);
        db.insertOrThrow("Schedules", null, values);
    }
}
