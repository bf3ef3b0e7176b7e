/*
 * Represents one specific dining time held in a single Calendar, built from an existing Calendar
 * or parsed from a server time string. Ordering compares full instants, including the date, while
 * equals and hashCode look only at hour and minute. Formatting for display and for the service
 * goes through formatInOwnZone, so the text follows the calendar's time zone.
 */
package com.evtetec.wdpro.dine.model;

import android.content.Context;

import com.evtetec.wdpro.dine.util.DiningTimesHelper;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.service.business.dining.DiningApiClientImpl;
import com.google.common.base.Preconditions;
import com.google.common.collect.ComparisonChain;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Model object to represent time intervals (as opposed to MealPeriods).
 */
public final class TimeIntervalDineTime implements DineTime, Comparable<TimeIntervalDineTime> {

    private Calendar calendarTime;
    private String timeLabel;

    @Override
    public int compareTo(TimeIntervalDineTime o) {
        return ComparisonChain.start().compare(this.calendarTime, o.calendarTime)
                .result();
    }

    public TimeIntervalDineTime(Calendar time) {
        // Cloned so later changes to the caller's Calendar do not affect this time.
        calendarTime = (Calendar) time.clone();
        timeLabel = TimeUtility.getShortTimeFormatter().format(calendarTime.getTime());
    }

    private TimeIntervalDineTime(String serverTime, DateFormat dateFormatter) throws ParseException {
        // Both checks throw NullPointerException before any parsing.
        Preconditions.checkNotNull(serverTime);
        Preconditions.checkNotNull(dateFormatter);

        Date timeDate = dateFormatter.parse(serverTime);
        calendarTime = Calendar.getInstance();
        // Only the parsed instant is kept; the new Calendar uses the device's default zone and
        // locale.
        calendarTime.setTimeInMillis(timeDate.getTime());
        DiningTimesHelper.toHourMinuteCalendar(calendarTime);
        timeLabel = TimeUtility.getShortTimeFormatter().format(calendarTime.getTime());

    }

    /**
     * A ParseException from the service formatter reaches the caller unchanged.
     */
    public TimeIntervalDineTime(String serverTime) throws ParseException {
        this(serverTime, TimeUtility.getServiceTimeFormatter());
    }

    @Override
    public Calendar getCalendarTime() {
        // Returns the internal Calendar itself, so changes by callers alter this time.
        return calendarTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (DiningApiClientImpl.TimeType.TIME_INTERVAL != ((DineTime) o).getTimeType()) {
            return false;
        }

        TimeIntervalDineTime that = (TimeIntervalDineTime) o;

        return calendarTime != null && that.calendarTime != null
                && calendarTime.get(Calendar.HOUR_OF_DAY) == that.calendarTime.get(Calendar.HOUR_OF_DAY)
                && calendarTime.get(Calendar.MINUTE) == that.calendarTime.get(Calendar.MINUTE);
    }

    @Override
    public int hashCode() {
        // Example: 18:30 gives 31 × 18 + 30 = 588 before the type's hash is mixed in.
        int result = calendarTime != null
                ? 31 * calendarTime.get(Calendar.HOUR_OF_DAY) + calendarTime.get(Calendar.MINUTE) : 0;
        result = 31 * result + (DiningApiClientImpl.TimeType.TIME_INTERVAL != null ? DiningApiClientImpl.TimeType.TIME_INTERVAL.hashCode() : 0);
        return result;
    }

    @Override
    public int getMinutes() {
        return calendarTime.get(Calendar.MINUTE);
    }

    @Override
    public int getHourOfDay() {
        return calendarTime.get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Unlike timeLabel, this follows the device's 12/24-hour setting for the given context. The
     * time is shown in its calendar's own zone (the park's for the slots of a restaurant's day).
     */
    @Override
    public String getFormattedTime(Context context) {
        return formatInOwnZone(TimeUtility.getShortTimeFormatterBasedOnSystemSettings(context));
    }

    @Override
    public DiningApiClientImpl.TimeType getTimeType() {
        return DiningApiClientImpl.TimeType.TIME_INTERVAL;
    }

    @Override
    public String getTimeTypeValue() {
        return formatInOwnZone(TimeUtility.getServiceTimeFormatter());
    }

    private String formatInOwnZone(DateFormat formatter) {
        // Sets the zone on the passed formatter before formatting, so the text shows the
        // calendar's own wall-clock time rather than the device's.
        formatter.setTimeZone(calendarTime.getTimeZone());
        return formatter.format(calendarTime.getTime());
    }

    @Override
    public boolean isValidAtTime(Calendar userTime) {
        // Strictly after, so a slot at exactly the user's time counts as no longer valid.
        return calendarTime.after(userTime);
    }
}
