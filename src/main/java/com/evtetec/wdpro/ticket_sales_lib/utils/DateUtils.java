package com.evtetec.wdpro.ticket_sales_lib.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Date helpers for the ticket sales screens.
 */
public final class DateUtils {

    private DateUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Whole calendar days from the day of second to the day of first, each day taken in its own
     * calendar's time zone; negative when first is earlier. For example, the 12th minus the 10th is
     * 2 whatever the times of day.
     */
    public static int subtractDays(final Calendar first, final Calendar second) {
        return (int) (dayNumber(first) - dayNumber(second));
    }

    private static long dayNumber(final Calendar calendar) {
        final Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis() / (24L * 60L * 60L * 1000L);
    }
}
