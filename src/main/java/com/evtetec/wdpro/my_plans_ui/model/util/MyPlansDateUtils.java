package com.evtetec.wdpro.my_plans_ui.model.util;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class MyPlansDateUtils {

    /**
     * Prefixes end with a comma and a space so the formatted month and day follow directly, e.g.
     * "Tomorrow, October 1".
     */
    public static final String TODAY = "Today, ";
    public static final String TOMORROW = "Tomorrow, ";
    /**
     * Padded on both sides so the two dates read as one phrase.
     */
    public static final String TO = " to ";

    /**
     * This method takes as input a date string that will look like "2013-09-30"
     * for example and returns another string that will look like, depending on the input date relative to today:
     * Today, September 30
     * Tomorrow, October 1
     * Wednesday, October 2
     *
     * @param dateStr the date string that represents the day for which we will get the header
     * @param time    the {@link Time} instance
     * @return the date string, or null if the input can't be parsed
     */
    public static String getDateStickyHeader(String dateStr, Time time) {
        // Stays null when the string can't be parsed, so callers have to handle a missing header.
        String dateStickyHeader = null;
        try {
            Date date = time.createFormatter("yyyy-MM-dd").parse(dateStr);
            if (time.isToday(date.getTime())) {
                dateStickyHeader = TODAY + time.createFormatter("MMMM d").format(date);
            } else {
                long timestamp = date.getTime();
                // Tomorrow is now plus one day in the Time zone. Calendar rolls the month, so
                // September 30 gives October 1.
                Calendar tomorrow = Calendar.getInstance(time.timezone);
                tomorrow.add(Calendar.DAY_OF_MONTH, 1);
                if (time.isSameDay(timestamp, tomorrow.getTime().getTime())) {
                    dateStickyHeader = TOMORROW + time.createFormatter("MMMM d").format(date);
                } else {
                    dateStickyHeader = time.createFormatter("EEEE, MMMM d").format(date);
                }
            }
        } catch (ParseException e) {
            DLog.e(MyPlansDateUtils.class.getSimpleName(), e);
        }
        return dateStickyHeader;
    }

    /**
     * It returns a string date that will look like August 30 to September 2.
     *
     * @param startDate the {@link Date} for the start of the range
     * @param endDate   the {@link Date} for the end of the range
     * @param time      the {@link Time} instance
     * @return the date string
     */
    public static String getRangeDateStickyHeader(Date startDate, Date endDate, Time time) {
        // The year is dropped, so a range across New Year reads "December 30 to January 2". The
        // order of start and end isn't checked.
        String startDateString = time.createFormatter("MMMM d").format(startDate);
        String endDateString = time.createFormatter("MMMM d").format(endDate);
        return startDateString + TO + endDateString;
    }

    /**
     * This method will subtract one {@link Calendar#DAY_OF_MONTH} from the given {@link java.util.Date}
     *
     * @param date the {@link java.util.Date} to start from.
     * @return {@link java.util.Date} the day before the given {@link java.util.Date}.
     */
    public static Date getPreviousDayOfDate(Date date) {
        // The day is taken in the default time zone, not the Time instance's zone.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return calendar.getTime();
    }

    /**
     * Formats the day before date with the caller's formatter. With "yyyy-MM-dd", 2013-10-01 gives
     * "2013-09-30".
     */
    public static String getFormattedPreviousDayOfDate(final Date date,
                                                       final SimpleDateFormat dateFormatter) {
        final Date previousDayOfDate = getPreviousDayOfDate(date);
        return dateFormatter.format(previousDayOfDate);
    }

}
