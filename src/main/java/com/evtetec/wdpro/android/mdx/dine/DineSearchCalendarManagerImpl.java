/*
 * Decides how many days the dining search calendar offers a guest. retrieveSearchCalendarInfo
 * starts from the default window and collects the xids of the signed-in guest and their friends
 * through getGuestXids. It then asks the itinerary API for resort items in the window and records
 * each stay that has not ended as a ResortReservation. The day count is stretched to cover the
 * first days of stays starting inside the window. A failed friends call leaves only the guest's
 * own xid, and a failed itinerary call leaves the default count with no reservations.
 */
package com.evtetec.wdpro.android.mdx.dine;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.business.my_plan.MyPlanApiClient;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ResortReservationItem;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dine.model.DineSearchCalendarPresenter;
import com.evtetec.wdpro.dine.service.manager.DineSearchCalendarManager;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.dining.ResortReservation;
import com.google.common.base.Strings;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Works out how far ahead the dining search calendar reaches. Every guest can book
 * {@link #DEFAULT_CALENDAR_DAYS} days ahead; a guest staying at a resort, or sharing plans with
 * one who does, can book up to {@link #RESORT_STAY_EXTRA_DAYS} more days of a stay that starts
 * within that window, up to the stay's last day.
 */
public class DineSearchCalendarManagerImpl implements DineSearchCalendarManager {

    static final int DEFAULT_CALENDAR_DAYS = 180;
    static final int RESORT_STAY_EXTRA_DAYS = 10;

    private final MyPlanApiClient myPlanApiClient;
    private final FriendApiClient friendApiClient;
    private final AuthenticationManager authenticationManager;
    private final Time time;

    @Inject
    public DineSearchCalendarManagerImpl(MyPlanApiClient myPlanApiClient, FriendApiClient friendApiClient,
            AuthenticationManager authenticationManager, Time time) {
        this.myPlanApiClient = myPlanApiClient;
        this.friendApiClient = friendApiClient;
        this.authenticationManager = authenticationManager;
        this.time = time;
    }

    /**
     * @param swid the swid of the signed-in guest, whose itinerary is searched
     */
    @Override
    public DineSearchCalendarPresenter retrieveSearchCalendarInfo(String swid) {
        // Every return path hands back this presenter, so callers always get at least 180 days and
        // a non-null reservation list.
        DineSearchCalendarPresenter presenter = new DineSearchCalendarPresenter();
        presenter.mCalendarDays = DEFAULT_CALENDAR_DAYS;
        presenter.mResortReservations = new ArrayList<>();

        Calendar today = time.getNowTrimedCalendar();
        Calendar windowEnd = (Calendar) today.clone();
        // The query window runs from today to today plus 180 days.
        windowEnd.add(Calendar.DATE, DEFAULT_CALENDAR_DAYS);
        // With no swid the defaults are returned before any remote call is made, including the
        // friends lookup.
        if (Strings.isNullOrEmpty(swid)) {
            return presenter;
        }
        try {
            // Only resort itineraries in which the guests take part as participants are requested.
            // An IOException here skips the whole loop.
            List<ItineraryItem> items = myPlanApiClient.retrieveItineraryItems(swid, getGuestXids(),
                    today.getTime(), windowEnd.getTime(),
                    Collections.singletonList(Constants.ItineraryType.RESORT_ITINERARY_TYPE),
                    MyPlanApiClient.GuestRole.PARTICIPANT_GUEST_ROLE);
            // lastDay starts at today, so without a qualifying stay stayDays is 0 and the default
            // wins; it can never go negative.
            long lastDay = today.getTimeInMillis();
            // A null answer is treated like an empty list.
            for (ItineraryItem item : items == null ? Collections.<ItineraryItem>emptyList() : items) {
                // Stays that are still in progress are kept, while those that ended before today,
                // items missing either date, and non-resort items are skipped.
                if (!(item instanceof ResortReservationItem) || item.getStartDateTime() == null
                        || item.getEndDateTime() == null || item.getEndDateTime().before(today.getTime())) {
                    continue;
                }
                ResortReservationItem resortItem = (ResortReservationItem) item;
                presenter.mResortReservations.add(new ResortReservation.Builder()
                        .startDate(resortItem.getStartDateTime())
                        .endDate(resortItem.getEndDateTime())
                        .resortId(resortItem.getFacilityId())
                        .reservationId(Strings.isNullOrEmpty(resortItem.getReservationNumber())
                                ? resortItem.getConfirmationNumber() : resortItem.getReservationNumber())
                        .build());
                // A stay starting after windowEnd is still listed as a reservation but does not
                // lengthen the calendar. Example: a stay starting on day 178 and ending on day 200
                // gives a limit of day 188, and min(188, 200) is 188, so lastDay becomes day 188.
                if (!resortItem.getStartDateTime().after(windowEnd.getTime())) {
                    // Days are added in today's time zone, so the 10 days follow that zone's
                    // calendar.
                    Calendar stayLimit = Calendar.getInstance(today.getTimeZone());
                    stayLimit.setTime(resortItem.getStartDateTime());
                    stayLimit.add(Calendar.DATE, RESORT_STAY_EXTRA_DAYS);
                    long stayEnd = Math.min(stayLimit.getTimeInMillis(), resortItem.getEndDateTime().getTime());
                    lastDay = Math.max(lastDay, stayEnd);
                }
            }
            // toDays truncates, so 188.6 days ahead counts as 188.
            int stayDays = (int) TimeUnit.MILLISECONDS.toDays(lastDay - today.getTimeInMillis());
            // Stays only ever lengthen the calendar. Since a qualifying stay starts no later than
            // day 180, the result is at most 190 days.
            presenter.mCalendarDays = Math.max(DEFAULT_CALENDAR_DAYS, stayDays);
        } catch (IOException e) {
            DLog.e(e, "Resort reservations could not be retrieved; the default calendar is used.");
        }
        return presenter;
    }

    /**
     * @return the xid of the signed-in guest and those of the guests whose plans are shared
     */
    private List<String> getGuestXids() {
        // The signed-in guest's own xid comes first, and only when the user data is a
        // UserMinimumProfile with a non-empty xid.
        List<String> xids = new ArrayList<>();
        Object userData = authenticationManager.getUserData();
        if (userData instanceof UserMinimumProfile) {
            String xid = ((UserMinimumProfile) userData).getXid();
            if (!Strings.isNullOrEmpty(xid)) {
                xids.add(xid);
            }
        }
        try {
            FriendEntries friendEntries = friendApiClient.retrieveFriends();
            if (friendEntries != null) {
                for (Friend friend : friendEntries.friends) {
                    // Empty xids and duplicates, including the guest's own, are skipped, so each
                    // xid is sent once.
                    if (!Strings.isNullOrEmpty(friend.getXid()) && !xids.contains(friend.getXid())) {
                        xids.add(friend.getXid());
                    }
                }
            }
        } catch (IOException e) {
            // The xids collected so far are still returned, so the itinerary query can go on.
            DLog.e(e, "Friends could not be retrieved; only the guest's own stays count.");
        }
        return xids;
    }
}
