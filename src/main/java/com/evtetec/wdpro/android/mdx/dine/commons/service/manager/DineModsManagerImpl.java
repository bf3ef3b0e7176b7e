/*
 * Builds the data behind the dining screens by calling the dining API client and the local
 * facility data access objects, and returns most outcomes wrapped in an event that carries either
 * the data or the caught exception. The main path builds the upcoming reservation list: it fetches
 * a two-year window of dining items, keeps those from today onward that have a participant guest,
 * sorts them, joins them with locally stored facilities, groups them by day, and fills each party
 * up to its size with placeholder guests. Other methods fetch, cancel or modify a reservation,
 * look up availability, create an order and then update its participants and book it, and look up
 * meal periods. When a requested date has no meal periods, the lookup falls back to today at the
 * same clock time. The methods share only the collaborators injected in the constructor.
 */
package com.evtetec.wdpro.android.mdx.dine.commons.service.manager;

import android.text.TextUtils;

import com.evtetec.wdpro.android.mdx.application.MdxSession;
import com.evtetec.wdpro.android.mdx.application.di.DataComponent;
import com.evtetec.wdpro.android.mdx.application.di.MdxComponent;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.dine.commons.DineUtils;
import com.evtetec.wdpro.android.mdx.dine.commons.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.android.mdx.dine.commons.model.DineFacility;
import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationListItem;
import com.evtetec.wdpro.android.mdx.dine.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.wdpro.android.mdx.utils.CollectionsUtils;
import com.evtetec.wdpro.android.mdx.utils.TimeUtility;
import com.evtetec.wdpro.android.mdx.views.time_picker.TimeSliderItem;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.friendsservices.model.FriendEntries;
import com.evtetec.wdpro.httpclient.ServerError;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.service.business.GuestRole;
import com.evtetec.wdpro.service.business.ItineraryType;
import com.evtetec.wdpro.service.business.dining.DineAvailabilityOffer;
import com.evtetec.wdpro.service.business.dining.DineOfferConflicts;
import com.evtetec.wdpro.service.business.dining.DineOrderConfirmation;
import com.evtetec.wdpro.service.business.dining.DiningApiClient;
import com.evtetec.wdpro.service.dto.LinkDTO;
import com.evtetec.wdpro.service.model.dining.DineOrder;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.DiningReservationDetails;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.google.common.base.Function;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.evtetec.wdpro.android.mdx.dine.reservation.common.DineFacilityUtils.getAvailableTimes;
import static com.evtetec.wdpro.android.mdx.utils.TimeUtility.DateTimeFormatterEnum.SERVICE_DATE_FORMAT;
import static com.evtetec.wdpro.android.mdx.utils.TimeUtility.DateTimeFormatterEnum.SERVICE_TIME_FORMAT;
import static com.evtetec.wdpro.android.mdx.utils.TimeUtility.getOrlandoCalendar;
import static com.evtetec.wdpro.service.business.DestinationCode.WDW;
import static com.evtetec.wdpro.service.business.ItineraryType.DINING_ITINERARY_TYPE;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;
import static com.google.common.collect.Lists.newArrayList;

/**
 * Manager implementation for Mods
 */
public final class DineModsManagerImpl implements DineModsManager {

/**
 * Set once in the constructor and only read by the methods below: time gives the trimmed current
 * calendar and date arithmetic, mSession gives the signed-in swid and xid, and dataComponent gives
 * the facility DAOs.
 */
private Time time; MdxSession mSession;
    DiningApiClient mDiningApiClient;
    DataComponent dataComponent;


    /**
     * Only the data component is taken from mdxComponent and stored; the component itself is not
     * kept.
     */
    public DineModsManagerImpl(final DiningApiClient diningApiClient,
                               final MdxComponent mdxComponent,
                               final MdxSession session,
            Time time) {
        this.mDiningApiClient = diningApiClient;
        dataComponent =  mdxComponent.getDataComponent();
        this.mSession = session;
        this.time = time;
    }

    /**
     * Returns null; this manager gives no value for this hook.
     */
    @Override
    public Object noCache() {
        return null;
    }

