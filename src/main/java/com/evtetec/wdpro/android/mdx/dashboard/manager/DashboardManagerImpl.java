/*
 * Loads dashboard cards and hands them to the listener held by a DashboardConfig, always through a
 * Handler on the main Looper. retrieveMyPlans collects the session guest's xid and the friends'
 * xids, then makes one itinerary request for four types. From the reply it keeps at most one
 * upcoming plan and one resort stay, each chosen as the first after sorting with
 * ItineraryComparator. It then maps them to view-typed ItineraryDashboardItems through
 * viewTypesMap. retrievePhotoPass reads the cached recent photo metadata into at most one
 * PhotoPassCardItem. Both methods do their fetching synchronously on the calling thread and post
 * either onLoadData or onLoadDataException.
 */
package com.evtetec.wdpro.android.mdx.dashboard.manager;

import android.os.Handler;
import android.os.Looper;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardConfig;
import com.evtetec.wdpro.android.mdx.dashboard.model.ItineraryDashboardItem;
import com.evtetec.wdpro.android.mdx.dashboard.model.PhotoPassCardItem;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.friendsservices.business.FriendApiClient;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.my_plans_ui.MyPlansConfiguration;
import com.evtetec.wdpro.photopasslib.host.cached.image.MediaMetadata;
import com.evtetec.wdpro.photopasslib.host.cached.image.RecentMediaDataReader;
import com.evtetec.wdpro.photopasslib.ui.util.DateTimeFormatUtils;
import com.evtetec.wdpro.service.business.GuestRole;
import com.evtetec.wdpro.service.business.ItineraryType;
import com.evtetec.wdpro.service.business.itinerary.ItineraryApiClient;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.itinerary.ItineraryFacilityItem;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.evtetec.wdpro.service.model.resort.ResortItem;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class DashboardManagerImpl implements DashboardManager {
    /**
     * Maps each itinerary type to its recycler view type; filled only in the constructor, and any
     * type without a key here produces no dashboard card.
     */
    final Map<ItineraryType, Integer> viewTypesMap;
    private final ItineraryApiClient itineraryApiClient;
    private final MyPlansConfiguration myPlansConfiguration;
    /**
     * Supplies both the start of the request window and the timezone used for "now" when filtering
     * upcoming plans.
     */
    final Time time;
    private final RecentMediaDataReader recentMediaDataReader;
    final MdxSession session;
    private final FriendApiClient friendApiClient;
    private final AnalyticsHelper analyticsHelper;

    public DashboardManagerImpl(final Time time, final AnalyticsHelper analyticsHelper, final MdxSession session,
            final ItineraryApiClient itineraryApiClient, final MyPlansConfiguration myPlansConfiguration,
            final FriendApiClient friendApiClient, final RecentMediaDataReader recentMediaDataReader) {
        viewTypesMap = Maps.newHashMap();
        this.time = time;
        this.session = session;
        this.itineraryApiClient = itineraryApiClient;
        this.myPlansConfiguration = myPlansConfiguration;
        this.friendApiClient = friendApiClient;
        this.recentMediaDataReader = recentMediaDataReader;
        this.analyticsHelper = analyticsHelper;

        // Recycler view types of the dashboard cards per itinerary type
        viewTypesMap.put(ItineraryType.NON_BOOKABLE_ITINERARY_TYPE, 15003);
        viewTypesMap.put(ItineraryType.DINING_ITINERARY_TYPE, 15004);
        viewTypesMap.put(ItineraryType.RESORT_ITINERARY_TYPE, 15006);
        viewTypesMap.put(ItineraryType.FASTPASS_ITINERARY_TYPE, 15005);
    }

    /**
     * Builds the plans cards: one itinerary request, two filtered and sorted lists, and the first
     * entry of each, so the listener gets zero to two items in the order upcoming plan, then
     * resort stay.
     */
    @Override
    public final void retrieveMyPlans(final DashboardConfig dashboardConfig) {
        // Assigned only inside the try, just before posting; it is final so the posted Runnable
        // can capture it.
        final List<RecyclerViewType> myPlansItems;
        // With a null config or no listener, nothing is fetched and no callback is made.
        if (dashboardConfig != null && dashboardConfig.getListener() != null) {
            // Callbacks are posted to the main thread whatever thread runs this method, so the
            // listener always runs on the UI thread.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            try {
                // The session guest's xid goes first and friends follow; a failure in
                // getFriendXids falls into the catch, so the whole plans load fails.
                final List<String> xids = new ArrayList<>();
                xids.add(session.getXid());
                xids.addAll(getFriendXids());
                final Date startDate = time.getNowTrimedCalendar().getTime();
                final Date endDate = time.addToDate(startDate, 1, 1);
                final List<ItineraryType> itineraryTypes =
                        Lists.newArrayList(ItineraryType.RESORT_ITINERARY_TYPE, ItineraryType.DINING_ITINERARY_TYPE,
                                ItineraryType.FASTPASS_ITINERARY_TYPE, ItineraryType.NON_BOOKABLE_ITINERARY_TYPE);
                // One request covers all four types for the signed-in swid, limited to the
                // participant role and the configured destination code.
                final List<ItineraryItem> itineraryItems =
                        this.itineraryApiClient.retrieveItineraryItems(this.session.getSwid(), xids, startDate,
                                endDate, itineraryTypes, GuestRole.PARTICIPANT_GUEST_ROLE,
                                this.myPlansConfiguration.destinationCode);
                // Future dining, non-bookable and DAS/standard FastPass plans the current guest takes part in
                final List<ItineraryItem> upcomingReservations =
                        Lists.newArrayList(FluentIterable.from(itineraryItems).filter(
                                new Predicate<ItineraryItem>() {
                                    @Override
                                    public final boolean apply(final ItineraryItem input) {
                                        // Starts false, so resort items and FastPass items of any
                                        // other subtype are rejected even when they are upcoming
                                        // and include the guest.
                                        boolean stillValid = false;
                                        // "Now" is read fresh for each item in the time's
                                        // timezone, so an item starting earlier today is dropped
                                        // while one starting exactly now is kept.
                                        // ImmutableList.copyOf rejects null elements, so a guest
                                        // without an xid raises NullPointerException, which ends
                                        // in the catch below.
                                        if (!input.getStartDateTime().before(Calendar.getInstance(time.timezone)
                                                .getTime())
                                                && ImmutableList.copyOf(
                                                FluentIterable.from(input.getGuests()).transform(
                                                        new Function<Guest, String>() {

                                                            @Override
                                                            public final String apply(final Guest input) {
                                                                return input.getXid();
                                                            }
                                                        })).contains(session.getXid())) {
                                            final ItineraryType type = ItineraryType.findType(input.getType());
                                            if (type == ItineraryType.DINING_ITINERARY_TYPE
                                                    || type == ItineraryType.NON_BOOKABLE_ITINERARY_TYPE) {
                                                stillValid = true;
                                            } else if (type == ItineraryType.FASTPASS_ITINERARY_TYPE) {
                                                // The cast relies on FastPass-typed items being
                                                // FastPassItem instances; the subtype match is exact
                                                // and case-sensitive.
                                                final String fastPassType = ((FastPassItem) input).getSubType();
                                                stillValid = fastPassType.equals("DAS") || fastPassType.equals("STANDARD");
                                            }
                                        }
                                        return stillValid;
                                    }
                                }));
                // Sorting first makes index 0 the earliest item, ranked by type and then by venue
                // on ties.
                Collections.sort(upcomingReservations, new ItineraryComparator());
                // Resort stays are kept with no start-time or guest check, unlike the upcoming
                // list, so a stay that has already begun can still be shown.
                final List<ItineraryItem> resortReservations = Lists.newArrayList(
                        FluentIterable.from(itineraryItems).filter(new Predicate<ItineraryItem>() {

                            @Override
                            public boolean apply(final ItineraryItem input) {
                                return ItineraryType.RESORT_ITINERARY_TYPE == ItineraryType.findType(input.getType());
                            }
                        }));
                Collections.sort(resortReservations, new ItineraryComparator());
                final List<ItineraryItem> resultItineraries = new ArrayList<ItineraryItem>();
                // Each list contributes only its first element, so resultItineraries holds at most
                // two items.
                if (!CollectionsUtils.isNullOrEmpty(upcomingReservations)) {
                    resultItineraries.add(upcomingReservations.get(0));
                }

                if (!CollectionsUtils.isNullOrEmpty(resortReservations)) {
                    resultItineraries.add(resortReservations.get(0));
                }

                // Items whose type is not a key of viewTypesMap become null in the transform and
                // are dropped by the notNull filter.
                myPlansItems = Lists.newArrayList(ImmutableList.copyOf(
                        FluentIterable.from(resultItineraries).transform(new TransformItineraryItemDetailToRecyclerViewTypeFunction()).filter(Predicates.notNull())));

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dashboardConfig.getListener().onLoadData(dashboardConfig, myPlansItems);
                    }
                });
            } catch (Exception myPlansRetrivalException) {
                // IOException is left out of analytics; any other exception is tracked as "Invalid
                // Service Response" along with its message. In both cases the listener receives
                // onLoadDataException.
                if (!(myPlansRetrivalException instanceof IOException)) {
                    Map<String, Object> analyticsPayload = Maps.newHashMap();
                    analyticsPayload.put("page.detailname", "Dashboard");
                    analyticsPayload.put("error.message", myPlansRetrivalException.getMessage());
                    analyticsHelper.trackAction("Invalid Service Response", analyticsPayload);
                }

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        dashboardConfig.getListener().onLoadDataException(dashboardConfig);
                    }
                });
            }
        }
    }

    /**
     * Wraps the most recent cached photo in a single card; dashboardConfig must be non-null,
     * because its listener is read without a null check.
     */
    @Override
    public final void retrievePhotoPass(final DashboardConfig dashboardConfig) {
        final List<RecyclerViewType> imageCardItems;

        final Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            // A null result gives an empty list, which is still delivered through onLoadData, so
            // "no photo" reaches the listener as an empty result and not as an error.
            final MediaMetadata metadata = this.recentMediaDataReader.readMediaData();
            imageCardItems = new ArrayList<RecyclerViewType>();
            if (metadata != null) {
                imageCardItems.add(
                        new PhotoPassCardItem(metadata.encounterName, DateTimeFormatUtils.formatDate(metadata.captureDate),
                                metadata.imageUrl, metadata.isEntitled));
            }

            // The listener is checked only after the read, so without a listener the metadata is
            // still read and then discarded.
            if (dashboardConfig.getListener() != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        dashboardConfig.getListener().onLoadData(dashboardConfig, imageCardItems);
                    }
                });
            }
        } catch (Exception pPLibException) {
            if (dashboardConfig.getListener() != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        dashboardConfig.getListener().onLoadDataException(dashboardConfig);
                    }
                });
            }
        }
    }

    /**
     * Returns the friends' xids with nulls removed. It returns an empty list when the response is
     * null or empty, and exceptions from retrieveFriends reach the caller.
     */
    private List<String> getFriendXids() throws Exception {
        List<String> friendsXids = new ArrayList<>();
        FriendEntries response = this.friendApiClient.retrieveFriends();
        if (response != null && !response.isEmpty()) {
            final Function<Friend, String> transformation = new Function<Friend, String>() {
                public final String apply(final Friend input) {
                    return input.getXid();
                }
            };

            final FluentIterable<String> stringsFluentIterable =
                    FluentIterable.from(response.friends).transform(transformation).filter(Predicates.notNull());
            final ImmutableList<String> immutableXids = ImmutableList.copyOf(stringsFluentIterable.iterator());
            friendsXids = Lists.newArrayList(immutableXids);
        }
        return friendsXids;
    }

    /**
     * Orders by start time with nulls last, then by getTypeSortOrder, then by venue name with
     * nulls last. For example, a dining item and a FastPass item with the same start time give
     * dining first, because 1 is less than 2.
     */
    private final class ItineraryComparator implements Comparator<ItineraryItem> {

        @Override
        public int compare(final ItineraryItem lhs, final ItineraryItem rhs) {
            // Names come from the facility name or the resort name. Any other item kind keeps null
            // and, with equal time and rank, sorts after named items.
            String venueName1 = null;
            String venueName2 = null;
            if (lhs instanceof ItineraryFacilityItem) {
                venueName1 = ((ItineraryFacilityItem) lhs).getFacilityName();
            } else if (lhs instanceof ResortItem) {
                venueName1 = ((ResortItem) lhs).getName();
            }

            if (rhs instanceof ItineraryFacilityItem) {
                venueName2 = ((ItineraryFacilityItem) rhs).getFacilityName();
            } else if (rhs instanceof ResortItem) {
                venueName2 = ((ResortItem) rhs).getName();
            }


            return ComparisonChain.start().compare(lhs.getStartDateTime(), rhs.getStartDateTime(),
                    Ordering.natural().nullsLast()).compare(getTypeSortOrder(lhs), getTypeSortOrder(rhs)).compare(
                    venueName1, venueName2, Ordering.natural().nullsLast()).result();
        }

    }

    /**
     * Ranks dining 1, FastPass 2, non-bookable 3, and every other type, resort included, 4.
     * findType must not return null here, because switching on a null enum throws
     * NullPointerException.
     */
    private static int getTypeSortOrder(final ItineraryItem item) {
        int result = 4;
        switch (ItineraryType.findType(item.getType())) {
            case FASTPASS_ITINERARY_TYPE:
                result = 2;
                break;
            case DINING_ITINERARY_TYPE:
                result = 1;
                break;
            case NON_BOOKABLE_ITINERARY_TYPE:
                result = 3;
                break;
        }
        return result;

    }

    /**
     * Turns a plan into its dashboard card using the view type from viewTypesMap; types with no
     * key give null, which the caller filters out.
     */
    private final class TransformItineraryItemDetailToRecyclerViewTypeFunction
            implements Function<ItineraryItem, RecyclerViewType> {

        public final ItineraryDashboardItem apply(final ItineraryItem itineraryItem) {
            ItineraryType type = ItineraryType.findType(itineraryItem.getType());
            ItineraryDashboardItem itineraryDashboardItem = null;

            if (viewTypesMap.containsKey(type)) {
                itineraryDashboardItem =
                        new ItineraryDashboardItem(itineraryItem, viewTypesMap.get(type));
            }
            return itineraryDashboardItem;
        }
    }

}
