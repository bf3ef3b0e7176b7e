/*
 * Orders dining times with every meal period before every other time type, then by calendar
 * instant within the same group.
 */
package com.evtetec.wdpro.dine.model;

import java.io.Serializable;
import java.util.Comparator;

public final class DineTimeComparator implements Comparator<DineTime>, Serializable {

    private final static int MEAL_PERIOD_SORT_PRIORITY = 0;
    private final static int TIME_INTERVAL_SORT_PRIORITY = 1;

    @Override
    public int compare(DineTime lhs, DineTime rhs) {
        // Boxed priorities compare as 0 versus 1, so a meal period at 11:30 sorts before an
        // interval at 8:00.
        int sortPriorityDifference = getSortPriority(lhs).compareTo(getSortPriority(rhs));
        if (sortPriorityDifference == 0) {
            return lhs.getCalendarTime().compareTo(rhs.getCalendarTime());
        } else {
            return sortPriorityDifference;
        }
    }

    private static Integer getSortPriority(DineTime dineTime) {
        switch (dineTime.getTimeType()) {
            case MEAL_PERIOD:
                return MEAL_PERIOD_SORT_PRIORITY;
            default:
                return TIME_INTERVAL_SORT_PRIORITY;
        }
    }
}