    /**
     * Returns null, like noCache.
     */
    @Override
    public Object preload() {
        return null;
    }

    /**
     * The result is a list of day headers, each holding that day's reservations in time order, or
     * an empty list when nothing survives the filters. An IOException from the fetch is logged and
     * stored as the result instead. swid and guestXids must be non-null, or checkNotNull throws
     * NullPointerException. managedFriends and user are used only when the fetch returns items.
     */
    @Override
    public FetchMyDiningReservationsWithFacilitiesEvent fetchDiningReservationsWithFacilities(String swid,
                                                                                               List<String> guestXids,
                                                                                               FriendEntries managedFriends,
                                                                                               final Friend user) {

        checkNotNull(swid);
        checkNotNull(guestXids);


        FetchMyDiningReservationsWithFacilitiesEvent event = new FetchMyDiningReservationsWithFacilitiesEvent();

        // Only dining itineraries are requested.
        List<ItineraryType> itineraryTypes = newArrayList(DINING_ITINERARY_TYPE);
        List<DineReservationListItem> diningItemsWithFacilities = new ArrayList<>();
        // The window runs from one year before to one year after today's trimmed date. For
        // example, a trimmed date D gives D minus one year to D plus one year. Past items in that
        // range are removed by the date predicate below.
        Date currentDate = time.getNowTrimedCalendar().getTime();
        Date startDate = time.addToDate(currentDate, Calendar.YEAR, -1);
        Date endDate = time.addToDate(currentDate, Calendar.YEAR, 1);

        try {
            List<DiningItem> diningItems = mDiningApiClient.fetchDiningReservationItems(swid, guestXids, startDate, endDate, itineraryTypes, GuestRole.PARTICIPANT_GUEST_ROLE, WDW);
            // Guard check
            if (!diningItems.isEmpty()) {
                // Keeps the reservations of today or later
                Predicate<DiningItem> areReservationsInTheFuture = new Predicate<DiningItem>() {
                    @Override
                    public boolean apply(DiningItem item) {
                        // The current time is read on each apply call. Because the same-day check
                        // comes first, a reservation earlier today is still kept. For example, at
                        // 14:00 a 09:00 item today passes, while an item at 23:00 yesterday fails
                        // both tests. Items with no start time are dropped.
                        Date nowInOrlando = TimeUtility.getNowInOrlando();
                        return item.getStartDateTime() != null && (TimeUtility.isSameDay(item.getStartDateTime(), nowInOrlando)
                                || item.getStartDateTime().after(nowInOrlando));
                    }
                };
                List<String> partyGuestXids = managedFriends.getXidsForManagedFriendsAndI(user.getXid());
                if (CollectionsUtils.isNullOrEmpty(partyGuestXids)) {
                    partyGuestXids = Arrays.asList(user.getXid());
                }
                // Keeps the reservations that have a participant guest with a xid
                Predicate<DiningItem> areReservationsOwner = new Predicate<DiningItem>() {
                    @Override
                    public boolean apply(DiningItem item) {
                        List<Guest> guests = item.getGuests();
                        if (!CollectionsUtils.isNullOrEmpty(guests)) {
                            item.getOwnerId();
                            // Passing null as the default makes find return null when no guest
                            // matches, instead of throwing NoSuchElementException. An item is kept
                            // when any guest has the participant role and a non-empty xid.
                            Guest participant = Iterables.find(guests, new Predicate<Guest>() {
                                @Override
                                public boolean apply(Guest guest) {
                                    List<String> roles = guest.getRoles();
                                    return !CollectionsUtils.isNullOrEmpty(roles) && roles.contains(GuestRole.PARTICIPANT_GUEST_ROLE.role)
                                            && !TextUtils.isEmpty(guest.getXid());
                                }
                            }, null);
                            if (participant != null) {
                                return true;
                            }
                        }
                        return false;
                    }
                };
                // Predicates.and checks the date test first and stops at the first false, so the
                // guest scan runs only for current items.
                Predicate<DiningItem> predicate = Predicates.and(areReservationsInTheFuture, areReservationsOwner);

                // Collections2.filter returns a filtered Collection view, not a List. Copying it
                // into an ArrayList gives a List that Collections.sort can reorder.
                diningItems = Lists.newArrayList(Collections2.filter(diningItems, predicate));

                // Sorting by date must come before grouping, because the loop below starts a new
                // day header whenever the formatted day changes. Unsorted items would split one
                // day into several headers.
                Collections.sort(diningItems, DineUtils.orderByReservationsDate);

                // Ask for the DineFacilities and add them to the fluent iterable list
                List<String> uniqueFacilityIDs = ImmutableSet.copyOf(FluentIterable.from(diningItems).transform(new Function<DiningItem, String>() {
                    @Override
                    public String apply(final DiningItem input) {
                        return input.getFacilityId();
                    }
                })).asList();
                // getMapFacilitiesSync rejects an empty list with checkState. When no items remain
                // after filtering, this branch is skipped and the result stays the empty list.
                if (!uniqueFacilityIDs.isEmpty()) {
                    Map<String, DineFacility> mapFacilities = getMapFacilitiesSync(uniqueFacilityIDs);
                    List<DineReservationListItem> days = new ArrayList<>();
                    List<DineReservationItemPresenter> reservations = new ArrayList<>();
                    // Holds the formatted day of the previous item. It starts as null so the first
                    // item always opens a new day header.
                    String start = null;

                    for (DiningItem input : diningItems) {
                        // The day key is formatted in Orlando time, so two items share a header
                        // only when their Orlando dates match. The header keeps a reference to the
                        // reservations list, so later add calls on that list fill the current
                        // header.
                        String current = TimeUtility.createOrlandoFormatter(TimeUtility.DateTimeFormatterEnum.SHORT_DAY_NAME_DATE_FORMAT)
                                .format(input.getStartDateTime());
                        if (!current.equals(start)) {
                            reservations = new ArrayList<>();
                            DineReservationListItem dateWithReservations = new DineReservationListItem();
                            dateWithReservations.mDayName = TimeUtility.getPresentationDayName(input.getStartDateTime());
                            dateWithReservations.mDate = current;
                            dateWithReservations.mDiningReservationsWithFacilities = reservations;
                            days.add(dateWithReservations);
                            start = current;
                        }
                        final DineReservationItemPresenter dinePresenter = new DineReservationItemPresenter();

                        // If the facility is not in the local store, mDineFacility stays null and
                        // the reservation is still listed.
                        if (mapFacilities.containsKey(input.getFacilityId())) {
                            dinePresenter.mDineFacility = mapFacilities.get(input.getFacilityId());
                        }
                        final List<Guest> guests = input.getGuests();
                        // The guest count from the party mix can be larger than the number of
                        // guests with an xid. The gap is filled with placeholders below.
                        int partySize = input.getPartyMix().getNumberOfGuests();

                        List<Friend> confirmedReservationParty = new ArrayList<>();

                        // Collect the xids of the guests in the reservation
                        final Set<String> guestsXids = new HashSet<>();
                        for (Guest guest : guests){
                            if (!TextUtils.isEmpty(guest.getXid())) {
                                guestsXids.add(guest.getXid());
                            }
                        }

                        //Add the signeduser if guests contains it
                        if (guestsXids.contains(user.getXid())){
                            confirmedReservationParty.add(user);
                        }
                        List<Friend> include = Lists.newArrayList(FluentIterable.from(managedFriends.friends).filter(new Predicate<Friend>() {
                            @Override
                            public boolean apply(Friend friend) {
                                return guestsXids.contains(friend.getXid());
                            }
                        }));
                        confirmedReservationParty.addAll(include);

                        dinePresenter.orderReservationParty(confirmedReservationParty);

                        // Fill the party up to its size with fake "Unregistered" friend objects
                        int delta = partySize - confirmedReservationParty.size();
                        confirmedReservationParty.addAll(DineUtils.createFakeGuests(delta, partySize));

                        dinePresenter.mReservationParty = confirmedReservationParty;
                        dinePresenter.mReservationItem = input;
                        reservations.add(dinePresenter);
                    }
                    // Replaces the empty default only when facilities were looked up. The headers
                    // are already filled through the shared list references.
                    diningItemsWithFacilities = days;
                }
            }
            event.setResult(diningItemsWithFacilities);
        } catch (IOException e) {
            DLog.e(e, "Exception trying to fetch dining reservation");
            event.setResult(e);
        }
        return event;
    }

