/*
 * Date helpers bound to the booking environment's default time zone. One formats a date as an
 * abbreviated English month, the day and a four-digit year. The other counts calendar days between
 * two dates. Both throw NullPointerException on a null date through Guava preconditions.
 */
package com.evtetec.wdpro.eservices_ui.resort.utils;

import com.evtetec.wdpro.service.model.dining.BookingEnvironment;
import com.google.common.base.Preconditions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class DateUtils {

    private static final String DESIRED_DATE_FORMAT = "MMM d, yyyy";
    private static final String ANALYTICS_DATE_FORMAT = "MM/dd/yyyy";

    /* time zone definition */
    public TimeZone defaultTimeZone;

    @Inject
    public DateUtils(final BookingEnvironment environment) {
        defaultTimeZone = environment.getDefaultTimezone();
    }

    public String getFormattedDate(Date dateToFormat) throws ParseException,
            NullPointerException {
        Preconditions.checkNotNull(dateToFormat, "Date should not be null");

        SimpleDateFormat sdf =
                new SimpleDateFormat(DESIRED_DATE_FORMAT, Locale.ENGLISH);
        sdf.setTimeZone(defaultTimeZone);

        return sdf.format(dateToFormat);
    }

    public long getDifferenceInDays(final Date startDate, final Date endDate) throws NullPointerException {
        Preconditions.checkNotNull(startDate, "Start Date should not be null");
        Preconditions.checkNotNull(endDate, "End Date should not be null");

        // Example: a start at 22:00 and an end two calendar days later at 01:00 both move to noon,
        // giving exactly two days; a negative count means the end is before the start.
        Calendar calendarOne = getCalendar(startDate), calendarTwo = getCalendar(endDate);

        // Both calendars are set to noon, so rounding absorbs daylight saving shifts
        long noOfDays = Math.round((calendarTwo.getTimeInMillis() - calendarOne.getTimeInMillis())
                / (double) TimeUnit.DAYS.toMillis(1));

        return noOfDays;
    }

    private Calendar getCalendar(final Date date) {
        Calendar calendar = GregorianCalendar.getInstance(defaultTimeZone);
        calendar.setTime(date);

        // Set the time to noon
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

}
