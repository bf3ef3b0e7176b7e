package com.evtetec.wdpro.android.mdx.business.schedule;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.contentprovider.model.Schedule;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.business.ScheduleApiClient;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.google.common.base.Preconditions;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Fetches the schedules for a day only when the local store has none for it. Otherwise it reports
 * success without a request.
 */
public final class ScheduleUpdateManagerImpl implements ScheduleUpdateManager {
    private static final String CHILD_SCHEDULES_TO_SYNC = "restaurant(MealPeriod)";
    private static final String FILTERS_FACILITIES =
            "Attraction,Entertainment,Event,Spa,tour,recreation-activity,Recreation,restaurant,MerchandiseFacility";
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
        // Both arguments must be non-null. A null one throws NullPointerException before any
        // lookup or request.
        Preconditions.checkNotNull(locationId, "ancestorId can not be null");
        Preconditions.checkNotNull(date, "date can not be null");

        ScheduleUpdatedEvent scheduleUpdatedEvent = new ScheduleUpdatedEvent();
        // The yyyy-MM-dd string is the key for the local lookup and also both the start and end of
        // the request, so one call covers exactly one day.
        SimpleDateFormat formatter = time.createFormatter("yyyy-MM-dd");
        String selectedDateFormatted = formatter.format(date);
        Preconditions.checkNotNull(context, "Context is required");
        Preconditions.checkNotNull(selectedDateFormatted, "SelectedDate is required");

        boolean isScheduleSync =
                !CollectionsUtils.isNullOrEmpty(Schedule.getSchedulesFor(context, selectedDateFormatted));
        if (isScheduleSync) {
            scheduleUpdatedEvent.success = true;
        } else {
            // Any exception from the request is reported as success false instead of being thrown
            // to the caller.
            try {
                // Schedules are always synced for the whole destination
                String idsList = "80007798;entityType=destination";
                scheduleApiClient.retrieveSchedules(idsList, FILTERS_FACILITIES, selectedDateFormatted,
                        selectedDateFormatted, null, CHILD_SCHEDULES_TO_SYNC, false);
                scheduleUpdatedEvent.success = true;
            } catch (Exception ex) {
                scheduleUpdatedEvent.success = false;
            }
        }

        return scheduleUpdatedEvent;
    }
}
