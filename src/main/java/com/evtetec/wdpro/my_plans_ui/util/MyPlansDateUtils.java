/*
 * Turns itinerary dates into sticky-header labels, using the given Time object for parsing,
 * formatting and day checks. A yyyy-MM-dd string becomes "Today, Month d", "Tomorrow, Month d" or
 * "Weekday, Month d". A pair of dates becomes "Month d to Month d", and a helper steps a date back
 * one day.
 */
package com.evtetec.wdpro.my_plans_ui.util;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyPlansDateUtils {

    public final static String TO = " to ";
    public final static String TODAY = "Today, ";
    public final static String TOMORROW = "Tomorrow, ";

    public static String getDateStickyHeader(String dateString, Time time) {

        String dateStickyHeader = null;
        // If the string cannot be parsed, the error is logged and null is returned, so callers
        // must handle null.
        try {
            SimpleDateFormat modifiedServiceDateFormat = time.createFormatter("yyyy-MM-dd");
            Date date = modifiedServiceDateFormat.parse(dateString);
            if (time.isToday(date.getTime())) {
                SimpleDateFormat monthDayOfWeekFormat = time.createFormatter("MMMM d");
                dateStickyHeader = TODAY + monthDayOfWeekFormat.format(date);
            } else {
                // Check if it's tomorrow
                Calendar tomorrow = Calendar.getInstance(time.timezone);
                // Tomorrow is the current moment plus one day in time's zone. isSameDay then
                // compares it with the parsed midnight date, so the hour of the call does not
                // matter.
                tomorrow.add(Calendar.DATE, 1);
                long tomorrowTime = tomorrow.getTime().getTime();
                if (time.isSameDay(date.getTime(), tomorrowTime)) {
                    SimpleDateFormat monthDayOfWeekFormat = time.createFormatter("MMMM d");
                    dateStickyHeader = TOMORROW + monthDayOfWeekFormat.format(date);
                } else {
                    // date formatted
                    SimpleDateFormat monthDayOfWeekFormat = time.createFormatter("EEEE, MMMM d");
                    dateStickyHeader = monthDayOfWeekFormat.format(date);
                }
            }

        } catch (ParseException e) {
            DLog.e(MyPlansDateUtils.class.getSimpleName(), e);
        }
        return dateStickyHeader;
    }

    public static String getRangeDateStickyHeader(Date fromDate, Date toDate, Time time) {
        SimpleDateFormat monthDayOfWeekFormat = time.createFormatter("MMMM d");
        // Both ends use "MMMM d" with no year, so a range across New Year shows no year.
        return monthDayOfWeekFormat.format(fromDate) + " to " + monthDayOfWeekFormat.format(toDate);
    }

    public static Date getPreviousDayOfDate(Date date) {
        // This uses the default time zone. Calendar.add rolls months and years over, so March 1
        // gives the last day of February.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, -1);
        return cal.getTime();
    }
}
