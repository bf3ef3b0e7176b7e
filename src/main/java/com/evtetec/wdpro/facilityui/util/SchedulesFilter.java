package com.evtetec.wdpro.facilityui.util;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.model.Schedule;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public final class SchedulesFilter {

    final Time time;

    @Inject public SchedulesFilter(Time time) {
        this.time = time;
    }

    /**
     * Keeps only the schedules that fall on the given day.
     *
     * @param day a date for filtering purposes
     * @param schedules the schedules to be filtered
     * @return the filtered schedules
     */
    public final List<Schedule> filterByDay(final Date day, List<Schedule> schedules) {
        // A null list gives an immutable empty list; otherwise a new list keeps the input order.
        // Null elements are dropped rather than passed to isSameDay.
        return schedules == null ? Collections.<Schedule> emptyList() : Lists.newArrayList(Collections2.filter(schedules,
                new Predicate<Schedule>() {
                    @Override
                    public boolean apply(Schedule input) {
                        return input != null && time.isSameDay(day, input.getDate());
                    }
                }));

    }

    /**
     * Keeps only the schedules of the given types, in their order.
     */
    public final List<Schedule> filterByType(List<Schedule> schedules, final Schedule.ScheduleType... types) {
        final List<Schedule.ScheduleType> typeList = Arrays.asList(types);
        return Lists.newArrayList(Collections2.filter(schedules, new Predicate<Schedule>() {
            @Override
            public boolean apply(Schedule input) {
                return typeList.contains(input.getType());
            }
        }));
    }

}
