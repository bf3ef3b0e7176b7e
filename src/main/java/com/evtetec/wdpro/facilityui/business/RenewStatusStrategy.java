/*
 * Supplies one fixed renewal label for every status view of a facility, and decides from wait
 * times alone whether that label applies. The list, accessible list and detail status ignore their
 * arguments and read the same string resource from the injected context. isApplicable is the only
 * method that looks at the data.
 */
package com.evtetec.wdpro.facilityui.business;

import android.content.Context;

import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.model.FinderItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Status of a facility whose wait times report it neither operating, down nor closed: it is
 * closed while it is being renewed.
 */
public final class RenewStatusStrategy implements FacilityStatusStrategy {

    private final Context context;

    @Inject
    public RenewStatusStrategy(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence getListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
            WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        return context.getString(R.string.finder_status_renewal);
    }

    @Override
    public CharSequence getAccessibleListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
            WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        // Screen readers get exactly the list label through getListStatus, so changing that method
        // changes both.
        return getListStatus(finderItem, diningFacets, waitTimesEvent, schedulesEvent);
    }

    @Override
    public CharSequence getDetailStatus(FinderItem finderItem, WaitTimesEvent waitTimesEvent,
            SchedulesEvent schedulesEvent) {
        return context.getString(R.string.finder_status_renewal);
    }

    @Override
    public boolean isApplicable(FinderItem finderItem, WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        // A null event, or a facility with no wait time entry, leaves info null, so the strategy
        // does not apply. finderItem must be non-null whenever the event exists, since its id is
        // read.
        WaitTimeInfo info = waitTimesEvent == null ? null : waitTimesEvent.getWaitTimeForFacility(finderItem.getId());
        // For example, info with operating false, down false and closed true gives false; only all
        // three false gives true.
        return info != null && !info.isOperating() && !info.isDown() && !info.isClosed();
    }
}
