/*
 * Decides whether a facility is coming soon by comparing the date part of its start date with
 * today's date. When it is, the facility shows a fixed coming soon text in the list, the
 * accessible list and the detail screen. Only isApplicable reads the finder item. The three status
 * methods ignore their arguments and return the same string resource.
 */
package com.evtetec.wdpro.facilityui.business;

import android.content.Context;

import com.evtetec.wdpro.facility.model.FacilityFacet;
import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.event.SchedulesEvent;
import com.evtetec.wdpro.facilityui.event.WaitTimesEvent;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.model.FinderItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Status of a facility that opens on a later day: its start date, given as yyyy-MM-dd, is after
 * today.
 */
public final class ComingSoonStatusStrategy implements FacilityStatusStrategy {

    /**
     * The pattern's length also sets how many leading characters are kept from the start date. A
     * value with a time part after the date is cut to its first ten characters before parsing.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd";

    private final Context context;

    @Inject
    public ComingSoonStatusStrategy(Context context) {
        this.context = context;
    }

    @Override
    public CharSequence getListStatus(FinderItem finderItem, List<FacilityFacet> diningFacets,
            WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        return context.getString(R.string.finder_status_coming_soon);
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
        return context.getString(R.string.finder_status_coming_soon);
    }

    @Override
    public boolean isApplicable(FinderItem finderItem, WaitTimesEvent waitTimesEvent, SchedulesEvent schedulesEvent) {
        // Only facility items carry a start date, so any other finder item is never coming soon.
        if (!(finderItem instanceof FacilityFinderItem)) {
            return false;
        }
        String startDate = ((FacilityFinderItem) finderItem).facility.getStartDate();
        // A null or too short value cannot hold a full date. It counts as not coming soon instead
        // of failing in substring.
        if (startDate == null || startDate.length() < DATE_FORMAT.length()) {
            return false;
        }
        // A new formatter is made on each call because SimpleDateFormat keeps internal state while
        // parsing. The fixed locale makes today's date format and parse back in the same way.
        SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT, Locale.US);
        try {
            Date start = format.parse(startDate.substring(0, DATE_FORMAT.length()));
            // Compared as days, so a facility opening today is no longer coming soon.
            return start.after(format.parse(format.format(new Date())));
        } catch (ParseException e) {
            // An unparseable start date leaves the facility out of this status instead of
            // throwing.
            return false;
        }
    }
}
