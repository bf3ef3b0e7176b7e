/*
 * Builds the short status text a finder list row shows for an open facility, and decides when that
 * status applies. The text depends on the item's type: dining rows get facet text from the dining
 * strategy, and attractions get a wait time rendered from an HTML format string. Shopping, spas,
 * recreation, tours and events get schedule timings from the base strategy, and entertainment
 * tries the wait time first, then falls back to schedule timings. isApplicable uses wait times
 * when a wait-time event is given, and otherwise the current schedule type.
 */
package com.evtetec.wdpro.facilityui.business;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facility.model.WaitTimeInfo;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.google.common.base.Strings;

import java.util.List;

import javax.inject.Inject;

public final class OperatingStatusStrategy extends BaseStatusStrategy {

    private final DiningFacetStrategy diningFacetStrategy;
    private final FacilityConfig facilityConfig;

    @Inject
    public OperatingStatusStrategy(Context context, Time time, DiningFacetStrategy diningFacetStrategy,
                                   FacilityConfig facilityConfig) {
        super(context, time);
        this.diningFacetStrategy = diningFacetStrategy;
        this.facilityConfig = facilityConfig;
    }

    @Override
    public CharSequence getListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
                                      WaitTimesEvent waitTimeService, SchedulesEvent schedulesEvent) {
        CharSequence status = "";
        // Types not listed in the switch keep the empty status.
        switch (finderItem.getType()) {
            case DINING:
                status = diningFacetStrategy.getFacetString(diningFacets);
                break;
            case ATTRACTIONS:
                // Only facility types configured for wait times get one; other attractions keep
                // the empty status.
                if (facilityConfig.getFacilityTypesWithWaitTime().contains(finderItem.getFacilityType())) {
                    status = new SpannableStringBuilder(
                            Html.fromHtml(getWaitTimes(finderItem, waitTimeService)));
                }
                break;
            case SHOPPING:
            case SPAS:
            case RECREATION:
            case TOURS:
            case EVENTS:
                status = getScheduleTimings(finderItem, schedulesEvent);
                break;
            case ENTERTAINMENT:
                if (facilityConfig.getFacilityTypesWithWaitTime().contains(finderItem.getFacilityType())) {
                    status = new SpannableStringBuilder(
                            Html.fromHtml(getWaitTimes(finderItem, waitTimeService)));
                }
                // An empty wait-time string makes the row fall back to schedule timings. That
                // happens for an unconfigured type, a missing wait-time event, or a facility that
                // is missing or not operating in a successful result. A failed result yields the
                // format around "--", which is not empty, so no fallback happens.
                status = !Strings.isNullOrEmpty(status.toString()) ? status : getScheduleTimings(finderItem, schedulesEvent);
                break;
        }
        return status;
    }

    @Override
    public CharSequence getAccessibleListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
                                                WaitTimesEvent waitTimeService, SchedulesEvent schedulesEvent) {
        // Dining alone has a separate accessible form; every other type reuses the visual list
        // text.
        return finderItem.getType() == Facility.FacilityDataType.DINING
                ? diningFacetStrategy.getAccessibleFacetString(diningFacets)
                : getListStatus(finderItem, diningFacets, waitTimeService, schedulesEvent);
    }

    @Override
    public CharSequence getDetailStatus(FinderItem finderItem, WaitTimesEvent waitTimeService,
                                        SchedulesEvent schedulesEvent) {
        return "";
    }

    @Override
    public boolean isApplicable(FinderItem finderItem, WaitTimesEvent waitTimeService, SchedulesEvent schedulesService) {
        boolean isApplicable = false;
        if (waitTimeService != null) {
            WaitTimeInfo waitTimeInfo = waitTimeService.getWaitTimeForFacility(finderItem.getId());
            // && binds tighter than ||, so a failed wait-time result makes every item applicable.
            // A successful result needs an entry for this facility whose isOperating is true, so a
            // facility missing from it is not applicable.
            isApplicable = (!waitTimeService.isWaitTimesSuccess()
                    || waitTimeInfo != null
                    && waitTimeInfo.isOperating());
        } else {
            Schedule.ScheduleType type = schedulesService.getFacilityScheduleType(finderItem.getId());
            // A null type, meaning no schedule covers the current time, is not applicable.
            isApplicable = (type == Schedule.ScheduleType.OPERATING
                    || type == Schedule.ScheduleType.EXTRA_MAGIC_HOURS
                    || type == Schedule.ScheduleType.EXTRA_MAGIC_HOUR_AND_MAGIC_MORNING);
        }

        return isApplicable;
    }

    private String getWaitTimes(FinderItem finderItem, WaitTimesEvent waitTimeService) {
        String waitString = "";
        if (waitTimeService == null) {
            return waitString;
        }

        // This returns "--" for a failed result, and an empty string for a facility that is
        // missing or not operating.
        String waitTimeString = waitTimeService.getWaitTimeStringForFacility(finderItem.getId());

        if (!Strings.isNullOrEmpty(waitTimeString)) {
            waitString = context.getString(R.string.common_waittime_format, waitTimeString);
        }

        return waitString;

    }
}
