/*
 * Builds date formatters and calendars for two time zones, and derives day labels and day counts
 * from them. Most formatters come from createDestinationFormatter, which sets Locale.US and the
 * shared static destinationTimeZone, so their output depends on whatever zone that field holds
 * when they are called. The other formatters use either the device's default locale and zone or
 * the fixed America/New_York zone in ORLANDO_TIME_ZONE. getPresentationDayName and
 * getPresentationDayFullName both go through getPresentationDay, which returns Today, Tomorrow or
 * a weekday name judged in the destination zone, while daysBetween counts calendar-day changes in
 * the Orlando zone.
 */
package com.evtetec.wdpro.dine.util;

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

    /**
     * Twenty-four hours in milliseconds, the threshold used by isLessThanADay.
     */
    public static final long DAY_IN_MILIS = 86400000L;
    public static final String SERVICE_YEAR_MONTH_DAY = "yyyy-MM-dd";
    public static final String CHARACTER_SERVICE_TIME_FORMAT = "HH:mm:ss";
    public static final String SHORT_MONTH_LONG_DAY_YEAR = "MMM dd, yyyy";
    public static final String RESERVATION_DINING_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String DEFAULT_TIME_FORMAT = "h:mm aaa";
    public static final String MONTH_DAY_YEAR = "MMMM d, yyyy";
    public static final String SHORT_DAY_NAME = "EEE";
    public static final String FULL_DAY_NAME = "EEEE";

    public static final String SERVICE_TIME = "HH:mm:ss";
    public static final String SHORT_MONTH_DAY_YEAR = "MMM d, yyyy";
    public static final String SHORT_TIME = "h:mm a";
    public static final String TWENTY_FOUR_HOURS_FORMAT = "HH:mm";
    public static final String PULL_TO_REFRESH_FORMAT = "MMM d, yyyy 'at' h:mm a";
    public static final String SERVICE_YEAR_MONTH_DAY_WITH_SLASH = "yyyy/MM/dd";
    public static final String SERVICE_DATE_FORMAT_ANALYTICS = "yyyy/MM/dd";
    public static final String TODAY = "Today";
    public static final String TOMORROW = "Tomorrow";
    public static final String SHORT_TIME_2_HOUR_DIGIT = "hh:mm a";

    /**
     * Mutable and shared by every destination formatter and calendar; it is read at creation time,
     * so changing it affects only formatters and calendars created afterwards.
     */
    public static TimeZone destinationTimeZone;

    public static final TimeZone ORLANDO_TIME_ZONE = TimeZone.getTimeZone("America/New_York");

    /**
     * Format the date based in the destination from server and destination time zone.
     */
    public static String formatDate(final Date date, String format) {
        return createDestinationFormatter(format).format(date);
    }

    public static SimpleDateFormat getShortMonthDateFormatter() {
        return TimeUtility.createDestinationFormatter(SHORT_MONTH_DAY_YEAR);
    }

    public static SimpleDateFormat getShortMonthDateFormatterInDestinationTimeZone() {
        return TimeUtility.createDestinationFormatter(SHORT_MONTH_DAY_YEAR);
    }

    public static SimpleDateFormat getDateFormatterFromServiceInDestinationTimeZone() {
        return TimeUtility.createDestinationFormatter(SERVICE_YEAR_MONTH_DAY);
    }

    /**
     * Uses the device's default locale and time zone, unlike the destination formatters.
     */
    public static SimpleDateFormat getShortTimeFormatter(){
        return new SimpleDateFormat(SHORT_TIME);
    }

    /**
     * Locale and zone are both fixed here, so the output does not vary with device settings.
     */
    public static SimpleDateFormat getServiceAnalyticsDateFormatter(){
        SimpleDateFormat serviceAnalyticsDateFormatter = new SimpleDateFormat(SERVICE_DATE_FORMAT_ANALYTICS, Locale.US);
        serviceAnalyticsDateFormatter.setTimeZone(ORLANDO_TIME_ZONE);
        return serviceAnalyticsDateFormatter;
    }

    /**
     * Follows the device's 12/24-hour setting but formats in the device's default zone; the
     * Destination variant below uses the destination zone instead.
     */
    public static SimpleDateFormat getShortTimeFormatterBasedOnSystemSettings(Context context){
        if(DateFormat.is24HourFormat(context)){
            return getShortTwentyFourHoursTimeFormatter();
        } else {
            return getShortTimeFormatter();
        }

    }
    public static SimpleDateFormat getShortTimeFormatterBasedOnSystemSettingsDestination(Context context){
        if(DateFormat.is24HourFormat(context)){
            return createDestinationFormatter(TWENTY_FOUR_HOURS_FORMAT);
        } else {
            return createDestinationFormatter(SHORT_TIME);
        }
    }

    public static SimpleDateFormat getShortTimeFormatterInDestinationTimeZone() {
        return TimeUtility.createDestinationFormatter(SHORT_TIME);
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

    public static SimpleDateFormat getPullToRefreshFormatter() {
        return new SimpleDateFormat(PULL_TO_REFRESH_FORMAT, Locale.US);
    }

    public static SimpleDateFormat getDefaultTimeFormatter() {
        return TimeUtility.createDestinationFormatter(DEFAULT_TIME_FORMAT);
    }

    public static SimpleDateFormat getDiningReservationTimeFormatter() {
        return TimeUtility.createDestinationFormatter(RESERVATION_DINING_TIME_FORMAT);
    }

    /**
     * Every caller gets a new instance, so no SimpleDateFormat is shared between callers.
     */
    private static SimpleDateFormat createDestinationFormatter(String format) {
        SimpleDateFormat formatterInstance = new SimpleDateFormat(format, Locale.US);
        formatterInstance.setTimeZone(destinationTimeZone);
        return formatterInstance;
    }

    public static Calendar getDestinationCalendar() {
        return Calendar.getInstance(destinationTimeZone);
    }

    /**
     * Logs the failing text, then rethrows it unchecked, so callers need no ParseException
     * handling, but a malformed string still escapes as a RuntimeException.
     */
    public static Date parse(final SimpleDateFormat formatter, String date) {
        try {
            return formatter.parse(date);
        } catch (ParseException e) {
            DLog.e(e, "Error trying to parse date: %s", date);
            throw new RuntimeException(e);
        }
    }

    /**
     * Verifica se a data informada eh menor que um dia.
     *
     */
    public static boolean isLessThanADay(Date requestedDate) {
        Calendar currentDateCalendar = Calendar.getInstance();
        // The absolute value makes past and future dates count alike; for example, 23 hours ahead
        // or behind gives true, and exactly 86400000 ms gives false.
        long difference = Math.abs(requestedDate.getTime() - currentDateCalendar.getTime().getTime());
        return difference < DAY_IN_MILIS;
    }

    public static String getPresentationDayName(final Date date) {
        SimpleDateFormat formatter = createDestinationFormatter(SHORT_DAY_NAME);
        return getPresentationDay(date, formatter);
    }

    public static String getPresentationDayFullName(final Date date) {
        SimpleDateFormat formatter = createDestinationFormatter(FULL_DAY_NAME);
        return getPresentationDay(date, formatter);
    }

    /**
     * Chooses between the Today and Tomorrow labels and the formatter's output by comparing
     * calendar days in destinationTimeZone rather than elapsed hours.
     */
    private static String getPresentationDay(final Date date, java.text.DateFormat formatter) {
        boolean showTodayOrTomorrow = false;
        Date today = Calendar.getInstance(TimeUtility.destinationTimeZone).getTime();
        if (date != null && today != null) {
            long dateTime = date.getTime();
            long todayTime = today.getTime();
            Calendar dateCalendar = Calendar.getInstance(TimeUtility.destinationTimeZone);
            dateCalendar.setTimeInMillis(dateTime);
            Calendar todayCalendar = Calendar.getInstance(TimeUtility.destinationTimeZone);
            todayCalendar.setTimeInMillis(todayTime);
            // Same year and day of year means the same local calendar day, so 00:05 and 23:55 on
            // one date both count as today.
            showTodayOrTomorrow = dateCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR) &&
                    dateCalendar.get(Calendar.DAY_OF_YEAR) == todayCalendar.get(Calendar.DAY_OF_YEAR);
        } else {
            showTodayOrTomorrow = Objects.equal(date, today);
        }
        String ret;
        if (showTodayOrTomorrow) {
            ret = TODAY;
        } else {
            // Compare with tomorrow...
            boolean showTomorrow = false;
            if (date != null) {
                // Adding one DATE lets Calendar roll over month and year ends; if now is December
                // 31, tomorrow becomes January 1 of the next year and is matched on that year.
                Calendar tomorrow = Calendar.getInstance(TimeUtility.destinationTimeZone);
                tomorrow.add(Calendar.DATE, 1);
                Calendar compareDate = Calendar.getInstance(TimeUtility.destinationTimeZone);
                compareDate.setTime(date);
                showTomorrow = tomorrow.get(Calendar.YEAR) == compareDate.get(Calendar.YEAR) &&
                        tomorrow.get(Calendar.DAY_OF_YEAR) == compareDate.get(Calendar.DAY_OF_YEAR);
            }

            if (showTomorrow) {
                ret = TOMORROW;
            } else {
                ret = formatter.format(date.getTime());
            }
        }
        return ret;
    }

    /**
     * Calcula a diferenã do numero de dias entre duas datas.
     *
     * @param startDate data inicial
     * @param endDate   data final
     * @return numero de dias
     */
    public static int daysBetween(Date startDate, Date endDate) {
        // Both ends are read in the Orlando zone, so day changes are counted at Orlando midnights.
        Calendar sDate = Calendar.getInstance(ORLANDO_TIME_ZONE);
        Calendar eDate = Calendar.getInstance(ORLANDO_TIME_ZONE);
        sDate.setTime(startDate);
        eDate.setTime(endDate);

        // When the end precedes the start, the cursor walks backward and the result is negative;
        // equal dates skip the loop and return 0.
        boolean forward = sDate.before(eDate);
        int step = forward ? 1 : -1;
        Calendar cursor = (Calendar) sDate.clone();
        int daysBetween = 0;
        // Steps with a coarser field each time the current one lines up with the end date,
        // counting every change of day on the way.
        int precision = 4;

        // Advances the cursor until it reaches the end date, one unit of the current field per
        // pass. For example, from 23:59:59.999 to 00:00:00.000 the next day, a single millisecond
        // step changes the day of month and returns 1, so the count is midnights crossed, not
        // 24-hour periods.
        while (forward && cursor.before(eDate) || !forward && eDate.before(cursor)) {
            int field;
            switch (precision) {
                case 1:
                    field = Calendar.HOUR_OF_DAY;
                    break;
                case 2:
                    field = Calendar.MINUTE;
                    break;
                case 3:
                    field = Calendar.SECOND;
                    break;
                case 4:
                    field = Calendar.MILLISECOND;
                    break;
                default:
                    field = Calendar.DATE;
                    break;
            }
            int dayBefore = cursor.get(Calendar.DATE);
            cursor.add(field, step);
            int dayAfter = cursor.get(Calendar.DATE);
            // Once the stepped field equals the end's value without a day change, the next passes
            // use the next coarser field: millisecond, then second, minute, hour, and finally
            // whole days.
            if (dayBefore == dayAfter && cursor.get(field) == eDate.get(field)) {
                precision--;
            }
            // Each change of day of month counts one day in the walking direction; that includes
            // month ends, such as 31 becoming 1.
            if (dayBefore != dayAfter) {
                daysBetween += step;
            }
        }
        return daysBetween;
    }

    public static Calendar getOrlandoCalendar() {
        return Calendar.getInstance(ORLANDO_TIME_ZONE);
    }

    /**
     * Like createDestinationFormatter, but the zone is always America/New_York and the pattern
     * comes from the enum constant.
     */
    public static SimpleDateFormat createOrlandoFormatter(
            DateTimeFormatterEnum enumFormatter) {
        final SimpleDateFormat dateFormatter = new SimpleDateFormat(
                enumFormatter.format, Locale.US);
        dateFormatter.setTimeZone(ORLANDO_TIME_ZONE);
        return dateFormatter;
    }

    /**
     * format enumeration
     */
    public enum DateTimeFormatterEnum {
        SERVICE_DATE_FORMAT("yyyy-MM-dd"),
        SERVICE_TIME_FORMAT("HH:mm:ss"),
        DEFAULT_TIME_FORMAT("h:mm aaa"),
        RESERVATION_DINING_TIME_FORMAT("yyyy-MM-dd'T'HH:mm:ss"),
        SHORT_DAY_NAME_DATE_FORMAT("MMM dd, yyyy");

        /**
         * Package-private pattern text, read directly by createOrlandoFormatter.
         */
        String format;

        DateTimeFormatterEnum(String format) {
            this.format = format;
        }
    }

    /**
     * The result carries the Orlando zone, so its field getters report Orlando local date and time
     * for the given instant.
     */
    public static Calendar convertToCalendar(Date date){
        Calendar c = Calendar.getInstance(ORLANDO_TIME_ZONE);
        c.setTime(date);
        return c;
    }
}
