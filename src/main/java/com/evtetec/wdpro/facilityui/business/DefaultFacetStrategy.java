/*
 * Gives the fallback status: isApplicable is true for any item, so it matches whatever reaches it.
 * Dining items pass their facets to DiningFacetStrategy, for both the plain line and the screen
 * reader line. Other items show the hours from getScheduleTimings, or nothing when there are no
 * schedules. The detail screen gets an empty status from this link.
 */
package com.evtetec.wdpro.facilityui.business;

import android.content.Context;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.model.FinderItem;

import java.util.List;

import javax.inject.Inject;

/**
 * The last link of the status chain, applicable to every facility: a restaurant shows its dining
 * facets, any other facility its hours of the day.
 */
public final class DefaultFacetStrategy extends BaseStatusStrategy {

    private final DiningFacetStrategy diningFacetStrategy;

    @Inject
    public DefaultFacetStrategy(Context context, Time time, DiningFacetStrategy diningFacetStrategy) {
        super(context, time);
        this.diningFacetStrategy = diningFacetStrategy;
    }

    @Override
    public CharSequence getListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
            WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        // Dining items never look at schedules. The facet list may be null, and
        // DiningFacetStrategy treats null as no facets.
        if (finderItem.getType() == Facility.FacilityDataType.DINING) {
            return diningFacetStrategy.getFacetString(diningFacets);
        }
        // This null check is needed because isApplicable accepts a missing schedules event.
        return schedulesEvent == null ? "" : getScheduleTimings(finderItem, schedulesEvent);
    }

    @Override
    public CharSequence getAccessibleListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
            WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        // Only dining items use a separate accessible text, in which the price range is read as
        // words. Other items reuse the list status.
        return finderItem.getType() == Facility.FacilityDataType.DINING
                ? diningFacetStrategy.getAccessibleFacetString(diningFacets)
                : getListStatus(finderItem, diningFacets, waitTimesEvent, schedulesEvent);
    }

    @Override
    public CharSequence getDetailStatus(FinderItem finderItem, WaitTimesEvent waitTimesEvent,
            SchedulesEvent schedulesEvent) {
        return "";
    }

    @Override
    public boolean isApplicable(FinderItem finderItem, WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        return true;
    }
}
