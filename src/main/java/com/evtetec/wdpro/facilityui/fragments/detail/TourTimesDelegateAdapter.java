/*
 * Collects today's operating and performance-time schedules, orders them by start, formats each
 * start with the context and the injected time, and sets them under the tour-times header.
 */
package com.evtetec.wdpro.facilityui.fragments.detail;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.facilityui.model.ScheduleStartComparator;
import com.evtetec.wdpro.facilityui.util.DateTimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * Binds the departures of a tour today, one start time per line, earliest first.
 */
public final class TourTimesDelegateAdapter extends FacilityFacetDelegateAdapter {

    private final Time time;

    @Inject
    public TourTimesDelegateAdapter(Context context, Time time) {
        // The context is passed up to the superclass, and the bind reads it back as context for
        // formatting and for the fallback text.
        super(context, null);
        this.time = time;
    }

    @Override
    public void onBindViewHolder(FacetViewHolder holder, FinderDetailViewModel finderDetailViewModel) {
        // This copy lets the sort below reorder only this list and not the one the view model
        // returned.
        List<Schedule> tours = new ArrayList<>(finderDetailViewModel.getScheduleTypeForToday(
                Schedule.ScheduleType.OPERATING, Schedule.ScheduleType.PERFORMANCE_TIME));
        Collections.sort(tours, new ScheduleStartComparator(null));
        List<String> times = new ArrayList<>();
        for (Schedule tour : tours) {
            times.add(DateTimeUtil.formatDate12or24Hour(context, time, tour.getStartDate()));
        }
        holder.header.setText(R.string.finder_detail_tour_times);
        // An empty list means no matching schedule today, so the unavailable text is shown. For
        // example, three tours give three times, each on its own line.
        holder.value.setText(times.isEmpty() ? context.getString(R.string.schedule_unavailable)
                : FinderAdapterUtils.joinList(times, "\n"));
    }
}
