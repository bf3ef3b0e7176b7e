/*
 * Fetches one day of schedules through ScheduleApiClient and reports the outcome in a
 * ScheduleUpdatedEvent whose success flag the callers read. Each public method formats the given
 * date as a yyyy-MM-dd day string and passes it as both the start and the end of the request, so
 * exactly one day is fetched. fetchFacilitySchedules first checks the schedules already stored for
 * that day and skips the request if any exist. The three refresh entry points always send the
 * request and differ only in the type filter and child-schedule argument they hand to
 * refreshSchedules.
 */
package com.evtetec.wdpro.android.mdx.business.schedule;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.business.ScheduleApiClient;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.google.common.base.Preconditions;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ScheduleUpdateManagerImpl implements ScheduleUpdateManager {
    /**
     * Child-schedule argument sent with facility requests; park requests send null instead.
     */
    private static final String CHILD_SCHEDULES_TO_SYNC = "restaurant(MealPeriod)";
    /**
     * Comma-separated facility types passed as the filter argument of retrieveSchedules.
     */
    private static final String FILTERS_FACILITIES =
            "Attraction,Entertainment,Event,Spa,tour,recreation-activity,Recreation,restaurant,MerchandiseFacility";
    private static final String FILTERS_PARKS = "theme-park,water-park,Entertainment-Venue";
    private Context context;
    private final Time time;
    private ScheduleApiClient scheduleApiClient;

    public ScheduleUpdateManagerImpl(Context context, Time time, ScheduleApiClient scheduleApiClient) {
        this.context = context;
        this.time = time;
        this.scheduleApiClient = scheduleApiClient;
    }

    @Override
    public
    @UIEvent
    final ScheduleUpdatedEvent fetchFacilitySchedules(String locationId, Date date) {
        Preconditions.checkNotNull(locationId, "ancestorId can not be null");
        Preconditions.checkNotNull(date, "date can not be null");

        ScheduleUpdatedEvent scheduleUpdatedEvent = new ScheduleUpdatedEvent();
        // The day string is the lookup key for the stored schedules and the range sent to the API,
        // so both use the same format.
        SimpleDateFormat formatter = time.createFormatter("yyyy-MM-dd");
        String selectedDateFormatted = formatter.format(date);
        Preconditions.checkNotNull(context, "Context is required");
        Preconditions.checkNotNull(selectedDateFormatted, "SelectedDate is required");

        // Any stored schedule for the day counts as already synced, even if other facility types
        // are missing.
        boolean isScheduleSync =
                !CollectionsUtils.isNullOrEmpty(Schedule.getSchedulesFor(context, selectedDateFormatted));
        if (isScheduleSync) {
            scheduleUpdatedEvent.success = true;
        } else {
            try {
                // Schedules are always synced for the whole destination
                String idsList = "80007798;entityType=destination";
                // The same day string is both the start and the end, so one day is requested.
                scheduleApiClient.retrieveSchedules(idsList, FILTERS_FACILITIES, selectedDateFormatted,
                        selectedDateFormatted, null, CHILD_SCHEDULES_TO_SYNC, false);
                scheduleUpdatedEvent.success = true;
            } catch (Exception ex) {
                scheduleUpdatedEvent.success = false;
            }
        }

        return scheduleUpdatedEvent;
    }

    @Override
    @UIEvent
    public final ScheduleUpdatedEvent refreshFacilitiesSchedules(String ancestorId, Date date) {
        // Sends the facility filter along with the child-schedule argument.
        return refreshSchedules(ancestorId, date, FILTERS_FACILITIES, CHILD_SCHEDULES_TO_SYNC);
    }

    @Override
    @UIEvent
    public final ScheduleUpdatedEvent refreshParkSchedules(String ancestorId, Date date) {
        // Sends the park filter with no child schedules.
        return refreshSchedules(ancestorId, date, FILTERS_PARKS, null);
    }

    @Override
    public final void scheduleSyncOnlyFromSyncOperation(String ancestorId, Date date, String filter) {
        // Checked here because refreshSchedules does not null-check the filter.
        Preconditions.checkNotNull(filter, "filter can not be null");
        // A failure is logged twice: as an error inside refreshSchedules and as a warning here.
        if (!refreshSchedules(ancestorId, date, filter, CHILD_SCHEDULES_TO_SYNC).success) {
            DLog.w("Schedule sync of %s failed", ancestorId);
        }
    }

    /**
     * Fetches one day of schedules of the filtered facility types under the ancestor, keeping
     * those stored for other days.
     */
    private ScheduleUpdatedEvent refreshSchedules(String ancestorId, Date date, String filters, String childSchedules) {
        Preconditions.checkNotNull(ancestorId, "ancestorId can not be null");
        Preconditions.checkNotNull(date, "date can not be null");
        String day = time.createFormatter("yyyy-MM-dd").format(date);
        ScheduleUpdatedEvent event = new ScheduleUpdatedEvent();
        // Only IOException is turned into success false; any other exception from the client
        // reaches the caller.
        try {
            scheduleApiClient.retrieveSchedules(ancestorId, filters, day, day, null, childSchedules, false);
            event.success = true;
        } catch (IOException e) {
            DLog.e(e, "Failed to refresh the schedules of %s", ancestorId);
            event.success = false;
        }
        return event;
    }
}
