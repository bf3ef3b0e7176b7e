/*
 * Holds shared date patterns and formatting helpers. formatDate and the methods named with
 * "destination" build US-locale formatters set to the static destinationTimeZone. The other
 * getters use the device's default zone, and some also use the default locale. getPresentationDay
 * turns a date into Today, Tomorrow or a formatted string by comparing calendar days in the
 * destination zone.
 */
package com.evtetec.wdpro.dine.ui.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Objects;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class TimeUtility {

    public static final String SHORT_TIME = "h:mm a";
    public static final String SHORT_TIME_2_HOUR_DIGIT = "hh:mm a";
    public static final String TWENTY_FOUR_HOURS_FORMAT = "HH:mm";
    public static final String SHORT_DAY_NAME = "EEE";
    public static final String FULL_DAY_NAME = "EEEE";
    public static final String PULL_TO_REFRESH_FORMAT = "MMM d, yyyy 'at' h:mm a";
    public static final String SERVICE_YEAR_MONTH_DAY = "yyyy-MM-dd";
    public static final String SERVICE_TIME = "HH:mm:ss";
    public static final String SHORT_MONTH_DAY_YEAR = "MMM d, yyyy";
    public static final String SHORT_MONTH_LONG_DAY_YEAR = "MMM dd, yyyy";
    public static final String MONTH_DAY_YEAR = "MMMM d, yyyy";
    public static final String TODAY = "Today";
    public static final String TOMORROW = "Tomorrow";
    public static final String DEFAULT_TIME_FORMAT = "h:mm aaa";
    public static final String RESERVATION_DINING_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String SERVICE_DATE_FORMAT_ANALYTICS = "yyyy/MM/dd";
    public static final String CHARACTER_SERVICE_TIME_FORMAT = "HH:mm:ss";

    /**
     * Equals 86,400,000 ms; the int product fits before it is widened to long.
     */
    public static final long DAY_IN_MILIS = 24 * 60 * 60 * 1000;

    /**
     * A shared, mutable zone read by every destination formatter and by getPresentationDay;
     * assigning it affects only later calls.
     */
    public static TimeZone destinationTimeZone;

    private TimeUtility() {

    }

    /**
     * Formats in the destination zone, so the same Date can print differently than with
     * getShortTimeFormatter, which uses the device zone.
     */
    public static String formatDate(Date date, String format) {
        return createDestinationFormatter(format).format(date);
    }

    public static SimpleDateFormat getShortMonthDateFormatter() {
        return new SimpleDateFormat(SHORT_MONTH_DAY_YEAR, Locale.US);
    }

    public static SimpleDateFormat getDateFormatterFromService() {
        return new SimpleDateFormat(SERVICE_YEAR_MONTH_DAY, Locale.US);
    }

    public static SimpleDateFormat getShortTimeFormatter() {
        return new SimpleDateFormat(SHORT_TIME);
    }

    public static SimpleDateFormat getShortTimeFormatterBasedOnSystemSettings(Context context) {
        // Follows the device's 12/24-hour setting, but formats in the default locale and default
        // time zone.
        return DateFormat.is24HourFormat(context) ? getShortTwentyFourHoursTimeFormatter() : getShortTimeFormatter();
    }

    public static SimpleDateFormat getShortTimeFormatterBasedOnSystemSettingsDestination(Context context) {
        // Makes the same 12/24-hour choice as above, but in the destination zone and US locale.
        return DateFormat.is24HourFormat(context) ? createDestinationFormatter(TWENTY_FOUR_HOURS_FORMAT)
                : createDestinationFormatter(SHORT_TIME);
    }

    public static SimpleDateFormat getShortTwentyFourHoursTimeFormatter() {
        return new SimpleDateFormat(TWENTY_FOUR_HOURS_FORMAT);
    }

    public static SimpleDateFormat getCharacterServiceTimeFormatter() {
        return new SimpleDateFormat(CHARACTER_SERVICE_TIME_FORMAT);
    }

    public static SimpleDateFormat getServiceTimeFormatter() {
        return new SimpleDateFormat(SERVICE_TIME);
    }

    public static SimpleDateFormat createDestinationFormatter(String pattern) {
        // Builds a new formatter on each call, which avoids sharing a SimpleDateFormat across
        // threads, since that class is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.US);
        dateFormat.setTimeZone(destinationTimeZone);

        return dateFormat;
    }

    public static Date parse(SimpleDateFormat dateFormat, String dateToParse) {

        Date parse;
        try {
            parse = dateFormat.parse(dateToParse);
        } catch (ParseException e) {
            DLog.e(e, "Error trying to parse date: %s", dateToParse);
            throw new RuntimeException(e);
        }
        return parse;
    }

    public static boolean isLessThanADay(final Date requestedDate) {
        Calendar current = Calendar.getInstance();
        // Uses the absolute difference, so past and future dates count alike. A date 23 hours away
        // in either direction gives true; exactly 24 hours gives false.
        long diffMillis = Math.abs(requestedDate.getTime() - current.getTime().getTime());
        return diffMillis < DAY_IN_MILIS;
    }

    public static String getPresentationDayName(Date date) {

        final SimpleDateFormat dateFormat = createDestinationFormatter(SHORT_DAY_NAME);
        return getPresentationDay(date, dateFormat);

    }

    public static String getPresentationDay(Date date, java.text.DateFormat dateFormat) {
        String presentationDate;
        // A Date is an instant, so the zone matters only in the calendars built below.
        final Date today = Calendar.getInstance(destinationTimeZone).getTime();
        boolean isToday;
        if (null != date && null != today) {
            long dateInMs = date.getTime();
            long todayInMs = today.getTime();
            Calendar c1 = Calendar.getInstance(destinationTimeZone);
            c1.setTimeInMillis(dateInMs);
            Calendar c2 = Calendar.getInstance(destinationTimeZone);
            c2.setTimeInMillis(todayInMs);
            // Dates count as today when they share the year and day-of-year in the destination
            // zone. For example, 00:10 and 23:50 of the same local day both match.
            isToday = (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR))
                            && (c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR));
        } else {
            isToday = Objects.equal(date, today);
        }
        if (isToday) {
            presentationDate = TODAY;
        } else {
            boolean isTomorrow = false;
            if (null != date) {
                // Tomorrow is now plus one day in the destination zone, compared by year and
                // day-of-year, so the check also holds across a year boundary.
                Calendar tomorrow = Calendar.getInstance(destinationTimeZone);
                tomorrow.add(Calendar.DATE, 1);

                Calendar inputDate = Calendar.getInstance(destinationTimeZone);
                inputDate.setTime(date);
                isTomorrow = (tomorrow.get(Calendar.YEAR) == inputDate.get(Calendar.YEAR))
                        && (tomorrow.get(Calendar.DAY_OF_YEAR) == inputDate.get(Calendar.DAY_OF_YEAR));
            }
            if (isTomorrow) {
                presentationDate = TOMORROW;
            } else {
                // Passes epoch milliseconds, which DateFormat formats as a Number holding that
                // instant.
                presentationDate = dateFormat.format(date.getTime());
            }
        }
        return presentationDate;
    }
}
