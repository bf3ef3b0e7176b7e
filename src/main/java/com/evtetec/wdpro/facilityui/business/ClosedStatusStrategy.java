/*
 * Picks out and words the status of a facility that is closed. isApplicable looks at the
 * facility's schedule type first and falls back to its wait-time status. getListStatus uses the
 * dining facet strategy for dining items, else the inherited schedule timings, else
 * getDetailStatus. The accessible text reuses getListStatus for every non-dining item. Context and
 * time go to the base class.
 */
package com.evtetec.wdpro.facilityui.business;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.model.FinderItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Status of a facility that is closed now: by a closed or private event schedule, or because its
 * wait times say so. A closed restaurant still shows its dining facets; another facility shows its
 * remaining hours of the day, or that it is closed.
 */
public final class ClosedStatusStrategy extends BaseStatusStrategy {

    /**
     * Supplies the facet text, plain and accessible, for dining items.
     */
    private final DiningFacetStrategy diningFacetStrategy;

    @Inject
    public ClosedStatusStrategy(Context context, Time time, DiningFacetStrategy diningFacetStrategy) {
        super(context, time);
        this.diningFacetStrategy = diningFacetStrategy;
    }

    @Override
    public CharSequence getListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
            WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        if (finderItem.getType() == Facility.FacilityDataType.DINING) {
            return diningFacetStrategy.getFacetString(diningFacets);
        }
        // A null schedules event counts as no timings, and empty timings fall back to the closed
        // text from getDetailStatus.
        String timings = schedulesEvent == null ? "" : getScheduleTimings(finderItem, schedulesEvent);
        return timings.isEmpty() ? getDetailStatus(finderItem, waitTimesEvent, schedulesEvent) : timings;
    }

    @Override
    public CharSequence getAccessibleListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
            WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        return finderItem.getType() == Facility.FacilityDataType.DINING
                ? diningFacetStrategy.getAccessibleFacetString(diningFacets)
                : getListStatus(finderItem, diningFacets, waitTimesEvent, schedulesEvent);
    }

    @Override
    public CharSequence getDetailStatus(FinderItem finderItem, WaitTimesEvent waitTimesEvent,
            SchedulesEvent schedulesEvent) {
        // Only a CLOSED_FOR_PRIVATE_EVENT schedule type picks the private-event string; a null
        // event or any other type gives the plain closed string.
        boolean privateEvent = schedulesEvent != null && schedulesEvent.getFacilityScheduleType(finderItem.getId())
                == Schedule.ScheduleType.CLOSED_FOR_PRIVATE_EVENT;
        return context.getString(privateEvent ? R.string.closed_for_private_event : R.string.closed);
    }

    @Override
    public boolean isApplicable(FinderItem finderItem, WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        if (schedulesEvent != null) {
            Schedule.ScheduleType type = schedulesEvent.getFacilityScheduleType(finderItem.getId());
            // A closed schedule decides alone, without consulting wait times.
            if (type == Schedule.ScheduleType.CLOSED || type == Schedule.ScheduleType.CLOSED_FOR_PRIVATE_EVENT) {
                return true;
            }
        }
        WaitTimeInfo info = waitTimesEvent == null ? null : waitTimesEvent.getWaitTimeForFacility(finderItem.getId());
        // Otherwise the wait-time status must read "Closed" in any letter case; a missing entry or
        // absent wait data gives false.
        return info != null && info.isClosed() && !info.isDown();
    }
}
