/*
 * Checks the park-time helpers of TimeUtility: day counts, same-day tests, trimming, service
 * formats, parsing and minute rounding. Each expected instant is built through the orlando helper,
 * so the assertions hold whatever zone the test machine is in.
 */
package com.evtetec.wdpro.android.mdx.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Day arithmetic in the park's time zone, as the plans, FastPass and ticket screens use it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeUtilityTest {

    /**
     * Parses a wall-clock text as a time in TimeUtility.ORLANDO_TIME_ZONE, giving the instant the
     * park's clocks show at that moment.
     */
    private static Date orlando(String dateTime) throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        format.setTimeZone(TimeUtility.ORLANDO_TIME_ZONE);
        return format.parse(dateTime);
    }

    @Test
    public void daysAreCountedAsCalendarDaysInThePark() throws Exception {
        // Only two hours apart, yet midnight is crossed, so this counts as one day.
        assertEquals(1, TimeUtility.daysBetween(orlando("2018-03-05 23:00"), orlando("2018-03-06 01:00")));
        // Twenty-two hours apart within the same calendar day count as zero days.
        assertEquals(0, TimeUtility.daysBetween(orlando("2018-03-05 01:00"), orlando("2018-03-05 23:00")));
        // An earlier second date gives a negative count. The 7th to the 5th is -2, even though
        // only 36 hours separate the two times.
        assertEquals(-2, TimeUtility.daysBetween(orlando("2018-03-07 08:00"), orlando("2018-03-05 20:00")));
        // Across the change to daylight saving time (11 March 2018) a day is still a day.
        assertEquals(2, TimeUtility.daysBetween(orlando("2018-03-10 12:00"), orlando("2018-03-12 12:00")));
    }

    @Test
    public void sameDayAndTrimmingFollowTheParkNotTheDevice() throws Exception {
        // 23:30 in the park is already the next day in UTC: it is still the same day in the park.
        assertTrue(TimeUtility.isSameDay(orlando("2018-03-05 00:10"), orlando("2018-03-05 23:30")));
        // 23:30 on the 5th and 00:10 on the 6th are only 40 minutes apart but lie on different
        // park days.
        assertFalse(TimeUtility.isSameDay(orlando("2018-03-05 23:30"), orlando("2018-03-06 00:10")));
        // trimTime drops the time, keeping midnight of the same park day.
        assertEquals(orlando("2018-03-05 00:00"), TimeUtility.trimTime(orlando("2018-03-05 23:30")));
        // The service formatter gives the park's date, not the UTC one, for a late-evening time.
        assertEquals("2018-03-05", TimeUtility.getServiceDateFormatter().format(orlando("2018-03-05 23:30")));
    }

    @Test
    public void serviceTextsAreParsedAndReformatted() throws Exception {
        assertEquals(orlando("2018-03-05 00:00"), TimeUtility.parse("2018-03-05"));
        assertEquals("March 5, 2018", TimeUtility.formatDate("2018-03-05", "yyyy-MM-dd", "MMMM d, yyyy"));
        // Text that does not match the input pattern gives null instead of an exception.
        assertEquals(null, TimeUtility.formatDate("not a date", "yyyy-MM-dd", "MMMM d, yyyy"));
        // Hours times 60 plus minutes, with seconds ignored: 9 * 60 + 5 = 545.
        assertEquals(9 * 60 + 5, TimeUtility.toMins("09:05:00"));
    }

    @Test
    public void timesOfDayAreComparedWithoutTheirDates() throws Exception {
        Date start = orlando("2018-03-05 09:00");
        Date end = orlando("2018-03-05 11:30");
        // Only the hour and minute are compared, and the end is included: 11:30 lies within 09:00
        // to 11:30, but 11:31 does not.
        assertTrue(TimeUtility.isHoursAndMinutesBetween(start, end, TimeUtility.getCharacterServiceTimeFormatter().parse("11:30:00")));
        assertFalse(TimeUtility.isHoursAndMinutesBetween(start, end, TimeUtility.getCharacterServiceTimeFormatter().parse("11:31:00")));
        // Rounds up to the next multiple of 15 minutes: 09:01 becomes 09:15, while 09:15 is
        // already one and stays.
        assertEquals(orlando("2018-03-05 09:15"), TimeUtility.roundToMinutes(orlando("2018-03-05 09:01").getTime(), 15));
        assertEquals(orlando("2018-03-05 09:15"), TimeUtility.roundToMinutes(orlando("2018-03-05 09:15").getTime(), 15));
    }
}
