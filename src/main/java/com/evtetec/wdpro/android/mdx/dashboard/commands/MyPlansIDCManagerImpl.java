/*
 * Builds the My Plans dashboard cards from the on-device itinerary cache. getPlansFromCache reads
 * the cache and mergeItemsOnCache merges service items into it. Both hand the resulting item list
 * to generateDashboardUIItems, which filters, converts and sorts the items and returns an event
 * holding at most three cards. The event's loadedFromCache flag records which path produced it.
 * The inner predicate decides which items count as upcoming for the signed-in user, using the
 * shared time and authentication fields.
 */
package com.evtetec.wdpro.android.mdx.dashboard.commands;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.dashboard.model.OrderCardItem;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.LoadItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.MergeDataInteractor;
import com.evtetec.wdpro.my_plans_ui.model.UIItineraryItem;
import com.evtetec.wdpro.my_plans_ui.util.ItineraryComparator;
import com.evtetec.wdpro.opp.dine.R;
import com.evtetec.wdpro.opp.dine.service.manager.OppDataStorageManager;
import com.evtetec.wdpro.opp.dine.service.model.OppOrderWrapper;
import com.evtetec.wdpro.park.dashboard.manager.DashboardManager;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;
import com.evtetec.wdpro.park.sync.Vendomatic;
import com.evtetec.wdpro.service.business.ItineraryType;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.fastpass.FastPassItem;
import com.evtetec.wdpro.service.model.fastpass.FastPassStatus;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class provides methods to interact with the Itinerary In Device Cache files, and transform the items to
 * UIItems.
 */
@Singleton
public final class MyPlansIDCManagerImpl implements MyPlansIDCManager {

    /**
     * Read both when building cards and inside the predicate, each time to get the signed-in
     * user's xid.
     */
    final AuthenticationManager authenticationManager;
    /**
     * Supplies the time zone and the getNowTrimedCalendar calendar that the predicate compares end
     * and start dates against.
     */
    final Time time;
    private LoadItineraryItemsInteractor loadItineraryItemsInteractor;
    private MergeDataInteractor mergeDataInteractor;
    private OppDataStorageManager oppDataStorageManager;
    private Vendomatic vendomatic;
    private Context context;
    private FacilityDAO facilityDAO;

