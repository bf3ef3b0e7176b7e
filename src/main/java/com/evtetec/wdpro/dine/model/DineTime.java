package com.evtetec.wdpro.dine.model;

import android.content.Context;

import com.evtetec.wdpro.service.business.dining.DiningApiClientImpl;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Interface to retrieve dining time data
 */
public interface DineTime extends Serializable {

    /**
     * @param context
     * @return The displayable String representing this time.
     */
    String getFormattedTime(Context context);

    /**
     * @return The minute value of this time.
     */
    int getMinutes();

    /**
     * @return The hour value of this time.
     */
    int getHourOfDay();

    /**
     * @return The Calendar which contains this time.
     */
    Calendar getCalendarTime();

    /**
     * @return The TimeType associated with this time object.
     */
    DiningApiClientImpl.TimeType getTimeType();

    /**
     * @return The TimeType value associated with this time object.
     */
    String getTimeTypeValue();

    /**
     * @param userTime
     * @return True if this is still valid at the specified time.
     */
    boolean isValidAtTime(Calendar userTime);
}
