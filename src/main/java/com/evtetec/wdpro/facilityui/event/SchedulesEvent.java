package com.evtetec.wdpro.facilityui.event;

import static com.evtetec.wdpro.facility.model.Schedule.ScheduleType.CLOSED;
import static com.evtetec.wdpro.facility.model.Schedule.ScheduleType.CLOSED_FOR_PRIVATE_EVENT;
import static com.evtetec.wdpro.facility.model.Schedule.ScheduleType.REFURBISHMENT;

import android.os.Handler;
import android.os.Looper;

import com.evtetec.wdpro.dash.ChangeListener;
import com.evtetec.wdpro.dash.Result;
import com.evtetec.wdpro.dash.ResultList;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.model.Schedule.ScheduleType;
import com.evtetec.wdpro.facilityui.observable.BaseObservable;
import com.google.common.base.Predicate;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Event containing information about {@link Schedule} for facility
 */
public final class SchedulesEvent extends BaseObservable implements ChangeListener<Result<Schedule>>, Serializable {

    private volatile ArrayListMultimap<String, Schedule> groupedSchedules;
    private Result<Schedule> schedules;
    /**
     * A null schedule type is not in this set, so a facility with no current schedule is not
     * reported closed.
     */
    private static Set<ScheduleType> CLOSED_FACILITY_TYPES = Sets.newHashSet(CLOSED, CLOSED_FOR_PRIVATE_EVENT,
            REFURBISHMENT);

    /**
     * Creates a SchedulesEvent with a {@link Result<Schedule>} containing the schedule information for a facility
     * (or several facilities). Will listen to changes on the Result and updates with new changes automatically.
     *
     * @param schedules
     */
    public SchedulesEvent(Result<Schedule> schedules) {
        this.schedules = schedules;
        refreshMap();
        // A null result leaves the map empty and registers no listener.
        if (schedules != null) {
            schedules.addChangeListener(this);
            DLog.d("DASH - Schedules event created and change listener added for liveQuery on " + getClass()
                    .getSimpleName());
        }
    }

    /**
     * Creates a SchedulesEvent with a list of {@link Schedule} containing the schedule information for a facility
     * (or several facilities).
     *
     * NOTE: Using this constructor does not add a listener for any updates on the list.
     *
     * @param schedules list of {@link Schedule}
     */
    public SchedulesEvent(List<Schedule> schedules) {
        // The list is copied into a new result, so later changes to the caller's list are not
        // seen.
        this.schedules = new ResultList<Schedule>();
        this.schedules.addAll(schedules);
        refreshMap();
    }

    /**
     * Callback for the {@link ChangeListener} set on the schedule {@link Result}
     *
     * @param newSchedules updated result
     */
    @Override public void onChange(Result<Schedule> newSchedules) {
        this.schedules = newSchedules;
        refreshMap();

        //trigger binding
        notifyPropertyChanged(0);
    }

    @Override public void notifyPropertyChanged(final int fieldId) {
        Handler uiThreadHandler = new Handler(Looper.getMainLooper());
        uiThreadHandler.post(new Runnable() {
            @Override public void run() {
                SchedulesEvent.super.notifyPropertyChanged(fieldId);
            }
        });
    }

    /**
     * Updates information from the current result in a {@link ArrayListMultimap} map. This map's key is the facility ID
     * and the {@link Schedule}s for that facility are in the value.
     */
    private void refreshMap() {
        // A new map is filled and then published whole, so readers never see a partial map. Schedules keep their
        // result order within each facility ID.
        ArrayListMultimap<String, Schedule> newGroupedSchedules = ArrayListMultimap.create();
        if (schedules != null) {
            for (Schedule schedule : schedules) {
                newGroupedSchedules.put(schedule.getFacilityId(), schedule);
            }
        }
        groupedSchedules = newGroupedSchedules;
    }

    /**
     * Returns a list with the schedules for a facility
     *
     * @param facilityId facility ID
     * @return list of {@link Schedule} for that facility
     */
    public List<Schedule> getSchedulesForFacility(String facilityId) {
        // Returns a copy, so callers cannot change the grouped map. An unknown ID gives an empty
        // list.
        return new ArrayList<>(groupedSchedules.get(facilityId));
    }

    /**
     * Returns the current schedule type for a facility: the type of the first schedule that applies for the current
     * date and time, or null if none does.
     *
     * @param facilityId facility ID
     * @return Current {@link ScheduleType} for the facility, or null
     */
    public ScheduleType getFacilityScheduleType(String facilityId) {
        ScheduleType type = null;

        // Both bounds are inclusive, in epoch milliseconds. When schedules overlap, the first one
        // in result order decides the type.
        Iterator<Schedule> iterator = Iterables.filter(groupedSchedules.get(facilityId), new Predicate<Schedule>() {
            @Override public boolean apply(Schedule schedule) {
                long now = System.currentTimeMillis();
                return now >= schedule.getStartDate() && now <= schedule.getEndDate();
            }
        }).iterator();

        if (iterator.hasNext()) {
            type = iterator.next().getType();
        }

        return type;
    }

    /**
     * Checks if a facility is currently closed based on the schedule type.
     *
     * @param facilityId facility ID
     * @return true if facility is closed or false otherwise
     */
    public boolean isFacilityClosed(String facilityId) {
        return CLOSED_FACILITY_TYPES.contains(getFacilityScheduleType(facilityId));
    }

    /**
     * Only the result is written. readObject rebuilds the grouping but does not re-register as a
     * change listener, so a deserialized instance stops following updates.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        //groupedSchedules is reinstatiated out of schedules on readObject
        out.writeObject(schedules);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        schedules = (Result<Schedule>) in.readObject();

        refreshMap();
    }
}
