package com.evtetec.wdpro.dine.ui.commons.model;

import android.content.Context;

import com.evtetec.wdpro.dine.ui.util.DiningTimesHelper;
import com.evtetec.wdpro.dine.ui.util.TimeUtility;
import com.evtetec.wdpro.service.business.dining.DiningApiClientImpl;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * A time interval-specific implementation of our {@link DineTime} class.
 *
 */
public final class TimeIntervalDineTime implements DineTime {

    private Calendar calendarTime;
    private String timeLabel;

    /**
     * Time interval time constructor, which takes in the start time of the interval.
     *
     * @param calendarTime The start {@link Calendar} time of the interval.
     */
    public TimeIntervalDineTime(final Calendar calendarTime) {
        // Cloned, so later changes to the caller's Calendar do not affect this object. Unlike the
        // String constructor, this one does not reduce the calendar to hour and minute, so the
        // date and seconds still count in equals and ordering.
        this.calendarTime = (Calendar) calendarTime.clone();
        // Prepare the display label.
        timeLabel = TimeUtility.getShortTimeFormatter().format(this.calendarTime.getTime());
    }

    /**
     * Time interval time alternate constructor, which takes in the server datetime string and parses it into a calendar
     * time.
     *
     * @param serverTime The server time to parse.
     */
    public TimeIntervalDineTime(final String serverTime) {
        final Date dateTime;

        try {
            dateTime = TimeUtility.getServiceTimeFormatter().parse(serverTime);
        } catch (final ParseException e) {
            // An unparseable server string fails construction with an unchecked exception that
            // includes the input.
            throw new RuntimeException("Error encountered while parsing server time: " + serverTime, e);
        }

        calendarTime = Calendar.getInstance();
        // Calendar.getInstance supplies the default time zone, which then applies to the hour and
        // minute reads.
        calendarTime.setTimeInMillis(dateTime.getTime());

        // Reduce to an hour/minute calendar.
        DiningTimesHelper.toHourMinuteCalendar(calendarTime);

        // Prepare the display label.
        timeLabel = TimeUtility.getShortTimeFormatter().format(calendarTime.getTime());
    }

    @Override
    public final Calendar getCalendarTime() {
        // Returns the internal instance, not a copy; changing it changes equality and hashCode.
        return calendarTime;
    }

    @Override
    public final boolean equals(final Object o) {
        final boolean result;

        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else if (DiningApiClientImpl.TimeType.TIME_INTERVAL != ((DineTime) o).getTimeType()) {
            result = false;
        } else {
            final TimeIntervalDineTime other = (TimeIntervalDineTime) o;
            result = calendarTime != null ? calendarTime.equals(other.calendarTime) :
                    other.calendarTime == null;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        int result = calendarTime != null ? calendarTime.hashCode() : 0;
        result = 31 * result + (DiningApiClientImpl.TimeType.TIME_INTERVAL != null ? DiningApiClientImpl.TimeType.TIME_INTERVAL.hashCode() : 0);
        return result;
    }

    @Override
    public final int getMinutes() {
        return calendarTime.get(Calendar.MINUTE);
    }

    @Override
    public final int getHourOfDay() {
        return calendarTime.get(Calendar.HOUR_OF_DAY);
    }

    @Override
    public final String getFormattedTime(final Context context) {
        // The display form follows the device's 12- or 24-hour setting.
        return TimeUtility.getShortTimeFormatterBasedOnSystemSettings(context).format(calendarTime.getTime());
    }

    @Override
    public final DiningApiClientImpl.TimeType getTimeType() {
        return DiningApiClientImpl.TimeType.TIME_INTERVAL;
    }

    @Override
    public final String getTimeTypeValue() {
        // Formats back into the service format, so a time parsed from the server round-trips
        // through this value.
        return TimeUtility.getServiceTimeFormatter().format(calendarTime.getTime());
    }

    @Override
    public final boolean isValidAtTime(final Calendar calendar) {
        // Valid only while the interval start is strictly after the given instant.
        return calendarTime.after(calendar);
    }
}
