/*
 * Formats times as clock strings whose 12- or 24-hour pattern follows the device setting, and
 * tests whether schedule time ranges are long enough to count as spanning a full day.
 */
package com.evtetec.wdpro.facilityui.util;

import android.content.Context;
import android.text.format.DateFormat;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.R;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class DateTimeUtil {

    /**
     * Formats with the pattern from get12or24HourStringFormat; when the default locale's language
     * is Chinese, it then replaces the English AM and PM markers with their Chinese forms using a
     * plain text replace.
     */
    public static String formatDate12or24Hour(Context context, Time time, Date dateToFormat) {
        String formattedString = time.formatDate(dateToFormat, get12or24HourStringFormat(context));

        if (Locale.getDefault().getLanguage().equalsIgnoreCase("zh")) {
            formattedString = formattedString.replace("AM", "上午");
            formattedString = formattedString.replace("PM", "下午");
        }

        return formattedString;
    }

    public static String formatDate12or24Hour(Context context, Time time, long dateToFormat) {
        return formatDate12or24Hour(context, time, new Date(dateToFormat));
    }

    public static String get12or24HourStringFormat(Context context) {
        if (DateFormat.is24HourFormat(context)) {
            return context.getString(R.string.format_24_hours);
        } else {
            return context.getString(R.string.format_12_hours);
        }
    }

    /**
     * True when the range is at least Time.minutes(23 * 60) long, with both dates in the unit that
     * call returns; a reversed range has a negative length and gives false.
     */
    public static boolean dateRangeSpans24Hours(long startDate, long endDate) {
        final long TWENTY_THREE_HOURS = Time.minutes(23 * 60);
        return endDate - startDate >= TWENTY_THREE_HOURS;
    }

    /**
     * Returns true at the first schedule whose range qualifies, so later ones are not checked; an
     * empty list gives false.
     */
    public static boolean schedulesSpan24Hours(List<Schedule> schedules) {
        for (Schedule schedule : schedules) {
            long startDate = schedule.getStartDate();
            long endDate = schedule.getEndDate();
            if (DateTimeUtil.dateRangeSpans24Hours(startDate, endDate)) {
                return true;
            }
        }
        return false;
    }
}
