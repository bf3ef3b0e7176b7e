/*
 * Reads schedule rows through the schedule DAO in two ways. getSchedulesByFacilityIdsAsync queries
 * one date and a set of facilities on a background thread, then posts the rows on the bus from the
 * foreground. getCurrentBusinessDateSync blocks the caller and returns a date directly. Both use
 * TimeUtility's service date formatter to convert between Date and the stored date string.
 */
package com.evtetec.wdpro.android.mdx.manager;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.evtetec.wdpro.android.mdx.manager.events.BaseDaoEvent;
import com.evtetec.wdpro.android.mdx.manager.events.ScheduleListLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.models.ParkHourEntry;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.dlog.DLog;
import com.google.common.base.Function;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterators;
import com.google.common.collect.Lists;
import com.squareup.otto.Bus;

import java.text.ParseException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

import javax.inject.Inject;

/**
 * This manager retrieves rows from the Schedules table.
 */
public class ScheduleManager extends BaseManager {

    @Inject
    Bus bus;

    public void getSchedulesByFacilityIdsAsync(final Date date, final List<String> facilityIds) {
        // Nulls are rejected on the calling thread before any work is queued, so the exception is
        // thrown at the call site and not inside the background task.
        Preconditions.checkNotNull(date, "Date cannot be null");
        Preconditions.checkNotNull(facilityIds, "FacilityIds cannot be null");
        runInBackground(new Runnable() {
            @Override
            public void run() {
                // Subscribers get a FILTERED_LIST_SCHEDULES event with whatever list the DAO
                // returned, unchanged.
                final String dateString = TimeUtility.getServiceDateFormatter().format(date);
                final List<Schedule> schedules = dataRegistry.getScheduleDAO().getSchedulesFromFacilityIdsSync(dateString, facilityIds);
                runInForeground(new Runnable() {
                    @Override
                    public void run() {
                        bus.post(new ScheduleListLoadCompleteEvent(BaseDaoEvent.DaoRequestType.FILTERED_LIST_SCHEDULES, schedules));
                    }
                });
            }
        });
    }

    /**
     * Retrieves the park schedules that end today and returns their date
     * @return the business date, or the current date if none can be determined
     */
    public Date getCurrentBusinessDateSync() {
        // Gathers the FACILITY_ID of every ParkHourEntry constant, so schedules for all of them
        // are queried together.
        List<String> facilityIds = Lists.newArrayList(Iterators.transform(EnumSet.allOf(ParkHourEntry.class).iterator(), new Function<ParkHourEntry, String>() {

            @Override
            public String apply(ParkHourEntry input) {
                return input.FACILITY_ID;
            }
        }));

        List<Schedule> schedules = dataRegistry.getScheduleDAO().getSchedulesEndingToday(facilityIds);
        Date currentDate = new Date();
        // A null or empty result keeps currentDate as the present time. Otherwise the schedules
        // are sorted by ascending end time, so end times 1700 and 900 put the 900 schedule first,
        // and that schedule's date string is parsed.
        if(schedules != null && !schedules.isEmpty()){
            // sort the schedules so that we take the one with the earliest end time.
            Collections.sort(schedules, new Comparator<Schedule>(){

                @Override
                public int compare(Schedule lhs, Schedule rhs) {
                    return (int) (lhs.getEndTime() - rhs.getEndTime());
                }
                
            });
            
            String dateStr = schedules.get(0).getDate();
            try {
                // If parsing fails, the error is logged and the present time is returned instead.
                currentDate = TimeUtility.getServiceDateFormatter().parse(dateStr);
            } catch (ParseException e) {
                DLog.e(e, "Could not parse date, returning current date");
            }
        }
        return currentDate;
    }

}