    @Inject
    public MyPlansIDCManagerImpl(AuthenticationManager authenticationManager, Time time,
            OppDataStorageManager oppDataStorageManager,
            Vendomatic vendomatic,
            LoadItineraryItemsInteractor loadItineraryItemsInteractor,
            MergeDataInteractor mergeDataInteractor,
            Context context,
            FacilityDAO facilityDAO) {
        this.authenticationManager = authenticationManager;
        this.time = time;
        this.vendomatic = vendomatic;
        this.oppDataStorageManager = oppDataStorageManager;
        this.loadItineraryItemsInteractor = loadItineraryItemsInteractor;
        this.mergeDataInteractor = mergeDataInteractor;
        this.context = context;
        this.facilityDAO = facilityDAO;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DashboardManager.DashboardCardsEvent getPlansFromCache(DashboardSectionConfiguration dashboardSectionConfiguration) {
        // Starts empty so a failed cache read still yields an event, flagged as loaded from cache,
        // with at most the order card.
        List<ItineraryItem> itemsOnCache = new ArrayList<>();

        try {
            itemsOnCache = loadItineraryItemsInteractor.executeSync(true);
        } catch (Exception e) {
            DLog.e(e, "Exception while trying to load items from cache");
        }

        return generateDashboardUIItems(FluentIterable.from(itemsOnCache), true, dashboardSectionConfiguration);
    }

    @Override
    public DashboardManager.DashboardCardsEvent mergeItemsOnCache(ImmutableList<ItineraryItem> items, DashboardSectionConfiguration dashboardSectionConfiguration) {
        // On a merge exception the cards are built from the fetched items, still flagged as not
        // loaded from cache.
        List<ItineraryItem> itemsOnCacheAfterMerging = new ArrayList<>();
        try {
            itemsOnCacheAfterMerging = mergeDataInteractor.executeSync(items, true);
        } catch (Exception e) {
            DLog.e(e, "Exception while trying to load items from cache");
            itemsOnCacheAfterMerging = items;
        }

        return generateDashboardUIItems(FluentIterable.from(itemsOnCacheAfterMerging), false, dashboardSectionConfiguration);
    }

    private DashboardManager.DashboardCardsEvent generateDashboardUIItems(FluentIterable<ItineraryItem> itineraryItems,
            boolean loadedFromCache,
            DashboardSectionConfiguration dashboardSectionConfiguration) {
        List<RecyclerViewType> resultItineraries = new ArrayList<>();
        DashboardManager.DashboardCardsEvent resultEvent = new DashboardManager.DashboardCardsEvent();
        resultEvent.setResult(new DashboardManager.CardInfoResponse(resultItineraries, dashboardSectionConfiguration));

        // The cast assumes getUserData returns a UserMinimumProfile; its xid is passed to the
        // transformer for every item.
        final UserMinimumProfile userMinimumProfile = (UserMinimumProfile) authenticationManager.getUserData();
        // Non-bookable, dining and FastPass items compete for the single upcoming-plan card;
        // resort stays are handled separately below.
        FilterItineraryItemsPredicate filterItineraryItemsPredicate = new FilterItineraryItemsPredicate(ItineraryType.NON_BOOKABLE_ITINERARY_TYPE,
                ItineraryType.DINING_ITINERARY_TYPE,
                ItineraryType.FASTPASS_ITINERARY_TYPE);
        // copyOf materialises the lazy filter-transform chain and newArrayList makes it mutable,
        // because Collections.sort would throw UnsupportedOperationException on an ImmutableList.
        // The notNull filter drops items the transformer maps to null.
        List<UIItineraryItem> upcomingItineraryItems = Lists.newArrayList(ImmutableList.copyOf(itineraryItems
                .filter(filterItineraryItemsPredicate)
                .transform(UIItineraryItem.getItineraryItemToItineraryViewItemTransformer(userMinimumProfile.getXid(), 1))
                .filter(Predicates.notNull())));

        Collections.sort(upcomingItineraryItems, new ItineraryComparator());
        // The same source is traversed a second time with a resort-only predicate, so a resort
        // item never lands in the upcoming list.
        List<UIItineraryItem> resortReservations =
                Lists.newArrayList(ImmutableList.copyOf(itineraryItems
                        .filter(new FilterItineraryItemsPredicate(ItineraryType.RESORT_ITINERARY_TYPE))
                        .transform(UIItineraryItem.getItineraryItemToItineraryViewItemTransformer(userMinimumProfile.getXid(), 1))
                        .filter(Predicates.notNull())));
        Collections.sort(resortReservations, new ItineraryComparator());

        // Only the first sorted upcoming item becomes a card. Example: two dining reservations and
        // one FastPass pass the filter; after sorting, whichever the comparator puts first is
        // shown and the other two are dropped.
        if (!CollectionsUtils.isNullOrEmpty(upcomingItineraryItems)) {
            RecyclerViewType firstRow = upcomingItineraryItems.get(0);
            resultItineraries.add(firstRow);
            if (firstRow instanceof UIItineraryItem) {
                UIItineraryItem firstUIItineraryItem = (UIItineraryItem) firstRow;
                String facilityId = firstUIItineraryItem.facilityId;
                // The facility is looked up only for the item that is shown, and only when it has
                // an id; otherwise its facility field stays as the transformer left it.
                if (facilityId != null) {
                    firstUIItineraryItem.facility = facilityDAO.findWithId(facilityId);
                }
            }
        }

        // The order card goes between the upcoming-plan card and the resort card, and only when
        // the feature flag is on and the latest stored order reports valid data.
        if (vendomatic.isMobileOrderFeatureEnabled()) {
            final OppOrderWrapper oppOrderWrapper = oppDataStorageManager.readLatestOrderSynchronously();
            if (oppOrderWrapper != null && oppOrderWrapper.isDataValid()) {
                final Context context = this.context;
                final OrderCardItem item;
                if (oppOrderWrapper == null) {
                    item = null;
                } else {
                    OrderCardItem.Builder builder = new OrderCardItem.Builder();
                    builder.orderId = oppOrderWrapper.id;
                    builder.name = oppOrderWrapper.standName;
                    builder.locationLandArea = oppOrderWrapper.standLocationLandArea;
                    builder.locationParkResort = oppOrderWrapper.standLocationParkResort;
                    builder.state = oppOrderWrapper.orderState;
                    // The status text is always the placed-status string, whatever orderState
                    // holds.
                    builder.primaryStatus = context.getResources()
                            .getString(R.string.opp_dine_order_card_placed_status_text);
                    builder.productAnalyticsString = oppOrderWrapper.productAnalyticsString;
                    item = builder.build();
                }
                resultItineraries.add(item);
            }
        }

        // Example: with one upcoming dining item, a valid order and a resort stay, the list
        // becomes dining card, order card, resort card; with nothing upcoming and no order, it
        // holds just the resort card.
        if (!CollectionsUtils.isNullOrEmpty(resortReservations)) {
            resultItineraries.add(resortReservations.get(0));
        }

        // MyPlansCommand reads this flag to decide whether to chain into the service fetch.
        resultEvent.loadedFromCache = loadedFromCache;

        return resultEvent;
    }

    /**
     * Accepts items of the given types that are not past yet and include the current user as a guest.
     */
    final class FilterItineraryItemsPredicate implements Predicate<ItineraryItem>{
        /**
         * The types this predicate accepts; an item of any other type is rejected before any date
         * is read.
         */
        private List<ItineraryType> itineraryTypes;

        public FilterItineraryItemsPredicate(ItineraryType... itineraryTypes) {
            this.itineraryTypes = Lists.newArrayList(itineraryTypes);
        }

        @Override
        public boolean apply(final ItineraryItem itineraryItem) {
            final ItineraryType itineraryType = ItineraryType.findType(itineraryItem.getType());
            // An item whose type is not listed skips this block and reaches return false.
            if (itineraryTypes.contains(itineraryType)) {
                final boolean isPast;
                // Resort stays compare their end against the calendar from getNowTrimedCalendar,
                // while the other types compare against the current time in time.timezone.
                if (itineraryType == ItineraryType.RESORT_ITINERARY_TYPE) {
                    isPast = itineraryItem.getEndDateTime().before(time.getNowTrimedCalendar().getTime());
                } else if ((itineraryType == ItineraryType.FASTPASS_ITINERARY_TYPE) && itineraryItem instanceof FastPassItem
                        && ((FastPassItem) itineraryItem).getStatus() == FastPassStatus.REDEEMED) {
                    // A redeemed FastPass counts as past even if its end time is still ahead.
                    isPast = true;
                } else if (itineraryItem.getEndDateTime() != null) {
                    // Example: a dining reservation ending at 12:00, checked at 13:00 in
                    // time.timezone, is past and dropped.
                    isPast = itineraryItem.getEndDateTime().before(Calendar.getInstance(time.timezone).getTime());
                } else if (itineraryType == ItineraryType.DINING_ITINERARY_TYPE || itineraryType == ItineraryType.NON_BOOKABLE_ITINERARY_TYPE) {
                    // Dining and non-bookable items without an end time fall back to their start
                    // time; a FastPass with no end time that is not redeemed stays upcoming.
                    isPast = itineraryItem.getStartDateTime().before(Calendar.getInstance(time.timezone).getTime());
                } else {
                    isPast = false;
                }
                if (!isPast) {
                    // An upcoming item is kept only if one of its guests has the signed-in user's
                    // xid; the profile is read again from the authentication manager for each
                    // item.
                    return ImmutableList.copyOf(FluentIterable.from(itineraryItem.getGuests())
                            .transform(new Function<Guest, String>() {
                                @Override
                                public String apply(Guest guest) {
                                    // Maps each guest to its xid, to test whether the signed-in user is a guest.
                                    return guest.getXid();
                                }
                            }))
                            .contains(((UserMinimumProfile) authenticationManager.getUserData()).getXid());
                }
            }
            // Past items and unlisted types end here.
            return false;
        }
    }
}
