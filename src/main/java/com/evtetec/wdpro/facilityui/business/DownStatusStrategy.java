/*
 * Applies when the wait time info for the item's id says the facility is down. It then shows the
 * same temporarily closed text in the list, the accessible list and the detail screen. Only
 * isApplicable reads its arguments, and it uses the wait times event, not the schedules.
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
 * Status of a facility whose wait times report it down, that is stopped for a while during its
 * operating hours.
 */
public final class DownStatusStrategy implements FacilityStatusStrategy {

    private final Context context;

    @Inject
    public DownStatusStrategy(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence getListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
            WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        return context.getString(R.string.finder_status_temporarily_closed);
    }

    @Override
    public CharSequence getAccessibleListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
            WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        // Screen readers get the list text unchanged.
        return getListStatus(finderItem, diningFacets, waitTimesEvent, schedulesEvent);
    }

    @Override
    public CharSequence getDetailStatus(FinderItem finderItem, WaitTimesEvent waitTimesEvent,
            SchedulesEvent schedulesEvent) {
        return context.getString(R.string.finder_status_temporarily_closed);
    }

    @Override
    public boolean isApplicable(FinderItem finderItem, WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        // A null event and missing info for this id both mean not down. So without wait times this
        // status never applies.
        WaitTimeInfo info = waitTimesEvent == null ? null : waitTimesEvent.getWaitTimeForFacility(finderItem.getId());
        return info != null && info.isDown();
    }
}
