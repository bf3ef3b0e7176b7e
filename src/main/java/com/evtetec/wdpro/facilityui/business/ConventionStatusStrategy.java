/*
 * Picks out facilities whose schedule type, looked up by the item's id, is a special ticketed
 * event or an all day event. The list status prefers the hours that the base class's
 * getScheduleTimings gives. When those are empty, it falls back to the fixed event text that
 * getDetailStatus returns. The accessible status is the list status unchanged. The context and
 * time are handed to the base class.
 */
package com.evtetec.wdpro.facilityui.business;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.model.FinderItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Status of a facility given over to a special ticketed or all day event right now. It shows the
 * hours of the day, or the kind of event when there are none to show.
 */
public final class ConventionStatusStrategy extends BaseStatusStrategy {

    @Inject
    public ConventionStatusStrategy(Context context, Time time) {
        super(context, time);
    }

    @Override
    public CharSequence getListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
            WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        String timings = getScheduleTimings(finderItem, schedulesEvent);
        // An empty timings string means there are no hours to show, so the kind of event is shown
        // instead. When isApplicable has been checked first, schedulesEvent is not null here.
        return timings.isEmpty() ? getDetailStatus(finderItem, waitTimesEvent, schedulesEvent) : timings;
    }

    @Override
    public CharSequence getAccessibleListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
            WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        return getListStatus(finderItem, diningFacets, waitTimesEvent, schedulesEvent);
    }

    @Override
    public CharSequence getDetailStatus(FinderItem finderItem, WaitTimesEvent waitTimesEvent,
            SchedulesEvent schedulesEvent) {
        return context.getString(R.string.special_ticketed_event);
    }

    @Override
    public boolean isApplicable(FinderItem finderItem, WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        // Without schedules no type is known, so this status does not apply.
        if (schedulesEvent == null) {
            return false;
        }
        // Any other type, or a null type for this id, makes both comparisons false.
        Schedule.ScheduleType type = schedulesEvent.getFacilityScheduleType(finderItem.getId());
        return type == Schedule.ScheduleType.SPECIAL_TICKETING_EVENT || type == Schedule.ScheduleType.ALL_DAY_EVENT;
    }
}
