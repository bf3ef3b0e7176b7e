/*
 * Combines one load of per-facility wait times with per-facility schedules and answers the
 * finder's questions about one facility: whether it is open now, which wait time string to show
 * and whether it has schedules. Only the two static factories build it, and each copies its
 * inputs, so later changes by the caller do not reach the model. The error field splits the two
 * states: with an error, wait times are withheld while schedules are still used. isFacilityOpen
 * gates getWaitTimeStringForFacility, and the to...Event methods repackage the same data for the
 * finder's list and map.
 */
package com.evtetec.wdpro.facilityui.event;

import com.evtetec.wdpro.dash.ChangeListener;
import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class wraps the results of the api call for wait times and schedules.
 */
public final class WaitTimeAndSchedulesViewModel implements Serializable {

    /**
     * Keeps only the two schedule types that the look-ahead step at the end of isFacilityOpen
     * considers.
     */
    private final static Predicate<Schedule> FILTER_ENTERTAINMENT_SCHEDULE = new Predicate<Schedule>() {
        @Override
        public boolean apply(Schedule input) {
            if (input.getType() == Schedule.ScheduleType.SPECIAL_TICKETING_EVENT
                    || input.getType() == Schedule.ScheduleType.PERFORMANCE_TIME) {
                return true;
            }
            return false;
        }
    };
    /**
     * Sort key for that step: schedules are ordered by end time so the latest-ending one comes
     * last.
     */
    private final static Function<Schedule, Long> GET_END_TIME = new Function<Schedule, Long>() {

        @Override
        public Long apply(Schedule input) {
            return input.getEndDate();
        }
    };
    /**
     * Keyed by facility id; a facility with no entry yields an empty list, never null.
     */
    public ArrayListMultimap<String, Schedule> listSchedules;
    /**
     * Null means the wait-time call succeeded; isWaitTimesSuccess and hasNetworkError read only
     * this field.
     */
    private Exception error;
    private HashMap<String, WaitTimeInfo> waitTimeInfoMap;


    /**
     * Null inputs become empty collections, so later get calls never need null checks.
     */
    public static WaitTimeAndSchedulesViewModel newSuccessfulEvent(Map<String, WaitTimeInfo> waitTimeInfoMap,
                                                                   Multimap<String, Schedule> listSchedules) {

        WaitTimeAndSchedulesViewModel event = new WaitTimeAndSchedulesViewModel();

        // to avoid nulls
        if (waitTimeInfoMap == null) {
            waitTimeInfoMap = Maps.newHashMap();
        }

        if (listSchedules == null) {
            listSchedules = ArrayListMultimap.create();
        }

        event.waitTimeInfoMap = new HashMap<>(waitTimeInfoMap);
        event.listSchedules = ArrayListMultimap.create(listSchedules);
        event.error = null;

        return event;
    }

    /**
     * schedulesMap is copied as given, so it must not be null; wait times start empty because none
     * loaded.
     */
    public static WaitTimeAndSchedulesViewModel newFailedEvent(Exception error, Multimap<String, Schedule> schedulesMap) {
        WaitTimeAndSchedulesViewModel event = new WaitTimeAndSchedulesViewModel();
        event.error = error;
        event.listSchedules = ArrayListMultimap.create(schedulesMap);
        event.waitTimeInfoMap = new HashMap<>();

        return event;
    }

    private WaitTimeAndSchedulesViewModel() {
    }

    /**
     * Returns null both when the call failed and when the facility has no entry.
     */
    public WaitTimeInfo getWaitTimeForFacility(String facilityId) {
        return isWaitTimesSuccess() ? waitTimeInfoMap.get(facilityId) : null;
    }

    public List<Schedule> getSchedulesForFacility(String facilityId) {
        return listSchedules.get(facilityId);
    }

    public boolean isWaitTimesSuccess() {
        return error == null;
    }

