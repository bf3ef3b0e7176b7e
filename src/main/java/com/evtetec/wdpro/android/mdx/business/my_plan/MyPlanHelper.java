/*
 * Groups itinerary items by calendar day into an ItineraryCalendar and checks that the facilities
 * they reference exist locally. processResponses walks the items once, in order. It merges a pass
 * that repeats the previous kept pass's type and start time into that pass, relabels guests that
 * hold a serial number, and keys each dated item by its "yyyy-MM-dd" day. It then asks
 * FacilityManager for all collected facility ids and reports any that are missing as a handled
 * exception. The injected Time supplies both the day formatter and "now", so it is shared by the
 * calendar and the day keys.
 */
package com.evtetec.wdpro.android.mdx.business.my_plan;

import android.text.TextUtils;

import com.evtetec.wdpro.analytics.CrashHelper;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.dao.exception.FacilityNotFoundException;
import com.evtetec.wdpro.android.mdx.manager.FacilityManager;
import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryCalendar;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.XPassItem;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.google.common.base.Function;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.google.common.collect.TreeMultimap;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/**
 * Helper class for MyPlan
 */
public final class MyPlanHelper {

    /**
     * Used only for the single facility lookup after all items are grouped.
     */
    private final FacilityManager facilityManager;
    private final CrashHelper crashHelper;
    private Time time;

    @Inject
    public MyPlanHelper(final FacilityManager facilityManager, final CrashHelper crashHelper, final Time time) {
        this.facilityManager = facilityManager;
        this.crashHelper = crashHelper;
        this.time = time;
    }

    /**
     * Null entries are skipped. An item with no start date is left out of the calendar, but its
     * facility id is still checked unless it is guest-entered or a non-standard pass. Merging only
     * looks at the item just before, so matching passes must be adjacent in the input.
     */
    public final ItineraryCalendar processResponses(List<? extends ItineraryItem> itineraryItems) {

        ItineraryCalendar calendar = new ItineraryCalendar(time);

        // Keys sort as strings, and "yyyy-MM-dd" strings sort in date order. Values are kept as a
        // sorted set per key, so an item that compares equal to one already under that day is
        // dropped.
        TreeMultimap<String, ItineraryItem> itineraryMap = TreeMultimap.create();

        Set<String> allFacilityIds = new HashSet<String>();

        // Holds the last item that was kept, not merged, so later matches are merged into it.
        ItineraryItem lastItineraryItem = null;
        for (ItineraryItem itineraryItem : itineraryItems) {

            if (itineraryItem == null) {
                continue;
            }

            // For example, two passes of the same type both starting at 10:00 become one item; the
            // second's guests are appended to the first and the second is discarded.
            if (itineraryItem instanceof XPassItem && lastItineraryItem instanceof XPassItem) {
                XPassItem lastXPassItem = (XPassItem) lastItineraryItem;
                XPassItem currentXPassItem = (XPassItem) itineraryItem;
                if (lastXPassItem.getFastPassType() == currentXPassItem.getFastPassType() &&
                    lastXPassItem.getStartDateTime().equals(currentXPassItem.getStartDateTime())) {
                    lastItineraryItem.getGuests().addAll(itineraryItem.getGuests());
                    continue;
                }
            }

            if (itineraryItem.getGuests() != null) {
                for (Friend f : itineraryItem.getGuests()) {
                    // For example, a tertiary guest with serial "123" is shown as first name
                    // "Guest", last name "Pass 123".
                    if (f.isTertiary() && !TextUtils.isEmpty(f.getMepSerialNumber())) {
                        f.setFirstName("Guest");
                        f.setLastName("Pass " + f.getMepSerialNumber());
                    }
                }
            }

            // This runs after the merge check, so a run of three matching passes all collapse into
            // the first one.
            lastItineraryItem = itineraryItem;

            if (itineraryItem.getStartDateTime() != null) {

                if (itineraryItem instanceof XPassItem) {
                    XPassItem xPassItem = (XPassItem) itineraryItem;
                    // A non-standard pass that started before today but ends later today or after
                    // today is filed under today's key. For example, a pass running from yesterday
                    // to tomorrow appears on today's page rather than yesterday's.
                    if (xPassItem.isNonStandardFastPass() && xPassItem.getEndDateTime() != null &&
                        xPassItem.isBeforeToday() && (xPassItem.getEndDateTime().after(time.getNowTrimedCalendar().getTime()) ||
                        time.isToday(xPassItem.getEndDateTime().getTime()))) {
                        // if nonStandard and our $_endDateTime is before today (AND we haven't "expired") then we put
                        // it "under" today
                        itineraryMap.put(time.createFormatter("yyyy-MM-dd").format(time.getNowTrimedCalendar().getTime()), itineraryItem);
                    } else {
                        itineraryMap.put(time.createFormatter("yyyy-MM-dd").format(itineraryItem.getStartDateTime()), itineraryItem);
                    }
                } else {
                    itineraryMap.put(time.createFormatter("yyyy-MM-dd").format(itineraryItem.getStartDateTime()), itineraryItem);
                }
            }

            // Guest-entered items and non-standard passes are not checked against the facility
            // store.
            if (itineraryItem instanceof GuestEnteredItem ||
                    (itineraryItem instanceof XPassItem && ((XPassItem) itineraryItem).isNonStandardFastPass())) {
                // lets not take non-standard fastpasses into account for the crash message below
                continue;
            }

            allFacilityIds.add(itineraryItem.getFacilityId());
        }

        // Skips the database query when nothing was grouped or no facility ids were collected.
        if (itineraryMap.size() != 0 && allFacilityIds.size() != 0) {
            final List<Facility> facilities = facilityManager.getFacilitiesWithFilterSync(Lists.newArrayList(allFacilityIds));
            final Set<String> facilityIds = Sets.newHashSet(Iterables.transform(facilities, new Function<Facility, String>() {
                public String apply(final Facility facility) {
                    return facility.getId();
                }
            }));

            // Lists the requested ids that the lookup did not return.
            final Set<String> difference = Sets.difference(allFacilityIds, facilityIds);

            if (!difference.isEmpty()) {
                DLog.e("Facility from ItineraryService is not found in local db: " + difference);
                Exception exception = new FacilityNotFoundException("Following facilities do not exist in local DB: " +
                        difference);
                // The missing facility is only logged. The calendar is still built and returned
                // with those items included.
                crashHelper.logHandledException(exception);
            }
        }

        // Hands over the day-keyed map that was built above; items without a start date are not in
        // it.
        calendar.addCalendarEntries(itineraryMap);

        return calendar;
    }

}
