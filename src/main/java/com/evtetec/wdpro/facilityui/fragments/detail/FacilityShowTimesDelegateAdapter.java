/*
 * Binds a row that lists start times of today's performance schedules, sorted by start and joined
 * on one line. Only starts that isTimeInFuture accepts are kept. Unlike the hours row, this
 * constructor carries no @Inject.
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
import java.util.Date;
import java.util.List;

/**
 * Binds the performances of the item still to come today, earliest first.
 */
public final class FacilityShowTimesDelegateAdapter extends FacilityFacetDelegateAdapter {

    private final Time time;

    public FacilityShowTimesDelegateAdapter(Context context, Time time) {
        super(context, null);
        this.time = time;
    }

    @Override
    public void onBindViewHolder(FacetViewHolder holder, FinderDetailViewModel finderDetailViewModel) {
        // Copied before sorting so the view model's list keeps its own order.
        List<Schedule> performances = new ArrayList<>(
                finderDetailViewModel.getScheduleTypeForToday(Schedule.ScheduleType.PERFORMANCE_TIME));
        Collections.sort(performances, new ScheduleStartComparator(null));
        List<String> showTimes = new ArrayList<>();
        for (Schedule performance : performances) {
            // Starts that isTimeInFuture rejects drop out, so a day whose performances are all
            // past falls through to the no-more-events text.
            if (FinderAdapterUtils.isTimeInFuture(new Date(performance.getStartDate()), null)) {
                showTimes.add(DateTimeUtil.formatDate12or24Hour(context, time, performance.getStartDate()));
            }
        }
        holder.header.setText(R.string.finder_detail_show_times);
        // Times are joined with a comma and a space, so two remaining starts appear as one line,
        // for example the earlier start, a comma, then the later start.
        holder.value.setText(showTimes.isEmpty() ? context.getString(R.string.today_no_more_events)
                : FinderAdapterUtils.joinList(showTimes, ", "));
    }
}
