package com.evtetec.wdpro.dine.listener;

import java.util.Calendar;

/**
 * Returns a DineMealPeriod for the current facility and time input.
 */
public interface DineFacilityMealPeriodListener {

    /**
     * Returns meal period.
     * 
     * @param facilityId
     *            The facility ID of the meal.
     * @param calendar
     *            The calendar with the date and time of the meal.
     */
    void onRetrieveMealPeriodForTime(String facilityId, Calendar calendar);

}
