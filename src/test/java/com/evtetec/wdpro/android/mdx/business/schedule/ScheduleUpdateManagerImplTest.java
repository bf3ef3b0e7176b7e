/*
 * Checks the requests ScheduleUpdateManagerImpl sends through ScheduleApiClient for facility, park
 * and sync refreshes. A recording client keeps each call's ancestor id, filters, start and end
 * dates and child schedule, or throws a preset IOException. Manager and input date both use the
 * New York zone, so a late evening input still maps to its own calendar day in the request.
 */
package com.evtetec.wdpro.android.mdx.business.schedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.business.ScheduleApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The park hours and sync refreshes ask the schedule service for one day of the schedules under a
 * location, facilities with their meal periods or parks alone, and report a failed request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleUpdateManagerImplTest {

    private final RecordingScheduleApiClient client = new RecordingScheduleApiClient();
    /**
     * New York zone and US locale, matching june16(), so the dates the manager formats fall on
     * June 16.
     */
    private final Time time = new Time(TimeZone.getTimeZone("America/New_York"), Locale.US);
    private final ScheduleUpdateManagerImpl manager =
            new ScheduleUpdateManagerImpl(RuntimeEnvironment.application, time, client);

    @Test
    public void refreshesOneDayOfFacilityOrParkSchedulesUnderTheLocation() {
        // Three calls in this order; the indexes into client.calls below follow it.
        assertTrue(manager.refreshFacilitiesSchedules("80007944;entityType=theme-park", june16()).isSuccess());
        assertTrue(manager.refreshParkSchedules("80007798;entityType=destination", june16()).isSuccess());
        manager.scheduleSyncOnlyFromSyncOperation("80007798;entityType=destination", june16(), "Attraction");

        assertEquals(3, client.calls.size());
        String[] facilities = client.calls.get(0);
        assertEquals("80007944;entityType=theme-park", facilities[0]);
        // Filters are a comma-joined list of facility types; only the presence of restaurant is
        // checked for the facility refresh.
        assertTrue(facilities[1].contains("restaurant"));
        // Start and end are the same day, so each refresh covers one day only.
        assertEquals("2016-06-16", facilities[2]);
        assertEquals("2016-06-16", facilities[3]);
        // The facility refresh asks for the restaurant meal period child schedule; the park
        // refresh sends null there.
        assertEquals("restaurant(MealPeriod)", facilities[4]);
        String[] parks = client.calls.get(1);
        assertEquals("theme-park,water-park,Entertainment-Venue", parks[1]);
        assertNull(parks[4]);
        // The sync call passes its last argument through as the filters.
        assertEquals("Attraction", client.calls.get(2)[1]);
    }

    @Test
    public void aFailedRequestIsReportedAsAnUnsuccessfulRefresh() {
        // Every retrieveSchedules call now throws, and both refreshes must return an unsuccessful
        // result instead of throwing.
        client.failure = new IOException("offline");

        assertFalse(manager.refreshParkSchedules("80007798;entityType=destination", june16()).isSuccess());
        assertFalse(manager.refreshFacilitiesSchedules("80007798;entityType=destination", june16()).isSuccess());
    }

    private java.util.Date june16() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"), Locale.US);
        calendar.clear();
        // 23:30 New York summer time is 03:30 on June 17 in UTC, so the expected 2016-06-16 would
        // not hold if dates were formatted in UTC.
        calendar.set(2016, Calendar.JUNE, 16, 23, 30);
        return calendar.getTime();
    }

    /**
     * blockOutEndDate and updateOnlyFutureDates are not kept; each record holds five values with
     * the child schedule at index 4.
     */
    private static class RecordingScheduleApiClient implements ScheduleApiClient {
        final List<String[]> calls = new ArrayList<String[]>();
        IOException failure;

        @Override
        public void retrieveSchedules(String ancestorId, String filters, String startDate, String endDate,
                                      String blockOutEndDate, String childSchedule, boolean updateOnlyFutureDates)
                throws IOException {
            if (failure != null) {
                throw failure;
            }
            calls.add(new String[]{ancestorId, filters, startDate, endDate, childSchedule});
        }
    }
}
