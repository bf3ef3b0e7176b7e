/*
 * Applies when the schedules event reports refurbishment as the schedule type for the item's id.
 * It then shows the closed for refurbishment text in the list, the accessible list and the detail
 * screen alike. Only isApplicable looks at its arguments.
 */
package com.evtetec.wdpro.facilityui.business;

import android.content.Context;

import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.model.FinderItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Status of a facility whose current schedule is a refurbishment.
 */
public final class RefurbishmentStrategy implements FacilityStatusStrategy {

    private final Context context;

    @Inject
    public RefurbishmentStrategy(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence getListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
            WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        // The item and the events are not read; the text comes only from the context's string
        // resources.
        return context.getString(R.string.closed_for_refurbishment);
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
        return context.getString(R.string.closed_for_refurbishment);
    }

    @Override
    public boolean isApplicable(FinderItem finderItem, WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        // A null schedules event gives false before the lookup. The short circuit keeps
        // getFacilityScheduleType from being called on null, so having no schedules means no
        // refurbishment status.
        return schedulesEvent != null
                && schedulesEvent.getFacilityScheduleType(finderItem.getId()) == Schedule.ScheduleType.REFURBISHMENT;
    }
}
