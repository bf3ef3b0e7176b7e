package com.evtetec.wdpro.android.mdx.business.schedule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Represents a single schedule entry. The start time and end time here
 * are mapped directly from the rest response, so trying to compute epoc times
 * from them directly can lead to issues since it will be of a different time zone
 *
 * Also the api endpoint doesnt give a single indicator for when an entry starts and what day it starts on.
 * The schedule entry can start one end of a day and end at the ezpress extra hours of the next day
 * leading to a difficulty in determining the date of the start and end
 *
 * This means date is relitively useless and startTime and endTime (at least by themselves) cant
 * reprsent the starting and ending epoc time
 *
 *
 */
public class ScheduleEntryDTO {

    /**
     * the parent container to get timezone informaiton from
     */
    public ScheduleDTO parent;

    /**
     * this isn't consistent and really just used as a "pivot" to work with the "ezpress extra"
     */
    public String date;

    public String startTime;

    /**
     * when date, start and end times are parsed, we'll get a timezone from the parent
     * it can be either 10 am to 3:45 pm or it can have ezpressexta hours like from 9am to 6am the next day
     *
     * We try to put it all in a single day but the ezpress extras do match up properly so
     * we sometimes have to move the end time up to the next day.
     * This could possibly be refactored to be the start time or something to better
     * describe the ezpress extra case and what the times have been parsed into
     */
    public String endTime;

    public String type;

    @Override
    public String toString() {
        return String.format(Locale.US, "{type: %s, date: %s, startTime: %s, endTime: %s}",
                type, date, startTime, endTime);
    }

    /**
     * translate the string values of start time and end time to an epoc
     * using the date as a starting point.
     *
     * See java docs for endTime for a number of caveats about if the starting and ending times land on this date or not
     *
     */
    public long getStartTimeEpoc() {
        // The start is read as the given date at startTime in the parent's time zone, with no day
        // adjustment.
        return getCalendar(date, startTime).getTimeInMillis();
    }

    /**
    * See javadocs on end time for a discussio  on the "ezpresss extra hours" and a caveat
    * on how this gets translated as a date time
    */
    public long getEndTimeEpoc() {
        Calendar startCal = getCalendar(date, startTime);
        Calendar endCal = getCalendar(date, endTime);

        /**
         * its possible to have ezpress extra hours which run into the next calendar day.
         * if the endCal is before the starTime cal, then add the day
         */
        if (endCal.before(startCal)) {
            endCal.add(Calendar.DAY_OF_YEAR, 1);
        }

        return endCal.getTimeInMillis();
    }

    private Calendar getCalendar(String date, String time) {
        // Only the parsed instant matters here; the Calendar's default zone does not affect
        // getTimeInMillis.
        Calendar cal = Calendar.getInstance();

        String dateTime = String.format(Locale.US, "%s %s", date, time);

        // Expects date as yyyy-MM-dd and times as HH:mm:ss including seconds. A fresh formatter on
        // each call avoids sharing SimpleDateFormat, which is not thread-safe.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // parent and its timeZone must be set before any epoch method is called. An unrecognized
        // zone ID makes TimeZone.getTimeZone fall back to GMT.
        sdf.setTimeZone(TimeZone.getTimeZone(this.parent.timeZone));

        try {
            Date apiDateTime = sdf.parse(dateTime);
            cal.setTime(apiDateTime);
        } catch (ParseException pe) {
            // A malformed date or time surfaces as an unchecked exception rather than a checked
            // ParseException.
            throw new RuntimeException(pe);
        }

        return cal;
    }
}
