package com.evtetec.wdpro.my_plans_ui.model;

import com.evtetec.wdpro.commons.Time;

import java.util.Comparator;

/**
 * Orders items by the number of days between their start and end dates, shortest first.
 */
public final class DurationComparator implements Comparator {
    final Time time;

    public DurationComparator(Time time) {
        this.time = time;
    }

    @Override
    public int compare(Object o1, Object o2) {
        UIItineraryItem item1 = (UIItineraryItem) o1;
        UIItineraryItem item2 = (UIItineraryItem) o2;
        // Plain int subtraction of day counts. A 3-day item against a 1-day item gives 2, so the
        // longer item sorts later.
        return time.daysBetween(item1.startDate, item1.endDate) - time.daysBetween(item2.startDate, item2.endDate);
    }
}