    /**
     * Requires a non-null, non-empty id list: a null list throws NullPointerException and an empty
     * list throws IllegalStateException. A null map from the DAO is replaced by an empty HashMap,
     * so callers can call containsKey and get without a null check.
     */
    private Map<String, DineFacility> getMapFacilitiesSync(List<String> facilityIDs) {
        Map<String, DineFacility> mapFacilities;
        checkNotNull(facilityIDs);
        checkState(!facilityIDs.isEmpty());
        mapFacilities = dataComponent.getDineFacilityDAO().getFacilities(facilityIDs);
        if (mapFacilities == null){
            mapFacilities = Maps.newHashMap();
        }

        return mapFacilities;
    }

    /**
     * Looks up a single facility through the same DAO call used for lists. The result is null when
     * the id is not in the returned map. Any exception is stored as the result without being
     * logged.
     */
    @Override
    public DineFacilityEvent getDineFacility(String facilityId) {
        DineFacilityEvent event = new DineFacilityEvent();
        try {
            List<String> facilityIds = Lists.newArrayList(facilityId);
            Map<String, DineFacility> dineFacilities = dataComponent.getDineFacilityDAO().getFacilities(facilityIds);
            DineFacility dineFacility = dineFacilities.get(facilityId);
            event.setResult(dineFacility);
        } catch (Exception e) {
            event.setResult(e);
        }
        return event;
    }

