package com.evtetec.wdpro.facilityui.model;

import com.evtetec.wdpro.facility.model.Schedule;

import java.util.Comparator;

/**
 * Comparator responsible to order the schedules depending on the start date shown to the user.
 */
public final class ScheduleStartComparator implements Comparator<Schedule> {
    final ParkHoursTodayItem parkHoursTodayItem;

    public ScheduleStartComparator(final ParkHoursTodayItem parkHoursTodayItem) {
        this.parkHoursTodayItem = parkHoursTodayItem;
    }

    @Override
    public int compare(Schedule schedule1, Schedule schedule2) {
        // Negative when schedule1 starts earlier, so sorting puts the earliest start first.
        return Long.compare(schedule1.getStartDate(), schedule2.getStartDate());
    }
}
