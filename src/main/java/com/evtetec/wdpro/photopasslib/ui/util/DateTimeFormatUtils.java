package com.evtetec.wdpro.photopasslib.ui.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.photopasslib.R;
import com.google.common.base.Objects;
import com.google.common.base.Preconditions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

/**
 * These static helpers share formatters that hold mutable parse and calendar state, so they must
 * be called from one thread at a time.
 */
public final class DateTimeFormatUtils {

    public static final String DEFAULT_DISPLAY_DATE_FORMAT = "MMM dd, yyyy";

    public static final String DEFAULT_PARSING_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Format for activate MM entitlement call : the format should be yyyy-MM-dd'T'HH:mm:ss+HH:mm
     */
    public static final String ACTIVATE_MM_ENTITLEMENT_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZZZZZ";

    public static final String DISPLAY_HOUR_FORMAT = "h:mm a";

    private static final String DISPLAY_SELECTED_DATE_FORMAT = "EEEE, MMM dd, yyyy";

    private static SimpleDateFormat inputDateFormatter;

    private static SimpleDateFormat displayDateFormatter;

    private static SimpleDateFormat displayTimeFormatter;

    private static final SimpleDateFormat displaySelectedDateFormatter;
    private static final SimpleDateFormat activateMmEmptyGalleryFormat;

