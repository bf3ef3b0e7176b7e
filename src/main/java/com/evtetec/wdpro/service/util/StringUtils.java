package com.evtetec.wdpro.service.util;

import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Strings;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Utility class to manage String
 *
 */
public final class StringUtils {

    public static final String UNITED_KINGDOM_CODE = "UK";
    public static final String GREAT_BRITAIN_CODE = "GB";

    private static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Expects a timestamp with milliseconds and a trailing 'Z'. The Z is matched as a literal and
     * the fields are read in UTC. On a ParseException it logs and returns null.
     */
    public static Date parseDate(String dateString) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            DLog.e(" parse failure in getRegistrationDate", e);
        }

        return date;
    }

    /**
     * Returns null for null, empty or unparsable input. Otherwise returns a Calendar at local
     * midnight of the parsed "yyyy-MM-dd" day.
     */
    public static Calendar getCalendarFromStringDate(String dateString) {
        Calendar calendar = null;
        if (!Strings.isNullOrEmpty(dateString)) {
            calendar = Calendar.getInstance();
            try {
                SimpleDateFormat timeFormatter = new SimpleDateFormat(DATE_FORMAT, Locale.US);
                calendar.setTimeInMillis(timeFormatter.parse(dateString).getTime());
            } catch (ParseException e) {
                calendar = null;
            }
        }
        return calendar;
    }
}