    /**
     * Makes the same details request as fetchDiningReservationDetails. Only the event type
     * returned differs.
     */
    @Override
    public DiningReservationDetailModifyEvent getDiningReservationDetailsModify(String confirmationNumber) {
        DiningReservationDetailModifyEvent event = new DiningReservationDetailModifyEvent();
        try {
            DiningReservationDetails diningReservationDetails = mDiningApiClient.getDiningReservationDetails(confirmationNumber, WDW);
            event.setResult(diningReservationDetails);
        } catch (IOException e) {
            DLog.e(e, "Exception trying to retrieve the Dining Reservation Details");
            event.setResult(e);
        }

        return event;
    }

    /**
     * The result holds the facility's available times plus the original reservation time and the
     * newly selected time, so both appear in the slider even when the facility does not offer
     * them. The original entry is built from orlandoDate; originalReservationDate is only checked
     * for null. Whether equal times merge depends on the set's equality of TimeSliderItem.
     */
    @Override
    public ReservationTimesAvailableEvent getReservationTimesAvailableByDate(Date originalReservationDate, Date orlandoDate, Calendar comboNewTime, DineFacility dineFacility) {
        checkNotNull(originalReservationDate);
        ReservationTimesAvailableEvent reservationTimesAvailableEvent = new ReservationTimesAvailableEvent();

        try {
            Set<TimeSliderItem> availableTimes = getAvailableTimes(dineFacility);
            Calendar originalReservationCalendar = TimeUtility.convertToCalendar(orlandoDate);
            TimeSliderItem originalReservationSlider = new TimeSliderItem(originalReservationCalendar);
            availableTimes.add(originalReservationSlider);

            TimeSliderItem selectedTimeSlider = new TimeSliderItem(comboNewTime);
            availableTimes.add(selectedTimeSlider);
            // The list follows the set's iteration order. Any exception, including one from the
            // facility time lookup, is logged and stored as the result.
            reservationTimesAvailableEvent.setResult(Lists.newArrayList(availableTimes));
        } catch (Exception e) {
            DLog.e(e, "Exception trying to retrieve the modify Reservation available times");
            reservationTimesAvailableEvent.setResult(e);
        }

        return reservationTimesAvailableEvent;
    }

