/*
 * Tests the ISO8601 helper with fixed texts. toCalendar must give the right instant for "+hh:mm",
 * "-hhmm" and "Z" offsets, fromCalendar must print the offset the text was parsed with, now() must
 * print the current second, and text without an offset or with a bad month must raise
 * ParseException.
 */
package com.cynetor.vncoredata.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Analytics stamps each record with {@link ISO8601#now()}; the text must parse back to the same
 * instant, keep its offset, and print with a colon in the offset.
 */
public class ISO8601Test {

    /**
     * The month is zero-based, as in Calendar; clear() zeroes the milliseconds, so the result is a
     * whole second.
     */
    private static long utc(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar.getTimeInMillis();
    }

    @Test
    public void parsesOffsetsAndPrintsThemBack() throws ParseException {
        Calendar withOffset = ISO8601.toCalendar("2016-05-21T14:07:31+02:00");
        // 14:07:31 at +02:00 is 12:07:31 UTC.
        assertEquals(utc(2016, Calendar.MAY, 21, 12, 7, 31), withOffset.getTimeInMillis());
        assertEquals("2016-05-21T14:07:31+02:00", ISO8601.fromCalendar(withOffset));

        // The colon-less form -0330 parses: 08:37:31 plus 3:30 is 12:07:31 UTC, the same instant
        // as above, and it prints back with a colon.
        Calendar negative = ISO8601.toCalendar("2016-05-21T08:37:31-0330");
        assertEquals(utc(2016, Calendar.MAY, 21, 12, 7, 31), negative.getTimeInMillis());
        assertEquals("2016-05-21T08:37:31-03:30", ISO8601.fromCalendar(negative));

        // ".25" adds 250 ms. The printed text drops the fraction, and Z prints as +00:00.
        Calendar zulu = ISO8601.toCalendar("2016-05-21T12:07:31.25Z");
        assertEquals(utc(2016, Calendar.MAY, 21, 12, 7, 31) + 250, zulu.getTimeInMillis());
        assertEquals("2016-05-21T12:07:31+00:00", ISO8601.fromCalendar(zulu));
    }

    @Test
    public void nowPrintsTheCurrentInstant() throws ParseException {
        // Truncated to the whole second, since now() prints no fraction and parses back to the
        // start of its second.
        long before = System.currentTimeMillis() / 1000 * 1000;
        String now = ISO8601.now();
        long after = System.currentTimeMillis();

        assertTrue(now, now.matches("\\d{4}-\\d{2}-\\d{2}T\\d{2}:\\d{2}:\\d{2}[+-]\\d{2}:\\d{2}"));
        long parsed = ISO8601.toCalendar(now).getTimeInMillis();
        assertTrue(before <= parsed && parsed <= after);
    }

    @Test
    public void rejectsTextWithoutAnOffset() {
        for (String text : new String[] { "2016-05-21T12:07:31", "2016-05-21", "21/05/2016 12:07:31Z", "2016-13-21T12:07:31Z" }) {
            try {
                ISO8601.toCalendar(text);
                fail(text);
            } catch (ParseException expected) {
            }
        }
    }
}
