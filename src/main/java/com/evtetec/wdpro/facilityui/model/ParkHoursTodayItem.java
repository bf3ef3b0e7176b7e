/*
 * Builds formatted park-hours rows for a recycler list and offers a helper that turns a date and a
 * range into a schedule string plus its accessible reading. The Builder takes the title and row
 * type, and callers set any other public builder fields. build() then copies them into a new item,
 * whose view type is that row type.
 */
package com.evtetec.wdpro.facilityui.model;

import android.content.Context;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;

import java.util.List;

/**
 * Model Class to set and get the content of the List.
 * Formatted ready to be presented in the UI for park hours.
 */
public final class ParkHoursTodayItem implements RecyclerViewType {
    public String title;
    public String subtitle;
    public String imageUrl;
    public int rowType;
    public int headerTotalItems;
    public String park;
    public String parkId;
    public String facilityId;
    public String eventType;
    public String accessibleSchedule;

    public SchedulesEvent schedulesEvent;

    /**
     * Private, so items are only created through Builder.build().
     */
    private ParkHoursTodayItem(Builder builder) {
        this.title = builder.title;
        this.rowType = builder.rowType;
        this.imageUrl = builder.imageUrl;
        this.park = builder.park;
        this.facilityId = builder.facilityId;
        this.eventType = builder.eventType;
        this.subtitle = builder.subtitle;
        this.parkId = builder.parkId;
        this.headerTotalItems = builder.headerTotalItems;
        this.schedulesEvent = builder.schedulesEvent;
    }

    /**
     * Joins dateSchedule and rangeDate with the time_separator string and derives the accessible
     * form through FinderAdapterUtils. It appends one entry to each list, so each call grows both
     * lists by one and keeps their indexes matched. Both lists must be non-null and mutable.
     */
    public static void formatRangeSchedules(Context context, String dateSchedule, String rangeDate, List<String> scheduleList, List<String> accessibilityScheduleList) {
        String schedule = dateSchedule + context.getString(R.string.time_separator) + rangeDate;
        String accSchedule = FinderAdapterUtils.getAccessibleSchedule(context, schedule);
        scheduleList.add(schedule);
        accessibilityScheduleList.add(accSchedule);
    }

    /**
     * ********************** STATIC CLASS THAT CREATES A NEW PARKHOURSTODAYITEM OBJECT ******************************
     */
    public static final class Builder {
        String title;
        int rowType;
        public String park;
        public String imageUrl;
        public String facilityId;
        public String eventType;
        public String subtitle;
        public String parkId;
        public int headerTotalItems;
        public SchedulesEvent schedulesEvent;

        /**
         * Title and row type are the only constructor arguments. The other fields stay null or
         * zero unless they are assigned before build().
         */
        public Builder(String title, int rowType) {
            this.title = title;
            this.rowType = rowType;
        }

        public ParkHoursTodayItem build() {
            return new ParkHoursTodayItem(this);
        }
    }

    @Override
    public int getViewType() {
        return this.rowType;
    }
}