    /**
     * Fetches the details first and cancels only when they allow it. Null details give success
     * false with no details. When cancellation is available, cancelable is true and success is the
     * API result. When it is not available, cancelable is false and success is true, because the
     * fetch itself succeeded. An IOException is logged and stored as the result.
     */
    @Override
    public FetchReservationDetailsCancelEvent fetchDiningReservationDetailsAndCancel(String confirmationNumber) {
        checkNotNull(confirmationNumber);
        FetchReservationDetailsCancelEvent europaEvent = new FetchReservationDetailsCancelEvent();

        try {
            DiningReservationDetails diningReservationDetails = mDiningApiClient.getDiningReservationDetails(confirmationNumber, WDW);
            boolean result;
            boolean cancelable = true;

            if (diningReservationDetails != null) {
                if (diningReservationDetails.isCancellationAvailable()) {
                    result = mDiningApiClient.cancelDiningReservation(confirmationNumber, WDW);
                    cancelable = true;
                } else {
                    cancelable = false;
                    result = true;
                }
                europaEvent.reservationDetails = diningReservationDetails;
                europaEvent.cancelable = cancelable;
                europaEvent.success = result;
            } else {
                europaEvent.success = false;
            }
        } catch (IOException e) {
            DLog.e(e, "Exception trying to retrieve the Dining Reservation Details and Cancel Reservation.");
            europaEvent.setResult(e);
        }

        return europaEvent;
    }

    /**
     * Wraps the details or the logged IOException in the event.
     */
    @Override
    public DiningReservationDetailsEvent fetchDiningReservationDetails(String confirmationNumber) {
        DiningReservationDetailsEvent diningReservationDetailsEvent = new DiningReservationDetailsEvent();
        try {
            DiningReservationDetails diningReservationDetails = mDiningApiClient
                    .getDiningReservationDetails(confirmationNumber, WDW);
            diningReservationDetailsEvent.setResult(diningReservationDetails);
        } catch (IOException e) {
            DLog.e(e, "Exception trying to retrieve the Dining Reservation Details");
            diningReservationDetailsEvent.setResult(e);
        }
        return diningReservationDetailsEvent;
    }

    /**
     * Requests availability for the signed-in swid, the reservation's confirmation number and
     * facility, the given start time and party size. A successful response is wrapped in a
     * presenter.
     */
    @Override
    public DineAvailabilityEvent getDineAvailability(DiningItem diningItem, Calendar fromTime,
            int partySize) {
        DineAvailabilityEvent dineAvailabilityEvent = new DineAvailabilityEvent();
        try {

            // keep only the part of the identifier before the first ';'
            String restaurantId = diningItem.getFacilityId().split(";")[0];
            String reservationId = diningItem.getConfirmationNumber();
            Date fromDate = fromTime.getTime();

            DineAvailabilityOffer dineAvailability = mDiningApiClient
                    .getDineAvailabilityOffer(mSession.getSwid(), reservationId, restaurantId, fromDate,
                            partySize, WDW);
            DineAvailabilityPresenter dineAvailabilityPresenter = new DineAvailabilityPresenter(
                    dineAvailability);
            dineAvailabilityEvent.setResult(dineAvailabilityPresenter);
            
        } catch (UnSuccessStatusException use) {
            dineAvailabilityEvent.setResult(use);
            if(use.getError()!=null) {
                List<ServerError.Error> errors = use.getError().errors;
                for (ServerError.Error error : errors) {
                    if (!Strings.isNullOrEmpty(error.systemErrorCode) && error.systemErrorCode.equals("15580024001")) {
                        dineAvailabilityEvent.timeHasPassedError = true;
                    }
                }
            } 
        } catch (IOException e) {
            DLog.e(e, "Error trying to retrieve te Dine Availability");
            dineAvailabilityEvent.setResult(e);
        }
        return dineAvailabilityEvent;
    }

