/*
 * A DineTime that stands for a meal period, holding start and end Calendars, an id, and a title
 * that comes either from a string resource or from the server's meal type. The legacy constructor
 * builds the times from hour arguments; the other parses a MealPeriod's start and end strings and
 * reduces them with DiningTimesHelper. Sorting and the hour and minute getters use startTime,
 * validity checks use endTime, and equality compares both times and the id.
 */
package com.evtetec.wdpro.dine.ui.commons.model;

import android.content.Context;

import com.evtetec.wdpro.dine.ui.util.DiningTimesHelper;
import com.evtetec.wdpro.dine.ui.util.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.service.business.dining.DiningApiClientImpl;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * A MealPeriod-specific implementation of our {@link DineTime} class.
 *
 */
public final class MealPeriodDineTime implements DineTime {
    /**
     * Returned by getCalendarTime, so DineTimeComparator orders meal periods by this value; both
     * calendars are public and can be changed from outside.
     */
    public Calendar startTime;
    public Calendar endTime;
    /**
     * Comes from the legacy argument or from a DiningTimesHelper lookup by meal type, and is
     * returned by getTimeTypeValue.
     */
    private String mealPeriodId;
    /**
     * Which title is set depends on the constructor: the resource id in the legacy case, the
     * server string otherwise.
     */
    private int mealPeriodTitleRes;
    private String mealPeriodTitle;

    /**
     * Legacy MealPeriod time constructor.
     *
     * @param mealPeriodTitleRes The MealPeriod title string resource.
     * @param mealPeriodId       The MealPeriod id.
     * @param startHour          The start hour associated to the MealPeriod.
     * @param endHour            The end hour associated to the MealPeriod.
     * @param endMinute          The end minute associated to the MealPeriod.
     */
    public MealPeriodDineTime(final int mealPeriodTitleRes, final String mealPeriodId, final int startHour, final int endHour,
                              final int endMinute) {
        // Just need placeholder basic date for these legacy cases.
        this.startTime = Calendar.getInstance();
        // This fixes the date at year 0, January 1, and the start minute is always 30 whatever the
        // arguments, so startHour 7 gives 07:30:00. Milliseconds are cleared next because
        // getInstance carries the current time's millis, which would otherwise make identical
        // instances unequal.
        this.startTime.set(0, Calendar.JANUARY, 1, startHour, 30, 0);
        this.startTime.set(Calendar.MILLISECOND, 0);

        this.endTime = Calendar.getInstance();
        this.endTime.set(0, Calendar.JANUARY, 1, endHour, endMinute, 0);
        this.endTime.set(Calendar.MILLISECOND, 0);

        this.mealPeriodTitleRes = mealPeriodTitleRes;
        this.mealPeriodId = mealPeriodId;
    }

    /**
     * Default MealPeriod time constructor.
     *
     * @param mealPeriod The {@link com.evtetec.wdpro.facility.model.MealPeriod} to use as reference.
     */
    public MealPeriodDineTime(final MealPeriod mealPeriod) {
        this.mealPeriodTitle = mealPeriod.mealType;
        // The id is derived from the meal type title, not read directly from the MealPeriod.
        final String associatedMealPeriodId = DiningTimesHelper.getAssociatedMealPeriodId(mealPeriodTitle);
        this.mealPeriodId = associatedMealPeriodId;

        final Date startTime;
        final Date endTime;

        try {
            startTime = TimeUtility.getServiceTimeFormatter().parse(mealPeriod.startTime);
            endTime = TimeUtility.getServiceTimeFormatter().parse(mealPeriod.endTime);
        } catch (final ParseException e) {
            // A parse failure becomes an unchecked exception, so construction fails instead of
            // leaving the times unset.
            throw new RuntimeException("Unable to parse server MealPeriod time", e);
        }

        this.startTime = Calendar.getInstance();
        this.startTime.setTime(startTime);
        // This is the same in-place helper that TimeIntervalDineTime applies to its parsed time.
        DiningTimesHelper.toHourMinuteCalendar(this.startTime);


        this.endTime = Calendar.getInstance();
        this.endTime.setTime(endTime);
        DiningTimesHelper.toHourMinuteCalendar(this.endTime);
    }

    @Override
    public final String getFormattedTime(final Context context) {
        final String result;

        // A null context is logged and yields an empty string rather than throwing.
        if (context == null) {
            DLog.e("GetFormattedTime(Context context) - Context is null.");
            result = "";
        } else {
            // A server-supplied title takes precedence; otherwise the legacy resource is used.
            result = mealPeriodTitle != null ? mealPeriodTitle
                    : context.getString(mealPeriodTitleRes);
        }

        return result;
    }

    @Override
    public final int getHourOfDay() {
        return startTime.get(Calendar.HOUR_OF_DAY);
    }

    @Override
    public final int getMinutes() {
        return startTime.get(Calendar.MINUTE);
    }

    @Override
    public final Calendar getCalendarTime() {
        return startTime;
    }

    @Override
    public final DiningApiClientImpl.TimeType getTimeType() {
        return DiningApiClientImpl.TimeType.MEAL_PERIOD;
    }

    @Override
    public final String getTimeTypeValue() {
        return mealPeriodId;
    }

    @Override
    public final boolean isValidAtTime(final Calendar calendar) {
        // The result is true only while the end is strictly after the given time, so an end of
        // 10:30 checked at exactly 10:30 returns false.
        return endTime.after(calendar);
    }

    @Override
    public final boolean equals(final Object o) {
        final boolean result;

        if (this == o) {
            result = true;
        } else if (o == null || getClass() != o.getClass()) {
            result = false;
        } else if (DiningApiClientImpl.TimeType.MEAL_PERIOD != ((DineTime) o).getTimeType()) {
            result = false;
        } else {
            final MealPeriodDineTime other = (MealPeriodDineTime) o;
            // Calendar.equals also compares calendar settings such as the time zone, not only the
            // instant.
            result = startTime.equals(other.startTime) && endTime.equals(other.endTime)
                    && mealPeriodId.equals(other.mealPeriodId);
        }

        return result;
    }

    @Override
    public final int hashCode() {
        // Equal instances have equal start and end times, so hashing only those plus the constant
        // type hash keeps the hashCode consistent with equals.
        int result = startTime != null ? startTime.hashCode() : 0;
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = result + (DiningApiClientImpl.TimeType.MEAL_PERIOD != null ? DiningApiClientImpl.TimeType.MEAL_PERIOD.hashCode() : 0);
        return result;
    }
}
