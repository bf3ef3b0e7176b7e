/*
 * Robolectric tests of Time's day arithmetic, built for one fixed zone so results don't depend on
 * the machine's default zone. The at helper makes dates exactly on the hour in that zone, and the
 * tests compare pairs on either side of midnight there.
 */
package com.evtetec.wdpro.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Park hours, plans and reservations compare dates through {@link Time} in the park's zone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeTest {

    /**
     * A zone behind UTC, so a late-evening local time already falls on the next day in UTC.
     */
    private static final TimeZone PARK_ZONE = TimeZone.getTimeZone("America/New_York");

    private final Time time = new Time(PARK_ZONE, Locale.US);

    @Test
    public void daysBetweenCountsDayBoundariesInTheInstanceZone() {
        Date lateEvening = at(2026, Calendar.MARCH, 10, 23);
        Date nextMorning = at(2026, Calendar.MARCH, 11, 1);

        // From 23:00 on the 10th to 01:00 on the 11th is only two hours, yet one midnight is
        // crossed, so the result is 1; swapping the arguments gives -1.
        assertEquals(1, time.daysBetween(lateEvening, nextMorning));
        assertEquals(-1, time.daysBetween(nextMorning, lateEvening));
        assertEquals(0, time.daysBetween(lateEvening, lateEvening));
        // Same hour, the 10th to the 17th: seven midnights crossed.
        assertEquals(7, time.daysBetween(lateEvening, at(2026, Calendar.MARCH, 17, 23)));
    }

    @Test
    public void isSameDayComparesCalendarDaysOfTheInstanceZone() {
        Date lateEvening = at(2026, Calendar.MARCH, 10, 23);

        assertTrue(time.isSameDay(lateEvening, at(2026, Calendar.MARCH, 10, 0)));
        assertFalse(time.isSameDay(lateEvening, at(2026, Calendar.MARCH, 11, 1)));
        // In UTC the park's 23:00 already falls on the next day.
        assertTrue(new Time(TimeZone.getTimeZone("UTC"), Locale.US)
                .isSameDay(lateEvening, at(2026, Calendar.MARCH, 11, 1)));
        // Two nulls count as the same day, but a date against null does not.
        assertTrue(time.isSameDay((Date) null, null));
        assertFalse(time.isSameDay(lateEvening, null));
    }

    private static Date at(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance(PARK_ZONE);
        // clear zeroes every field first, so seconds and milliseconds are 0 after set.
        calendar.clear();
        calendar.set(year, month, day, hour, 0);
        return calendar.getTime();
    }
}
