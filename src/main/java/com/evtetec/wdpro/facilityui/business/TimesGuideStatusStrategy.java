/*
 * Chooses the list and detail status for a facility with performance times. Restaurants get their
 * dining facet text from DiningFacetStrategy. Other facilities get their timings from the
 * inherited getScheduleTimings, falling back to the detail label when those are empty.
 * isApplicable decides from the schedules event alone; the wait times are passed through but never
 * read here.
 */
package com.evtetec.wdpro.facilityui.business;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.model.FinderItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Status of a facility that has performances today and is not performing right now. It shows the
 * performances still to come, or refers to the times guide once none are left. A restaurant shows
 * its dining facets.
 */
public final class TimesGuideStatusStrategy extends BaseStatusStrategy {

    private final DiningFacetStrategy diningFacetStrategy;

    @Inject
    public TimesGuideStatusStrategy(Context context, Time time, DiningFacetStrategy diningFacetStrategy) {
        super(context, time);
        this.diningFacetStrategy = diningFacetStrategy;
    }

    @Override
    public CharSequence getListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
            WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        // Dining items never show schedule timings, even when they have performances.
        if (finderItem.getType() == Facility.FacilityDataType.DINING) {
            return diningFacetStrategy.getFacetString(diningFacets);
        }
        String timings = getScheduleTimings(finderItem, schedulesEvent);
        // When getScheduleTimings returns an empty string, the row shows the times guide label
        // instead of a blank.
        return timings.isEmpty() ? getDetailStatus(finderItem, waitTimesEvent, schedulesEvent) : timings;
    }

    @Override
    public CharSequence getAccessibleListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
            WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        // Non-dining items reuse the visible list text for accessibility, including its fallback
        // to the detail label.
        return finderItem.getType() == Facility.FacilityDataType.DINING
                ? diningFacetStrategy.getAccessibleFacetString(diningFacets)
                : getListStatus(finderItem, diningFacets, waitTimesEvent, schedulesEvent);
    }

    @Override
    public CharSequence getDetailStatus(FinderItem finderItem, WaitTimesEvent waitTimesEvent,
            SchedulesEvent schedulesEvent) {
        return context.getString(R.string.finder_status_see_times_guide);
    }

    @Override
    public boolean isApplicable(FinderItem finderItem, WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        // A missing schedules event rules this strategy out, and so does any non-null schedule
        // type for the facility.
        if (schedulesEvent == null || schedulesEvent.getFacilityScheduleType(finderItem.getId()) != null) {
            return false;
        }
        // One PERFORMANCE_TIME entry among the facility's schedules is enough; with none, the loop
        // ends and false is returned.
        for (Schedule schedule : schedulesEvent.getSchedulesForFacility(finderItem.getId())) {
            if (schedule.getType() == Schedule.ScheduleType.PERFORMANCE_TIME) {
                return true;
            }
        }
        return false;
    }
}