    static {
        // The 'Z' is a quoted literal, so no zone is read from the text. The GMT zone set next is
        // what makes "2014-09-15T18:54:04Z" mean 18:54 UTC.
        inputDateFormatter = new SimpleDateFormat(DEFAULT_PARSING_DATE_FORMAT, Locale.US);
        inputDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));

        displayDateFormatter = new SimpleDateFormat(DEFAULT_DISPLAY_DATE_FORMAT, Locale.US);
        // The display formatters keep the default zone current at class load until
        // changeFormatterTimeZone runs.
        displayDateFormatter.setTimeZone(TimeZone.getDefault());

        displayTimeFormatter = new SimpleDateFormat(DISPLAY_HOUR_FORMAT, Locale.US);
        displayTimeFormatter.setTimeZone(TimeZone.getDefault());

        // These two keep the default zone they were built with; changeFormatterTimeZone does not
        // update them.
        displaySelectedDateFormatter = new SimpleDateFormat(DISPLAY_SELECTED_DATE_FORMAT, Locale.US);
        activateMmEmptyGalleryFormat = new SimpleDateFormat(ACTIVATE_MM_ENTITLEMENT_DATE_FORMAT, Locale.US);
    }

    /**
     * Make sure the display date and time formatters are using the current device default timezone.
     */
    public static void changeFormatterTimeZone() {
        // Needed after the device zone changes, because each formatter keeps its own zone. The
        // input formatter stays on GMT.
        final TimeZone timeZone = TimeZone.getDefault();
        displayTimeFormatter.setTimeZone(timeZone);
        displayDateFormatter.setTimeZone(timeZone);
    }

    /**
     * Returns "" for null or empty input and when parsing fails; the failure is only logged.
     * "2014-09-15T18:54:04Z" gives "Sep 15, 2014" wherever that instant still falls on Sep 15.
     */
    public static String formatDate(final String dateStringValue) {

        String formattedDate = "";

        if (!TextUtils.isEmpty(dateStringValue)) {

            try {
                final Date date = inputDateFormatter.parse(dateStringValue);

                formattedDate = displayDateFormatter.format(date);

            } catch (final ParseException pe) {
                DLog.e(pe, "Cannot parse this date");
            }
        }

        return formattedDate;
    }

    /**
     * Receives a date in {@code String} format and converts it to {@code String} in long format
     * Expected input format: yyyy-MM-dd'T'HH:mm:ss'Z' (2014-09-15T18:54:04Z)
     * Expected output format: MMM dd, yyyy at h:mm a (May 04, 2016 at 7:23 AM)
     *
     * @param dateStringValue the date to be converted
     * @return the converted date in {@code String} format
     */
    private static String formatDateLong(final String dateStringValue) {
        String formattedDate = "";

        if (!TextUtils.isEmpty(dateStringValue)) {
            try {
                // The string is parsed here for the hour and again inside formatDate for the day.
                // Both use the device zone.
                final Date date = inputDateFormatter.parse(dateStringValue);
                final String hour = displayTimeFormatter.format(date);
                final String day = formatDate(dateStringValue);
                formattedDate = day + " at " + hour;
            } catch (final ParseException pe) {
                DLog.e(pe, "Cannot parse this date");
            }
        } else {
            return formattedDate;
        }
        return formattedDate;
    }

    /**
     * Date and time format for the "Last Update" section
     *
     * @param date of the last updated data
     * @return if is today format will be message: "Last updated today at {@code date}
     * else if is yesterday format will be "Last updated yesterday at {@code date}
     * else format will be "Last updated at {@code date}
     */
    public static String formatDateAndTime(final Context context, final Date date) {

        if (date == null) {
            DLog.e("Cannot format empty date");
            return "";
        }

        // isSameDay compares year and day-of-year in the default zone, so "today" means the local
        // calendar day, not the last 24 hours.
        final Date today = Calendar.getInstance().getTime();
        if (isSameDay(date, today)) {
            return context.getString(R.string.pp_last_updated_today, displayTimeFormatter.format(date));
        }

        final Calendar calendar = Calendar.getInstance();
        // Subtracting one DATE rolls over month and year, so on Jan 1 this gives Dec 31 of the
        // year before.
        calendar.add(Calendar.DATE, -1);
        final Date yesterday = calendar.getTime();
        if (isSameDay(date, yesterday)) {
            return context.getString(R.string.pp_last_updated_yesterday, displayTimeFormatter.format(date));
        }

        return context.getString(R.string.pp_last_updated, displayDateFormatter.format(date),
                displayTimeFormatter.format(date));
    }

    /**
     * Callers must pass a non-null date; there is no null guard here.
     */
    public static String formatDate(final Date date) {
        return displayDateFormatter.format(date);
    }

    public static String formatTime(@NonNull final Context context, final int timeMillis) {
        Preconditions.checkNotNull(context, "context cannot be null");
        String timeText = "";

        if (timeMillis < 0) {
            DLog.e("Cannot format as timeMillis is negative");
            return timeText;
        }

        // Integer division drops leftover milliseconds: 3,725,999 ms is 3725 s, shown as 1 h 2 min
        // 5 s. Hours are not capped at 24.
        final int totalSeconds = timeMillis / 1000;

        final int seconds = totalSeconds % 60;
        final int minutes = (totalSeconds / 60) % 60;
        final int hours = totalSeconds / 3600;

        final StringBuilder timeTextFormatBuilder = new StringBuilder();
        final Formatter timeTextFormatter =new Formatter(timeTextFormatBuilder, Locale.getDefault());

        // Under an hour only minutes and seconds are formatted, so 59,000 ms gives 0 min 59 s.
        if (hours > 0) {

            final String hoursMinsSecsFormat = context.getString(R.string.time_format_hour_min_sec);
            final Object[] values = new Object[3];
            values[0] = hours;
            values[1] = minutes;
            values[2] = seconds;

            timeText = timeTextFormatter.format(hoursMinsSecsFormat, values).toString();
        } else {

            final String minsSecsFormat = context.getString(R.string.time_format_min_sec);
            final Object[] values = new Object[2];
            values[0] = minutes;
            values[1] = seconds;

            timeText = timeTextFormatter.format(minsSecsFormat, values).toString();

        }

        return timeText;
    }

    /**
     * Formats a raw date string as a capture date or expiry date text
     *
     * @param context A context to obtain the strings from
     * @param type    1 for the captured date, 2 for the expire date
     * @param date    a date without format
     * @return a date with format
     */
    public static String formatDate(@NonNull final Context context, final int type, final String date) {

        Preconditions.checkNotNull(context, "context cannot be null!");

        String text = "";

        if (TextUtils.isEmpty(date)) {
            return text;
        }

        // Any type other than 1 or 2 returns "". The capture date includes the time, while the
        // expiry date shows only the day.
        if (type == 1) {
            text = String.format(context.getString(R.string.pp_capture_date_text_format), formatDateLong(date));
        } else if (type == 2) {
            text = String.format(context.getString(R.string.pp_expire_date_text_format), formatDate(date));
        }

        return text;
    }

    private static boolean isSameDay(final Date date1, final Date date2) {

        // Two nulls count as the same day; a single null does not.
        if (date1 == null || date2 == null) {
            return Objects.equal(date1, date2);
        }

        final Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(date1.getTime());

        final Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(date2.getTime());

        return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    @Nullable
    public static Date getDateFromInputDateString(final String dateStringValue) {
        Date date = null;
        // Only null is skipped up front. An empty or malformed string fails in parse and yields
        // null after logging.
        if (dateStringValue != null) {
            try {
                date = inputDateFormatter.parse(dateStringValue);
            } catch (final ParseException pe) {
                DLog.e(pe, "Cannot parse this String");
            }
        }
        return date;
    }

    public static String formatSelectedDate(@Nullable final Date date) {
        if (date == null) {
            return "";
        }

        return displaySelectedDateFormatter.format(date);
    }

    /**
     * Output carries a numeric zone offset, unlike the literal 'Z' of the input format.
     */
    public static String formatDateForActivation(final Date date) {
        if (date == null) {
            return "";
        }
        return activateMmEmptyGalleryFormat.format(date);
    }

}