    /**
     * Creates an order from the selected offer's link, the trimmed restaurant id and the booking
     * resource link, passing an empty string as the fourth argument. An IOException is logged and
     * stored as the result.
     */
    @Override
    public CreateDineOrderEvent createDineOrder(Facility facility, DineAvailabilityPresenter.Offer selectedOffer, String bookingResourceLink) {
        CreateDineOrderEvent createDineOrderEvent = new CreateDineOrderEvent();

        try {
            // keep only the part of the identifier before the first ';'
            String restaurantId = facility.getAncestorDestinationId().split(";")[0];

            DineOrder dineOrder = mDiningApiClient
                    .createDiningOrder(selectedOffer.mLink, restaurantId, bookingResourceLink, "", WDW);
            createDineOrderEvent.setResult(dineOrder);
        } catch (IOException e) {
            DLog.e(e, "Error trying to create Dine Order");
            createDineOrderEvent.setResult(e);
        }

        return createDineOrderEvent;
    }

    /**
     * Two steps: the order's participants are updated first, and the order is booked only if that
     * update returns true. Otherwise success is false and there is no confirmation. The owner is
     * always sent separately from the guest list.
     */
    @Override
    public UpdateDiningOrderAndBookEvent updateDiningOrderAndBook(int selectedPartySize,
            final DineReservationItemPresenter reservationItemPresenter, DineOrder dineOrder) {

        checkNotNull(dineOrder);
        UpdateDiningOrderAndBookEvent updateDiningOrderEvent = new UpdateDiningOrderAndBookEvent();

        try {
            List<Guest> guests = new ArrayList<>();

            Guest owner = DineUtils.convertOwnerToGuest(reservationItemPresenter);
            // When the party size is unchanged, the existing party is reused without the owner,
            // including any placeholders it already holds.
            if (selectedPartySize == reservationItemPresenter.mReservationItem.getPartyMix().getNumberOfGuests()) {
                // The owner is sent separately, so it is left out of the party
                List<Friend> realFriends = Lists.newArrayList(FluentIterable.from(reservationItemPresenter.mReservationParty).filter(
                        new Predicate<Friend>() {
                            @Override
                            public boolean apply(Friend friend) {
                                return !Objects.equal(friend.getXid(), reservationItemPresenter.mReservationItem.getOwnerId());
                            }
                        }));
                guests = DineUtils.transformFriendsIntoGuests(realFriends);
            } else {
                // Reduce the party size by one because we are passing the Owner as a separated contact
                int delta = selectedPartySize - 1;
                if (delta > 0){
                    List<Friend> guestPartyWithOwnerFakeGuests = DineUtils.createFakeGuests(delta, selectedPartySize);
                    guests = DineUtils.transformFriendsIntoGuests(guestPartyWithOwnerFakeGuests);
                }
            }

            // The participants update goes to the href of the order's "participants" link. If that
            // link is missing, the resulting NullPointerException is caught by the general catch
            // below.
            Map<String, LinkDTO> links = dineOrder.getItem().getLinks();
            LinkDTO linkParticipantsOrder = links.get("participants");
            String href = linkParticipantsOrder.href;
            boolean result = false;
            
                result = mDiningApiClient.updateDiningOrder(owner, guests, href);

            if (result) {
                DineOrderConfirmation dineOrderConfirmation = mDiningApiClient.bookDiningOrder(dineOrder, owner);
                updateDiningOrderEvent.setResult(dineOrderConfirmation);
            } else {
                updateDiningOrderEvent.success = false;
            }

        } catch (IOException e) {
            DLog.e(e, "Error trying to update Dine Order");
            updateDiningOrderEvent.setResult(e);
        } catch (Exception throwable) {
            DLog.e(throwable, "Error trying to update Dine Order, something weird happened");
            updateDiningOrderEvent.setResult(throwable);
        }

        return updateDiningOrderEvent;
    }

    /**
     * success takes the API's boolean. An IOException is logged and stored as the result, and
     * success is then left to the event's default.
     */
    @Override
    public UpdateDiningGuestsEvent updatePartyGuests(String reservationNumber, List<Friend> guestParty) {
        UpdateDiningGuestsEvent updateDiningGuestsEvent = new UpdateDiningGuestsEvent();

        try {
            List<Guest> guests = DineUtils.transformFriendsIntoGuests(guestParty);

            boolean result = mDiningApiClient.updatePartyGuests(reservationNumber, guests, WDW);
            updateDiningGuestsEvent.success = result;
        } catch (IOException e) {
            DLog.e(e, "Error trying to assign dining guests");
            updateDiningGuestsEvent.setResult(e);
        }

        return updateDiningGuestsEvent;
    }

