/*
 * Binds the hours row from today's operating and special-ticketing schedules. Each schedule
 * becomes a start-to-end range formatted through DateTimeUtil with the injected Time, and the
 * ranges are joined one per line.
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
 * Binds today's opening hours of the item, one range per line, earliest first.
 */
public final class FacilityScheduleDelegateAdapter extends FacilityFacetDelegateAdapter {

    private final Time time;

    @Inject
    public FacilityScheduleDelegateAdapter(Context context, Time time) {
        // No facet category is given, because this row never uses the parent's binding, only its
        // holder.
        super(context, null);
        this.time = time;
    }

    @Override
    public void onBindViewHolder(FacetViewHolder holder, FinderDetailViewModel finderDetailViewModel) {
        // Copied into a new list so that sorting does not reorder the list the view model
        // returned.
        List<Schedule> schedules = new ArrayList<>(finderDetailViewModel.getScheduleTypeForToday(
                Schedule.ScheduleType.OPERATING, Schedule.ScheduleType.SPECIAL_TICKETING_EVENT));
        Collections.sort(schedules, new ScheduleStartComparator(null));
        List<String> ranges = new ArrayList<>();
        for (Schedule schedule : schedules) {
            // Each range fills a format string that takes the formatted start and end as its two
            // arguments.
            ranges.add(context.getString(R.string.events_dates_subtext_display_format,
                    DateTimeUtil.formatDate12or24Hour(context, time, schedule.getStartDate()),
                    DateTimeUtil.formatDate12or24Hour(context, time, schedule.getEndDate())));
        }
        holder.header.setText(R.string.hours);
        // A day with no matching schedules shows the unavailable message instead of a blank value.
        holder.value.setText(ranges.isEmpty() ? context.getString(R.string.schedule_unavailable)
                : FinderAdapterUtils.joinList(ranges, "\n"));
    }
}
