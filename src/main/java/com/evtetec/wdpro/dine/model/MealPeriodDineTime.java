/*
 * Represents a meal-period dining slot as a start and an end Calendar, built either from a title
 * resource with given hours or from a server MealPeriod whose times are parsed. The start time
 * supplies the hour, minute and calendar used for sorting and display, while the end time decides
 * whether the slot is still valid. Display prefers the server title and falls back to the resource
 * string. Equality covers start, end and meal period id.
 */
package com.evtetec.wdpro.dine.model;

import android.content.Context;

import com.evtetec.wdpro.dine.util.DiningTimesHelper;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.service.business.dining.DiningApiClientImpl;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Model class for a "MealPeriod" mealType dining time.
 */
public final class MealPeriodDineTime implements DineTime {

    // Default start minute of a meal period time (@see #startTime)
    private static final int MEAL_PERIOD_MINUTES_OF_HOUR = 30;
    /**
     * The meal type title as provided by the server.
     */
    private final String mealPeriodTitle;

    /**
     * Resource Id of the string that describes these meal period times.
     */
    private int mealPeriodTitleRes;

    /**
     * The meal period id associated with this meal period.
     */
    private final String mealPeriodId;

    /**
     * Public and mutable; getCalendarTime hands out startTime itself, not a copy.
     */
    public Calendar startTime, endTime;

    public MealPeriodDineTime(int mealPeriodTitleRes, String mealType, int startHour, int endHour, int endMinute) {

        this.mealPeriodTitle = null;
        Calendar startTimeStub = Calendar.getInstance();
        // The minute is always 30, so startHour 11 gives 11:30 on January 1 of year 0.
        startTimeStub.set(0, Calendar.JANUARY, 1, startHour, MEAL_PERIOD_MINUTES_OF_HOUR, 0);
        // Milliseconds are cleared so two instances built from the same hours hold equal instants
        // for equals.
        startTimeStub.set(Calendar.MILLISECOND, 0);
        this.startTime = startTimeStub;

        Calendar endTimeStub = Calendar.getInstance();
        endTimeStub.set(0, Calendar.JANUARY, 1, endHour, endMinute, 0);
        endTimeStub.set(Calendar.MILLISECOND, 0);
        this.endTime = endTimeStub;

        this.mealPeriodTitleRes = mealPeriodTitleRes;
        this.mealPeriodId = mealType;
    }

    public MealPeriodDineTime(MealPeriod mealPeriod) {

        this.mealPeriodTitle = mealPeriod.getMealType();
        // mealPeriodTitle is assigned first because the id is derived from it.
        this.mealPeriodId = DiningTimesHelper.getAssociatedMealPeriodId(mealPeriodTitle);

        Date startDate, endDate;
        try {
            startDate = TimeUtility.getServiceTimeFormatter().parse(mealPeriod.getStartTime());
            endDate = TimeUtility.getServiceTimeFormatter().parse(mealPeriod.getEndTime());
        } catch (ParseException e) {
            // A server time the formatter cannot parse makes construction fail with an unchecked
            // exception.
            throw new RuntimeException("Unable to parse server MealPeriod time", e);
        }
        Calendar mealPeriodStartTime = Calendar.getInstance();
        mealPeriodStartTime.setTime(startDate);
        // The call's return value is not used; the calendar passed in is what gets stored.
        DiningTimesHelper.toHourMinuteCalendar(mealPeriodStartTime);
        this.startTime = mealPeriodStartTime;

        Calendar mealPeriodEndTime = Calendar.getInstance();
        mealPeriodEndTime.setTime(endDate);
        DiningTimesHelper.toHourMinuteCalendar(mealPeriodEndTime);
        this.endTime = mealPeriodEndTime;
    }

    @Override
    public String getFormattedTime(Context context) {
        // A null context is logged and yields an empty string instead of an exception.
        if (context == null) {
            DLog.e("GetFormattedTime(Context context) - Context is null.");
            return "";
        } else {
            if (mealPeriodTitle != null) {
                return mealPeriodTitle;
            }
            return context.getString(mealPeriodTitleRes);
        }
    }

    @Override
    public int getHourOfDay() {
        return startTime.get(Calendar.HOUR_OF_DAY);
    }

    @Override
    public int getMinutes() {
        return startTime.get(Calendar.MINUTE);
    }

    @Override
    public Calendar getCalendarTime() {
        return startTime;
    }

    @Override
    public DiningApiClientImpl.TimeType getTimeType() {
        return DiningApiClientImpl.TimeType.MEAL_PERIOD;
    }

    @Override
    public String getTimeTypeValue() {
        return mealPeriodId;
    }

    @Override
    public boolean isValidAtTime(Calendar userTime) {
        // Strict comparison of instants, so a user time equal to the end time is no longer valid.
        return endTime.after(userTime);

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (DiningApiClientImpl.TimeType.MEAL_PERIOD != ((DineTime) o).getTimeType()) {
            return false;
        }

        MealPeriodDineTime that = (MealPeriodDineTime) o;

        // Calendar.equals requires the same instant and the same calendar settings, such as time
        // zone.
        return (startTime.equals(that.startTime) && endTime.equals(that.endTime) && mealPeriodId.equals(that.mealPeriodId));

    }

    @Override
    public int hashCode() {
        // mealPeriodId is left out, which keeps the hash consistent with equals; instances
        // differing only by id share a hash.
        int result = startTime != null ? startTime.hashCode() : 0;
        result = 31 * result + (endTime != null ? endTime.hashCode() : 0);
        result = result + (DiningApiClientImpl.TimeType.MEAL_PERIOD != null ? DiningApiClientImpl.TimeType.MEAL_PERIOD.hashCode() : 0);
        return result;
    }
}