    public boolean isFacilityOpen(String facilityId) {
        // Never null, since ArrayListMultimap.get returns an empty list for an unknown id.
        List<Schedule> facilitySchedules = listSchedules.get(facilityId);

        // A private closure in effect right now overrides every other schedule, so it is checked
        // before any schedule can mark the facility open.
        for (Schedule schedule : facilitySchedules) {
            if (schedule.getType() == Schedule.ScheduleType.CLOSED_FOR_PRIVATE_EVENT
                    && FinderAdapterUtils.isWithinSchedule(schedule)) {
                return false;
            }
        }

        boolean isOpen = false;
        // Stops at the first schedule that makes the facility open; the order of the list does not
        // change the result.
        for (Schedule schedule : facilitySchedules) {
            switch (schedule.getType()) {
                case EXTRA_MAGIC_HOUR_AND_MAGIC_MORNING:
                case EXTRA_MAGIC_HOURS:
                case OPERATING:
                case SPECIAL_TICKETING_EVENT:
                case PERFORMANCE_TIME:
                    if (FinderAdapterUtils.isWithinSchedule(schedule)) {
                        isOpen = true;
                    }
                    break;
                // An all-day event counts as open with no time check.
                case ALL_DAY_EVENT:
                    isOpen = true;
                    break;
                // Refurbishment and any type not listed never make the facility open by
                // themselves.
                case REFURBISHMENT:
                default:
                    break;
            }
            if (isOpen) {
                break;
            }
        }

        // a same-time entertainment schedule still to come keeps the facility open
        if (!isOpen && facilitySchedules != null) {
            List<Schedule> entertainmentSchedules = Lists.newArrayList(Collections2.filter(facilitySchedules, FILTER_ENTERTAINMENT_SCHEDULE));
            // Example: entertainment schedules ending at 10:00 and 14:00 sort to [10:00, 14:00],
            // so the 14:00 one is tested.
            List<Schedule> sortedEntertainmentSchedules = Ordering.natural().onResultOf(GET_END_TIME).sortedCopy(entertainmentSchedules);
            if (!sortedEntertainmentSchedules.isEmpty()) {
                Schedule sortedSchedule = sortedEntertainmentSchedules.get(sortedEntertainmentSchedules.size() - 1);
                // Only a point-in-time schedule, whose start equals its end, qualifies, and only
                // while that moment is still ahead as judged by FinderAdapterUtils.isTimeInFuture.
                if (sortedSchedule.getStartDate() == sortedSchedule.getEndDate() && FinderAdapterUtils.isTimeInFuture(null, new Date(sortedSchedule.getEndDate()))) {
                    isOpen = true;
                }
            }
        }

        return isOpen;
    }

    /**
     * This method returns the wait times for a facilityId and makes sure it is not shown if the facility is not open.
     * Returns "--" if the wait times call failed.
     */
    public String getWaitTimeStringForFacility(String facilityId) {
        // A closed facility shows an empty string, and so does an open one whose wait time is
        // absent.
        String waitTimeString = "";
        if (isFacilityOpen(facilityId)) {
            if (!isWaitTimesSuccess()) {
                waitTimeString = "--";
            } else {
                WaitTimeInfo info = getWaitTimeForFacility(facilityId);
                if (info != null && info.getWaitTime().isPresent()) {
                    waitTimeString = info.getDisplayableWaitTime();
                }
            }
        }

        return waitTimeString;
    }

    /**
     * The wait times in the form the finder's list and map show them. It reports success as this
     * model does, and holds the same wait time per facility.
     */
    public WaitTimesEvent toWaitTimesEvent() {
        // A failed model yields an empty list marked unsuccessful, because newFailedEvent leaves
        // the map empty.
        return new WaitTimesEvent(new LoadedWaitTimes(waitTimeInfoMap.values(), isWaitTimesSuccess()));
    }

    /**
     * The schedules in the form the finder's list and map show them.
     */
    public SchedulesEvent toSchedulesEvent() {
        // Flattens all facilities' schedules into one list, grouped by facility key.
        return new SchedulesEvent(Lists.newArrayList(listSchedules.values()));
    }

    public boolean hasNetworkError() {
        // Only a ConnectException or a subclass counts as a network error; any other failure
        // returns false.
        return error != null && error instanceof ConnectException;
    }

    /**
     * Returns true if there are schedules for the given facility.
     */
    public boolean facilityHasSchedules(String facilityId) {
        List<Schedule> list = listSchedules.get(facilityId);
        // Safe for unknown ids because the multimap returns an empty list.
        return !list.isEmpty();
    }

    /**
     * Wait times that are already loaded: nothing changes them, so no listener is kept.
     */
    private static final class LoadedWaitTimes extends ArrayList<WaitTimeInfo> implements Result<WaitTimeInfo> {

        /**
         * Carries the model's success flag as it was when toWaitTimesEvent built this list.
         */
        private final boolean success;

        LoadedWaitTimes(Collection<WaitTimeInfo> waitTimes, boolean success) {
            super(waitTimes);
            this.success = success;
        }

        @Override
        public void addChangeListener(ChangeListener<Result<WaitTimeInfo>> changeListener) {
            // nothing changes these wait times
        }

        @Override
        public void removeChangeListener(ChangeListener<Result<WaitTimeInfo>> changeListener) {
            // no listener is kept
        }

        @Override
        public void load() {
            // already loaded
        }

        @Override
        public boolean isSuccess() {
            return success;
        }
    }
}