    /**
     * Both arguments must be non-null. If no meal periods cover the exact reservation time, the
     * lookup is repeated for today's Orlando date with the same hour, minute and second. For
     * example, a 19:30:00 reservation next month with no data is retried as today at 19:30:00. The
     * fallback list, which may also be empty or null, is returned as is.
     */
    @Override
    public DineFacilityMealPeriodsByHourEvent getDineFacilityMealPeriodsByHour(String facilityId,
            Calendar reservationTime) {
        checkNotNull(facilityId);
        checkNotNull(reservationTime);

        DineFacilityMealPeriodsByHourEvent event = new DineFacilityMealPeriodsByHourEvent();
        List<MealPeriod> mealPeriods = dataComponent.getFacilityDAO().getMealPeriodsByFacilityAndDateTime(
                facilityId, reservationTime);
        if (CollectionsUtils.isNullOrEmpty(mealPeriods)) {
            // this will make sure that if we have a reservation in a specific hour for a month in the future, we will still be able to show suggested meal periods if we have them for the same hour
            Calendar today = getOrlandoCalendar();
            today.set(Calendar.HOUR_OF_DAY, reservationTime.get(Calendar.HOUR_OF_DAY));
            today.set(Calendar.MINUTE, reservationTime.get(Calendar.MINUTE));
            today.set(Calendar.SECOND, reservationTime.get(Calendar.SECOND));
            mealPeriods = dataComponent.getFacilityDAO().getMealPeriodsByFacilityAndDateTime(facilityId,
                    today);
        }
        event.setResult(mealPeriods);
        return event;
    }

    /**
     * Same fallback as the by-hour lookup, but the retry uses the full current Orlando calendar,
     * because only the date matters here.
     */
    @Override
    public DineFacilityMealPeriodsByDateEvent getDineFacilityMealPeriodsByDate(String facilityId, Calendar dateTime) {
        checkNotNull(facilityId);
        checkNotNull(dateTime);

        DineFacilityMealPeriodsByDateEvent dineFacilityMealPeriodsEvent = new DineFacilityMealPeriodsByDateEvent();

        List<MealPeriod> mealPeriods = dataComponent.getFacilityDAO()
                .getMealPeriodsByFacilityAndDate(facilityId, dateTime);

        if (CollectionsUtils.isNullOrEmpty(mealPeriods)){
            // this will make sure that if we have a reservation for a month in the future, we will still be able to show suggested meal periods if we have them
            Calendar today = getOrlandoCalendar();
            mealPeriods = dataComponent.getFacilityDAO()
                    .getMealPeriodsByFacilityAndDate(facilityId, today);
        }
        dineFacilityMealPeriodsEvent.setResult(mealPeriods);

        return dineFacilityMealPeriodsEvent;
    }

