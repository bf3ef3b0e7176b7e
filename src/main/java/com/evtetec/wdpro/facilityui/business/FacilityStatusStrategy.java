package com.evtetec.wdpro.facilityui.business;

import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.model.FinderItem;

import java.util.List;

/**
 * One link of the status chain of {@link FacilityStatusRule}: it tells whether it applies to a
 * facility and, if so, what status text the facility shows.
 */
public interface FacilityStatusStrategy {

    /**
     * @return the status shown in the finder list
     */
    CharSequence getListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets, WaitTimesEvent waitTimesEvent,
            SchedulesEvent schedulesEvent);

    /**
     * @return the status read by a screen reader in the finder list
     */
    CharSequence getAccessibleListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
            WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent);

    /**
     * @return the status shown on the detail screen, or "" when there is none
     */
    CharSequence getDetailStatus(FinderItem finderItem, WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent);

    /**
     * Either event may be null.
     */
    boolean isApplicable(FinderItem finderItem, WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent);
}
