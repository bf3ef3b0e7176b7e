package com.evtetec.wdpro.facility.dto;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One schedule entry: its type, date ("yyyy-MM-dd") and times ("HH:mm:ss").
 */
public class ScheduleEntryDTO {

    public String type;
    public String date;
    public String startTime;
    public String endTime;

    /**
     * The given date and time in the given time zone; nextDay moves it one day later (for an entry
     * that ends after midnight).
     */
    public static Calendar getCalendar(String date, String time, boolean nextDay, String timeZone) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        try {
            calendar.setTime(format.parse(date + " " + time));
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unreadable schedule time: " + date + " " + time, e);
        }
        if (nextDay) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar;
    }
}