    /**
     * Builds the conflict view for moving a reservation: it fetches the signed-in guest's
     * reservations that conflict at the new time, and keeps only those whose facility is in the
     * local store. Unlike the reservation list, items without a facility are dropped. It also
     * resolves the meal periods of the original and new times. success is set to true only after
     * every step completes; any exception becomes the result.
     */
    @Override
    public DineGeneralReservationConflictEvent getGeneralReservationConflicts(String facilityId,
            Calendar originalReservationTime, Calendar newReservationTime) {

        checkNotNull(facilityId);
        checkNotNull(originalReservationTime);
        checkNotNull(newReservationTime);

        DineGeneralReservationConflictEvent event = new DineGeneralReservationConflictEvent();
        try {
            // The date and time strings are formatted in Orlando time using the service formats
            // that the conflict request expects.
            String date = TimeUtility.createOrlandoFormatter(SERVICE_DATE_FORMAT).format(newReservationTime.getTime());

            String time = TimeUtility.createOrlandoFormatter(SERVICE_TIME_FORMAT).format(newReservationTime.getTime());

            // For example, a session xid of "ABC" becomes "ABC;type=xid".
            String xid = mSession.getXid() + ";type=xid";

            DineConflictReservationItem reservationWithFacilities = new DineConflictReservationItem();
            DineOfferConflicts conflictingReservations = mDiningApiClient.getConflictReservations(mSession.getSwid(), xid, date, time);
            reservationWithFacilities.conflict = conflictingReservations.conflict;
            List<DiningItem> diningItems = conflictingReservations.dineReservationConflictItems;

            // Ask for the DineFacilities and add them to the fluent iterable list
            List<String> uniqueFacilityIDs = ImmutableSet.copyOf(FluentIterable.from(diningItems).transform(new Function<DiningItem, String>() {
                @Override
                public String apply(final DiningItem input) {
                    return input.getFacilityId();
                }
            })).asList();
            if (!uniqueFacilityIDs.isEmpty()) {
                Map<String, DineFacility> mapFacilities = getMapFacilitiesSync(uniqueFacilityIDs);

                for (DiningItem diningItem : diningItems) {
                    if (mapFacilities.containsKey(diningItem.getFacilityId())) {
                        DineReservationItemPresenter dinePresenter = new DineReservationItemPresenter();
                        dinePresenter.mReservationItem = diningItem;
                        dinePresenter.mDineFacility = mapFacilities.get(diningItem.getFacilityId());
                        reservationWithFacilities.mDiningReservationsWithFacilities.add(dinePresenter);
                    }
                }
            }

            // Tries the exact date and time first, then today at the same clock time. Either meal
            // period can still be null if neither lookup finds one.
            MealPeriod originalMealPeriod = getFacilityMealPeriod(facilityId, originalReservationTime);
            if (originalMealPeriod == null) {
                originalMealPeriod = getTodayMealPeriod(facilityId, originalReservationTime);
            }

            MealPeriod newMealPeriod = getFacilityMealPeriod(facilityId, newReservationTime);
            if (newMealPeriod == null) {
                newMealPeriod = getTodayMealPeriod(facilityId, newReservationTime);
            }

            event.conflictReservationItem = reservationWithFacilities;
            event.originalMealPeriod = originalMealPeriod;
            event.newMealPeriod = newMealPeriod;
            event.success = true;
        } catch (Exception e) {
            event.setResult(e);
        }

        return event;
    }

    /**
     * Copies the hour, minute and second onto today's Orlando calendar and looks that up. For
     * example, a time two months ahead at 12:15:00 is queried as today at 12:15:00. Fields not
     * copied, such as milliseconds, keep the current calendar's values.
     */
    private MealPeriod getTodayMealPeriod(String facilityId, Calendar originalReservationTime) throws IOException, SQLException {
        MealPeriod mealPeriod;
        Calendar today = getOrlandoCalendar();
        today.set(Calendar.HOUR_OF_DAY, originalReservationTime.get(Calendar.HOUR_OF_DAY));
        today.set(Calendar.MINUTE, originalReservationTime.get(Calendar.MINUTE));
        today.set(Calendar.SECOND, originalReservationTime.get(Calendar.SECOND));
        mealPeriod = getFacilityMealPeriod(facilityId, today);
        return mealPeriod;
    }

    /**
     * Returns the first meal period in the DAO's order, or null when the list is null or empty.
     * Both arguments must be non-null.
     */
    private MealPeriod getFacilityMealPeriod(String facilityId, Calendar dateTime) throws IOException,
            SQLException {
        checkNotNull(facilityId);
        checkNotNull(dateTime);

        MealPeriod mealPeriod = null;
        List<MealPeriod> mealPeriods = dataComponent.getFacilityDAO()
                .getMealPeriodsByFacilityAndDateTime(facilityId, dateTime);

        if (!CollectionsUtils.isNullOrEmpty(mealPeriods)){
            mealPeriod = mealPeriods.get(0);
        }

        return mealPeriod;
    }

}
