/*
 * Turns dining API and DAO calls into event objects for the UI, and most operations store either
 * their result or the caught exception on the event they return. The reservation list fetches a
 * two-year window, drops past and locally cancelled reservations, then sorts and groups the rest
 * by day with their facilities attached. The cancel operation records confirmation numbers in an
 * in-memory set, and the list fetch reads and prunes that set under its own lock. Availability
 * search maps server availabilities to facility results with parsed times and sorts them by name,
 * and filterDiningSearchResults can narrow those results later. createDiningOrder yields the
 * DiningOrder that submitDiningOrder or updateDiningOrderAndBook then completes.
 */
package com.evtetec.wdpro.dine.ui.commons.service.manager;

import static com.google.common.base.Preconditions.checkNotNull;

import android.text.TextUtils;

import com.evtetec.wdpro.dine.models.DineBookingForm;
import com.evtetec.wdpro.dine.ui.commons.DineUtils;
import com.evtetec.wdpro.dine.ui.commons.dao.DiningFacilityDAO;
import com.evtetec.wdpro.dine.ui.commons.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.dine.ui.commons.model.DineSearchCalendarPresenter;
import com.evtetec.wdpro.dine.ui.commons.model.DineTime;
import com.evtetec.wdpro.dine.ui.commons.model.DiningAvailabilitySearchCriteria;
import com.evtetec.wdpro.dine.ui.commons.model.TimeIntervalDineTime;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationListItem;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.reservation.booking.model.DineBookingSearchResult;
import com.evtetec.wdpro.dine.ui.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.wdpro.dine.ui.reservation.modify.model.TimeSliderItem;
import com.evtetec.wdpro.dine.ui.util.CollectionsUtils;
import com.evtetec.wdpro.dine.ui.util.DiningTimesHelper;
import com.evtetec.wdpro.dine.ui.util.TimeUtility;
import com.evtetec.wdpro.dine.utils.CardPaymentMethodUtils;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.service.business.ItineraryType;
import com.evtetec.wdpro.service.business.dining.DineAvailabilityOffer;
import com.evtetec.wdpro.service.business.dining.DineOfferConflicts;
import com.evtetec.wdpro.service.business.dining.DineOrderConfirmation;
import com.evtetec.wdpro.service.business.dining.DiningApiClient;
import com.evtetec.wdpro.service.dto.GuestDTO;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.dining.DiningAvailabilities;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.DiningOrder;
import com.evtetec.wdpro.service.model.dining.DiningPaymentReference;
import com.evtetec.wdpro.service.model.dining.DiningReservationDetails;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.evtetec.wdpro.service.util.URLUtils;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no per-request state except the cancelled-number set. Every read or write of that set in
 * this class synchronizes on the set itself.
 */
public final class DineBookingManagerImpl implements DineBookingManager {

    private final DiningApiClient mDiningApiClient;

    private final DineAuthenticationManager mAuthenticationManager;

    private final DestinationCode mDestinationCode;

    private final DineSearchCalendarManager mDineSearchCalendarManager;

    /**
     * Looks up DiningFacility records by id for the reservation list, availability search and
     * conflict results. It is also read from the anonymous functions inside the search method.
     */
    final DiningFacilityDAO mDineFacilityDAO;

    /**
     * Used only as the DAO argument to FacilityFilter.filter when filtering search results.
     */
    private final FacilityDAO mFacilityDAO;

    /**
     * Attached to every FacilityFinderItem built while filtering, so the filter sees each search
     * result as a dining facility.
     */
    private final FacilityType mDiningFacilityType;
    /**
     * Passed through only to DiningApiClient.submitDiningOrder.
     */
    private final OAuthApiClient oAuthApiClient;

    /**
     * Length of the reservation window that fetchDiningReservationItemList requests, counted from
     * the start of the current day.
     */
    private static final int DEFAULT_RESERVATIONS_RANGE_PERIOD_IN_YEARS = 2;

    /**
     * Confirmation numbers of cancelled reservations, held in memory so that those reservations
     * can be filtered out of the fetched list. Numbers that the server no longer returns are
     * dropped, so the Set does not keep growing.
     */
    private final Set<String> mCancelledReservationConfirmationNumbers;

    public DineBookingManagerImpl(DiningFacilityDAO diningFacilityDAO, FacilityDAO facilityDAO,
                                  DineAuthenticationManager authenticationManager,
                                  OAuthApiClient oAuthApiClient,
                                  FacilityType diningFacilityType,
                                  DineSearchCalendarManager dineSearchCalendarManager,
                                  DiningApiClient diningApiClient, DestinationCode destinationCode) {
        // Only these four dependencies are null-checked. The facility DAO, OAuth client, facility
        // type and calendar manager are stored as given.
        checkNotNull(diningApiClient, "DiningApiClient is required.");
        checkNotNull(diningFacilityDAO, "DiningFacilityDAO is required.");
        checkNotNull(authenticationManager, "AuthenticationManager is required.");
        checkNotNull(destinationCode, "DestinationCode is required.");

        mDiningApiClient = diningApiClient;
        mDestinationCode = destinationCode;
        mDineFacilityDAO = diningFacilityDAO;
        mFacilityDAO = facilityDAO;
        mAuthenticationManager = authenticationManager;
        this.oAuthApiClient = oAuthApiClient;
        mDiningFacilityType = diningFacilityType;
        mDineSearchCalendarManager = dineSearchCalendarManager;
        // Starts empty for each instance, so a new manager knows nothing of cancellations made
        // through another one.
        mCancelledReservationConfirmationNumbers = new HashSet<>();
    }

    /**
     * Returns null, so nothing is produced here.
     */
    @Override
    public Object noCache() {
        return null;
    }

    @Override
    public Object preload() {
        return null;
    }

    @Override
    public DiningReservationItemListEvent fetchDiningReservationItemList() {
        // Only an IOException is stored on the event. A null profile makes checkNotNull throw a
        // NullPointerException out of this method.
        DiningReservationItemListEvent diningReservationItemListEvent = new DiningReservationItemListEvent();
        try {
            UserMinimumProfile userProfile = mAuthenticationManager.getUserMinimumProfile();
            checkNotNull(userProfile, "Profile is required.");

            ImmutableList<String> itineraryTypes = ImmutableList.of(ItineraryType.DINING_ITINERARY_TYPE);
            // Takes the current calendar day in the destination time zone, because the window's
            // start is that day's midnight.
            Calendar now = Calendar.getInstance(TimeUtility.destinationTimeZone);
            // Year, month and day are copied without hour or minute, so a call at 15:30 on day D
            // yields a start of 00:00 on day D.
            Calendar calendarStart = new GregorianCalendar(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            calendarStart.setTimeZone(now.getTimeZone());
            Date startDate = calendarStart.getTime();

            // The same calendar is moved forward, so the end is 00:00 on day D two years later.
            calendarStart.add(Calendar.YEAR, DEFAULT_RESERVATIONS_RANGE_PERIOD_IN_YEARS);
            Date endDate = calendarStart.getTime();
            // Only dining itineraries for the signed-in user's xid are requested. Server results
            // are then filtered locally and grouped, in that order.
            List<DiningItem> diningReservationItems = mDiningApiClient.fetchDiningReservationItems(mAuthenticationManager.getUserSwid(), ImmutableList.of(userProfile.getXid()), startDate, endDate, itineraryTypes, null , mDestinationCode);

            diningReservationItems = getUpcomingDiningReservationItems(diningReservationItems);
            List<DineReservationListItem> reservationListItems = getReservationsListItems(diningReservationItems);
            diningReservationItemListEvent.setResult(reservationListItems);

        } catch (IOException e) {
            diningReservationItemListEvent.setException(e);
        }
        return diningReservationItemListEvent;
    }

    /**
     * Filters out those reservations which confirmation number is in #mCancelledReservationConfirmationNumbers
     * and the ones which come from the server that are in the past.
     * @param diningReservationItems the reservations retrieved from server
     * @return the reservations that start after the current time and are not known to be cancelled
     */
    private List<DiningItem> getUpcomingDiningReservationItems(List<DiningItem> diningReservationItems) {
        // Both branches start from a new list, so callers always get a mutable non-null list, even
        // for null or empty input.
        List<DiningItem> validDiningReservationItems;
        if (CollectionsUtils.isNullOrEmpty(diningReservationItems)){
            validDiningReservationItems = new ArrayList<>();
        } else {
            validDiningReservationItems = new ArrayList<>();
            // Items are compared as instants against the moment of this call. A reservation that
            // started a minute ago is therefore dropped.
            Date today = Calendar.getInstance().getTime();
            // The loop reads a snapshot, so the lock is not held while iterating. Numbers no
            // longer returned are then removed from the shared set under the lock.
            Set<String> cancelledConfirmationNumbers = copyCancelledReservationConfirmationNumbers();
            Set<String> foundConfirmationNumbers = new HashSet<>();
            for (DiningItem dateDiningReservationItem : diningReservationItems) {
                String confirmationNumber = dateDiningReservationItem.getConfirmationNumber();
                // Items without a start time are excluded, but their confirmation numbers still
                // count as returned by the server.
                if (dateDiningReservationItem.getStartDateTime() != null
                        && dateDiningReservationItem.getStartDateTime().after(today)
                        && !cancelledConfirmationNumbers.contains(confirmationNumber)) {
                    validDiningReservationItems.add(dateDiningReservationItem);
                }
                // Every returned number is recorded, past ones included, so only numbers the
                // server has stopped sending are pruned.
                foundConfirmationNumbers.add(confirmationNumber);
            }
            // Example: with cancelled snapshot {A, B} and server numbers {A, C}, A is filtered out
            // and B is no longer returned, so only B is removed. A number added to the shared set
            // after the snapshot is absent from this difference and survives.
            Sets.SetView<String> cancelledConfirmationNumbersNoLongerReturned = Sets.difference(cancelledConfirmationNumbers, foundConfirmationNumbers);
            synchronized (mCancelledReservationConfirmationNumbers){
                mCancelledReservationConfirmationNumbers.removeAll(cancelledConfirmationNumbersNoLongerReturned);
            }
        }
        return validDiningReservationItems;
    }

    /**
     * Copies under the lock so callers can iterate without holding it while the cancel operation
     * keeps adding numbers.
     */
    private Set<String> copyCancelledReservationConfirmationNumbers() {
        synchronized (mCancelledReservationConfirmationNumbers){
            return new HashSet<>(mCancelledReservationConfirmationNumbers);
        }
    }

    /**
     * Builds one DineReservationListItem per calendar day. Each item holds its day's reservations
     * in start order, each paired with its facility.
     */
    private List<DineReservationListItem> getReservationsListItems(List<DiningItem> diningReservationItems) {

        List<DineReservationListItem> diningReservationListItems;
        if (CollectionsUtils.isNullOrEmpty(diningReservationItems)) {
            diningReservationListItems = new ArrayList<>();
        } else {

            // Sorts the caller's list in place. Grouping below only merges neighbours, so without
            // the sort one day could produce several groups.
            Collections.sort(diningReservationItems, DineUtils.ORDER_BY_RESERVATIONS_DATE);

            diningReservationListItems = new ArrayList<>();
            List<DineReservationItemPresenter> diningReservationsWithFacilities = new ArrayList<>();
            DineReservationListItem reservationListItem;

            String dateToGroup = null;
            String currentDate;
            Date currentDateTime;

            checkNotNull(diningReservationItems, "List of DiningReservationItem is required.");
            // Collects every facility id, repeats included, so all facilities can be fetched in
            // one DAO call rather than one per reservation.
            ImmutableList<String> dineFacilityIds = ImmutableList.copyOf(Collections2.transform(diningReservationItems, new Function<DiningItem, String>() {
                public String apply(final DiningItem in) {
                    return in.getFacilityId();
                }
            }));
            List<DiningFacility> dineFacilities = mDineFacilityDAO.getFacilitiesByIds(dineFacilityIds);
            ImmutableMap.Builder facilityMapBuilder = ImmutableMap.builder();
            for (DiningFacility dineFacility : dineFacilities) {
                facilityMapBuilder.put(dineFacility.id, dineFacility);
            }
            // Keyed by facility id so each reservation finds its facility by a map lookup.
            Map<String, DiningFacility> facilitiesMap = facilityMapBuilder.build();

            for (DiningItem diningReservationItem : diningReservationItems) {

                currentDateTime = diningReservationItem.getStartDateTime();

                // Items with no start time are skipped and appear in no group.
                if (currentDateTime != null) {

                    // The day key is this formatted string, so two reservations share a group only
                    // when their formatted dates match.
                    currentDate = TimeUtility.formatDate(currentDateTime, "MMM dd, yyyy");

                    // A new group starts whenever the day key changes. Example: reservations at
                    // 9:00 and 19:00 on one day, then 12:00 on the next, give two items holding
                    // two and one reservations.
                    if (!currentDate.equals(dateToGroup)) {

                        dateToGroup = currentDate;
                        diningReservationsWithFacilities = new ArrayList<>();

                        reservationListItem = new DineReservationListItem();
                        reservationListItem.mDayName = TimeUtility.getPresentationDayName(currentDateTime);
                        reservationListItem.mDate = dateToGroup;
                        // The list item keeps a reference to the group's list, so reservations
                        // added below after the item is stored still show up in it.
                        reservationListItem.mDiningReservationsWithFacilities = diningReservationsWithFacilities;

                        diningReservationListItems.add(reservationListItem);
                    }

                    DineReservationItemPresenter reservationWithFacility = new DineReservationItemPresenter();
                    // A reservation whose facility the DAO did not return keeps a null facility
                    // rather than being dropped.
                    reservationWithFacility.mDineFacility = (facilitiesMap.containsKey(diningReservationItem.getFacilityId())) ? facilitiesMap.get(diningReservationItem.getFacilityId()) : null;
                    reservationWithFacility.mDiningItem = diningReservationItem;

                    diningReservationsWithFacilities.add(reservationWithFacility);

                }
            }
        }

        return diningReservationListItems;
    }

    @Override
    public DineBookingSearchResultsEvent searchForDiningReservationsAvailability(DiningAvailabilitySearchCriteria searchCriteria) {
        checkNotNull(searchCriteria);

        DineBookingSearchResultsEvent searchResultsEvent = new DineBookingSearchResultsEvent();
        List<DineBookingSearchResult> searchResults;
        // The destination's oneSourceId is sent as the location for every search.
        String locationId = mDestinationCode.oneSourceId;
        try {
            // Any exception, including a null-pointer or runtime error, is caught below and stored
            // on the event.
            final DiningAvailabilities diningAvailabilities = mDiningApiClient.fetchDiningAvailabilities(locationId, searchCriteria.mDate, searchCriteria.mTimeType, searchCriteria.mTime, searchCriteria.mPartySize, searchCriteria.mFacetGroupId, searchCriteria.mFacetUrlFriendlyId, searchCriteria.mExtendedWindowReservations);

            final Collection<DiningAvailabilities.DiningAvailability> dineFacilityAvailabilities = diningAvailabilities.getAvailable();

            final String mFacilityId = searchCriteria.mFacilityId;

            if (CollectionsUtils.isNullOrEmpty(dineFacilityAvailabilities)) {
                searchResults = Collections.emptyList();
            } else {
                // Guava filter and transform return lazy views. Facility lookups and time parsing
                // run only when the views are copied into the ArrayList below.
                Collection<DineBookingSearchResult> filteredSearchResults = Collections2.filter(
                        Collections2.transform(
                                TextUtils.isEmpty(mFacilityId) ?
                                        dineFacilityAvailabilities :
                                        Collections2.filter(
                                                dineFacilityAvailabilities,
                                                new Predicate<DiningAvailabilities.DiningAvailability>() {
                                                    @Override
                                                    public boolean apply(final DiningAvailabilities.DiningAvailability input) {
                                                        return mFacilityId.equals(input.getId());
                                                    }
                                                }),
                                new Function<DiningAvailabilities.DiningAvailability, DineBookingSearchResult>() {
                                    @Override
                                    public DineBookingSearchResult apply(final DiningAvailabilities.DiningAvailability input) {
                                        DineBookingSearchResult searchResultItem = new DineBookingSearchResult();
                                        // Each result is built from the facility the DAO returns
                                        // for the availability id, and from the offers of the
                                        // first availability entry only.
                                        searchResultItem.mDineFacility = mDineFacilityDAO.getFacilityById(input.getId());
                                        if (!CollectionsUtils.isNullOrEmpty(input.getAvailabilities())) {
                                            searchResultItem.mAvailableTimes = getAvailableTimes(input.getAvailabilities().get(0).getOffers());
                                        }
                                        return searchResultItem;
                                    }
                                }
                        ),
                        new Predicate<DineBookingSearchResult>() {
                            @Override
                            public boolean apply(final DineBookingSearchResult input) {
                                // Results whose facility is unknown to the DAO, or that have no
                                // parseable times, are left out of the list.
                                return input != null && input.mDineFacility != null && !CollectionsUtils.isNullOrEmpty(input.mAvailableTimes);
                            }
                        });
                // Copying forces the lazy views once, giving a mutable list that Collections.sort
                // can reorder.
                searchResults = new ArrayList<>(filteredSearchResults);
                Collections.sort(searchResults,
                        new Comparator<DineBookingSearchResult>() {
                            @Override
                            public int compare(DineBookingSearchResult lhs, DineBookingSearchResult rhs) {
                                // Results are ordered by facility name with String.compareTo,
                                // which is case-sensitive.
                                return lhs.mDineFacility.name.compareTo(rhs.mDineFacility.name);
                            }
                        }
                );
            }
            searchResultsEvent.setResult(searchResults);

        } catch (Exception e) {
            DLog.e(e, "Error searching Dining Reservation Availability");
            searchResultsEvent.setResult(e);
        }
        return searchResultsEvent;
    }

    @Override
    public ConflictReservationItemsEvent getConflictReservationItems(String startDate, String startTime, String profileXid) {
        checkNotNull(startDate);
        checkNotNull(startTime);

        ConflictReservationItemsEvent conflictReservationItemsEvent = new ConflictReservationItemsEvent();

        DineConflictReservationItem dineConflictReservationItem = new DineConflictReservationItem();

        // The xid is passed with a ";type=xid" suffix appended to it.
        String formattedUserXid = profileXid + ";type=xid";

        try {
            DineOfferConflicts offerConflicts = mDiningApiClient.getConflictReservations(
                    mAuthenticationManager.getUserSwid(),
                    formattedUserXid, startDate, startTime, mDestinationCode
            );

            // The conflict value is copied even when no conflicting reservations come back.
            dineConflictReservationItem.conflict = offerConflicts.conflict;

            List<DiningItem> diningReservationItems = offerConflicts.dineReservationConflictItems;

            // FluentIterable.from throws on a null list. That error is caught below and stored on
            // the event, not returned as an empty conflict.
            ImmutableSet<String> dineFacilityIds = ImmutableSet.copyOf(FluentIterable.from(diningReservationItems).transform(new Function<DiningItem, String>() {
                public String apply(final DiningItem in) {
                    return in.getFacilityId();
                }
            }));

            // The distinct id set is used only to check that at least one conflicting reservation
            // exists.
            if (!dineFacilityIds.asList().isEmpty()) {
                for (DiningItem diningReservationItem : diningReservationItems) {
                    DineReservationItemPresenter reservationWithFacility = new DineReservationItemPresenter();
                    reservationWithFacility.mDiningItem = diningReservationItem;
                    // Facilities are looked up one reservation at a time here, unlike the batched
                    // lookup in the reservation list.
                    reservationWithFacility.mDineFacility = mDineFacilityDAO.getFacilityById(diningReservationItem.getFacilityId());
                    dineConflictReservationItem.mDiningReservationsWithFacilities.add(reservationWithFacility);
                }
            }

            conflictReservationItemsEvent.setResult(dineConflictReservationItem);
        } catch (IOException ioe) {
            DLog.e(ioe, "Error trying to select a Dine Offer");
            conflictReservationItemsEvent.setResult(ioe);
        } catch (Exception e) {
            DLog.e(e, "Error trying to select a Dine Offer, something weird happened");
            conflictReservationItemsEvent.setResult(e);
        }

        return conflictReservationItemsEvent;
    }

    @Override
    public CreateDiningOrderEvent createDiningOrder(String offerLink, String conflictId, String resortReservationId) {
        CreateDiningOrderEvent createDiningOrderEvent = new CreateDiningOrderEvent();

        try {
            // Only the part of oneSourceId before the first ';' is sent. With no ';', split
            // returns the whole string.
            String pcid = mDestinationCode.oneSourceId.split(";")[0];
            DiningOrder dineOrder = mDiningApiClient.createDineOrder(offerLink, pcid, conflictId, resortReservationId, mDestinationCode);
            createDiningOrderEvent.setResult(dineOrder);
        } catch (Exception e) {
            DLog.e(e, "Error trying to create Dine Order");
            createDiningOrderEvent.setResult(e);
        }
        return createDiningOrderEvent;
    }

    @Override
    public SubmitDiningOrderEvent submitDiningOrder(DineBookingForm dineBookingForm) {
        checkNotNull(dineBookingForm);
        checkNotNull(dineBookingForm.diningOrder);

        DiningOrder diningOrder = dineBookingForm.diningOrder;

        PaymentReference paymentReference;
        Card card;

        // A one-time payment reference takes priority over the profile. Otherwise the profile
        // account's first card payment method supplies both reference and card.
        if (dineBookingForm.oneTimePaymentReference != null) {
            paymentReference = dineBookingForm.oneTimePaymentReference;
            card = dineBookingForm.oneTimeCard;
        } else {
            CardPaymentMethod paymentMethod = CardPaymentMethodUtils.getFirstCardPaymentMethod(dineBookingForm.profilePaymentAccount);
            paymentReference = paymentMethod.getPaymentReference();
            card = paymentMethod.getCard();
        }
        // Sets the card's type on the card before it goes into the payment reference.
        DineUtils.setCreditCardType(card);

        // Both names default to empty strings, so an empty or missing holder name sends two empty
        // names.
        String[] names = {"", ""};

        String cardHolderName = card.getCardHolderName();
        if (!TextUtils.isEmpty(cardHolderName)) {
            // Trimming first keeps leading or trailing spaces from producing empty tokens.
            cardHolderName = cardHolderName.trim();
            String splittedCardHolderName[] = cardHolderName.split(" ");
            // Only the first two space-separated tokens are used. "First Middle Last" sends
            // "First" and "Middle", and a single word goes into the first name with an empty last
            // name.
            if (splittedCardHolderName.length >= 2) {
                names[0] = splittedCardHolderName[0];
                names[1] = splittedCardHolderName[1];
            } else if (splittedCardHolderName.length == 1) {
                names[0] = splittedCardHolderName[0];
            }
        }

        DiningPaymentReference dinePaymentReference = new DiningPaymentReference(paymentReference, card, names[0], names[1]);

        Guest.Builder ownerBuilder = new Guest.Builder();
        // The order owner comes from the form's contact fields, with exactly one email entry and
        // one phone entry.
        ownerBuilder.firstName(dineBookingForm.firstName)
                .lastName(dineBookingForm.lastName)
                .swid(dineBookingForm.swid);
        GuestDTO.EmailDTO.Builder emailBuilder = new GuestDTO.EmailDTO.Builder();
        emailBuilder.emailAddress = dineBookingForm.email;
        List<GuestDTO.EmailDTO> guestEmails = new LinkedList<>();
        guestEmails.add(emailBuilder.build());
        ownerBuilder.guestEmails(guestEmails);
        GuestDTO.PhoneDTO.Builder phoneBuilder = new GuestDTO.PhoneDTO.Builder();
        phoneBuilder.phoneNumber = dineBookingForm.phoneNumber;
        List<GuestDTO.PhoneDTO> guestPhones = new LinkedList<>();
        guestPhones.add(phoneBuilder.build());
        ownerBuilder.guestPhones(guestPhones);
        Guest owner = ownerBuilder.build();
        // The owner counts as one seat, so mPartySize - 1 guests are generated. A party of 4
        // yields 3 participants.
        List<Guest> participants = DineUtils.transformFriendsIntoGuests(DineUtils.createFakeGuests(dineBookingForm.bookingSelection.mPartySize - 1));

        SubmitDiningOrderEvent event = new SubmitDiningOrderEvent();
        try {
            // One API call carries the order, payment, owner and participants. Its confirmation or
            // any exception becomes the event result.
            DineOrderConfirmation dineOrderConfirmation = mDiningApiClient.submitDiningOrder(oAuthApiClient, diningOrder,
                    dinePaymentReference, owner, participants);
            event.setResult(dineOrderConfirmation);
        } catch (Exception e) {
            DLog.e("Something's not right. Error submitting the dine order", e);
            event.setResult(e);
        }

        return event;
    }

    @Override
    public FetchReservationDetailsCancelEvent fetchDiningReservationDetailsAndCancel(String confirmationNumber) {
        checkNotNull(confirmationNumber);

        FetchReservationDetailsCancelEvent fetchReservationDetailsCancelEvent = new FetchReservationDetailsCancelEvent();

        try {

            // Details are fetched first because they tell whether cancellation is allowed. Cancel
            // is never attempted when it is not.
            DiningReservationDetails dineReservationDetails = mDiningApiClient.getDiningReservationDetails(confirmationNumber, mDestinationCode);

            if(dineReservationDetails != null){
                // Starts true so a reservation that cannot be cancelled still reports success,
                // with cancelable false, meaning the details were fetched but nothing was
                // cancelled.
                boolean cancelResult = true;
                if (dineReservationDetails.isCancellationAvailable()) {
                    cancelResult = mDiningApiClient.cancelDiningReservation(confirmationNumber, mDestinationCode);
                    fetchReservationDetailsCancelEvent.cancelable = true;
                } else {
                    fetchReservationDetailsCancelEvent.cancelable = false;
                }
                fetchReservationDetailsCancelEvent.reservationDetails = dineReservationDetails;
                // The details are attached whether or not a cancel was attempted.
                fetchReservationDetailsCancelEvent.success = cancelResult;

                // A number is recorded only after an actual cancel call succeeded, so later list
                // fetches hide that reservation even if the server still returns it.
                if (cancelResult && fetchReservationDetailsCancelEvent.cancelable) {
                    synchronized (mCancelledReservationConfirmationNumbers){
                        mCancelledReservationConfirmationNumbers.add(confirmationNumber);
                    }
                }
            } else {
                // Null details give success false with no details, no result and no recorded
                // number.
                fetchReservationDetailsCancelEvent.success = false;
            }
        } catch (IOException e) {
            DLog.e(e, "Exception trying to retrieve the Dining Reservation Details and Cancel Reservation.");
            fetchReservationDetailsCancelEvent.setResult(e);
        }

        return fetchReservationDetailsCancelEvent;
    }

    @Override
    public DiningReservationDetailModifyEvent getDiningReservationDetailsModify(String confirmationNumber) {

        DiningReservationDetailModifyEvent diningReservationDetailModifyEvent = new DiningReservationDetailModifyEvent();

        try {

            // Passes the confirmation number through unchecked and returns the details as the
            // event result.
            DiningReservationDetails dineReservationDetails = mDiningApiClient.getDiningReservationDetails(confirmationNumber, mDestinationCode);

            diningReservationDetailModifyEvent.setResult(dineReservationDetails);
        } catch (IOException e) {
            DLog.e(e, "Exception trying to retrieve the Dining Reservation Details");
            diningReservationDetailModifyEvent.setResult(e);
        }

        return diningReservationDetailModifyEvent;
    }

    @Override
    public DiningSearchFilterEvent filterDiningSearchResults(List<DineBookingSearchResult> originalSearchResults, FacilityFilter facilityFilter) {
        DiningSearchFilterEvent diningSearchFilterEvent = new DiningSearchFilterEvent();

        // For null or empty input the event is returned without any result set.
        if (!CollectionsUtils.isNullOrEmpty(originalSearchResults)) {

            // Lists.transform is lazy, so each search result is converted to a FacilityFinderItem
            // only when the copy below iterates it.
            final List<FinderItem> mappedFinderItems = Lists.transform(
                    originalSearchResults,
                    new Function<DineBookingSearchResult, FinderItem>() {
                        public FinderItem apply(DineBookingSearchResult in) {
                            if (in == null) {
                                return null;
                            } else {
                                DiningFacility diningFacility = in.mDineFacility;

                                // The filter works on Facility items, so the needed fields are copied into one
                                Facility.Builder facilityBuilder = new Facility.Builder();
                                // Only id, name, ancestor resort, ancestor theme park and type are
                                // copied, so a filter can match on these fields alone.
                                facilityBuilder.id = diningFacility.id;
                                facilityBuilder.name = diningFacility.name;
                                facilityBuilder.ancestorResortId = diningFacility.ancestorResortId;
                                facilityBuilder.ancestorThemeParkId = diningFacility.ancestorThemeParkId;
                                facilityBuilder.type = diningFacility.type;
                                Facility facility = facilityBuilder.build();
                                return new FacilityFinderItem(facility, mDiningFacilityType);
                            }
                        }
                    }
            );

            ImmutableList<FinderItem> filteredFacilities;
            // With no filter, every mapped item passes and the original results come back in their
            // original order.
            if (facilityFilter == null) {
                filteredFacilities = ImmutableList.copyOf(mappedFinderItems);
            } else {
                filteredFacilities = ImmutableList.copyOf(facilityFilter.filter(mappedFinderItems, mFacilityDAO));
            }

            if (CollectionsUtils.isNullOrEmpty(filteredFacilities)) {
                diningSearchFilterEvent.setResult(new ArrayList<DineBookingSearchResult>());
            } else {

                // Only ids of the items that passed the filter are kept. The results are then
                // matched against them, because the filter returns FinderItems rather than search
                // results.
                final List<String> facilityIds = Lists.transform(
                        filteredFacilities,
                        new Function<FinderItem, String>() {
                            public String apply(FinderItem in) {
                                return in.getId();
                            }
                        }
                );
                Collection<DineBookingSearchResult> filteredSearchResults = Collections2.filter(
                        originalSearchResults,
                        new Predicate<DineBookingSearchResult>() {
                            @Override
                            public boolean apply(final DineBookingSearchResult input) {
                                // Keeps the original objects and their order. Each contains call
                                // scans the id list, so a result survives when its facility id
                                // matches any passing item.
                                return input != null && facilityIds.contains(input.mDineFacility.id);
                            }
                        }
                );
                diningSearchFilterEvent.setResult(new ArrayList<>(filteredSearchResults));
            }
        }

        return diningSearchFilterEvent;
    }

    /**
     * Returns an immutable map from parsed time to offer string, in the offers' order. Null or
     * empty input gives an empty immutable map.
     */
    static Map<DineTime, String> getAvailableTimes(List<DiningAvailabilities.Offer> offers) {
        Map<DineTime, String> availableTimes;
        if (CollectionsUtils.isNullOrEmpty(offers)) {
            availableTimes = Collections.emptyMap();
        } else {
            ImmutableMap.Builder<DineTime, String> builder = ImmutableMap.builder();
            for (DiningAvailabilities.Offer offer : offers) {
                try {
                    // An offer whose time fails to parse is logged and skipped, so the others
                    // still appear.
                    DineTime dineTime = new TimeIntervalDineTime(offer.getTime());
                    builder.put(dineTime, offer.getOffer());
                } catch (Exception e) {
                    DLog.e("Error encountered while parsing server time: " + offer.getTime(), e);
                }
            }
            // ImmutableMap.Builder.build throws if two offers produce equal DineTime keys. This
            // happens outside the per-offer try, so it reaches the caller.
            availableTimes = builder.build();
        }
        return availableTimes;
    }

    @Override
    public SearchCalendarInfoEvent retrieveSearchCalendarInfo(final String userSwid) {
        DineBookingManager.SearchCalendarInfoEvent event = new DineBookingManager.SearchCalendarInfoEvent();

        // Delegates entirely to the calendar manager. Nothing is caught here, so any runtime error
        // propagates.
        DineSearchCalendarPresenter dineSearchCalendarPresenter = mDineSearchCalendarManager.retrieveSearchCalendarInfo(userSwid);

        event.setResult(dineSearchCalendarPresenter);

        return event;
    }

    @Override
    public SearchCalendarInfoEvent retrieveSearchCalendarDefaultInfo() {
        SearchCalendarInfoEvent event = new SearchCalendarInfoEvent();

        // Builds a fixed default calendar of 180 days without calling any service.
        DineSearchCalendarPresenter dineSearchCalendarPresenter = new DineSearchCalendarPresenter();
        dineSearchCalendarPresenter.mCalendarDays = 180;

        event.setResult(dineSearchCalendarPresenter);

        return event;
    }

    @Override
    public DineAvailabilityEvent getDineAvailability(DiningItem item, final Date resetDate, int resetPartySize) {
        DineAvailabilityEvent dineAvailabilityEvent = new DineAvailabilityEvent();
        try {
            // The facility id sent is the part before the first ';', or the whole id when it has
            // none.
            String cmsId = item.getFacilityId().split(";")[0];

            String confirmationNumber = item.getConfirmationNumber();
            String swid = mAuthenticationManager.getUserSwid();
            // The existing reservation's confirmation number is sent with the new date and party
            // size, so availability is checked as a change to that booking.
            DineAvailabilityOffer dineAvailabilityOffer = mDiningApiClient.getDineAvailabilityOffer
                    (swid, confirmationNumber, cmsId, resetDate, resetPartySize, mDestinationCode);

            DineAvailabilityPresenter dineAvailabilityPresenter = new DineAvailabilityPresenter(dineAvailabilityOffer);
            dineAvailabilityEvent.setResult(dineAvailabilityPresenter);

        } catch (IOException e) {
            // Only an IOException is stored. Other failures, including a null facility id,
            // propagate.
            DLog.e(e, "Error trying to retrieve te Dine Availability");
            dineAvailabilityEvent.setResult(e);
        }

        return dineAvailabilityEvent;
    }


    @Override
    public ReservationTimesAvailableEvent getReservationTimesAvailableByDate(final DiningFacility selectedDiningLocation, Date date) {
        // Both arguments must be non-null, though the result built below does not depend on them.
        checkNotNull(selectedDiningLocation);
        checkNotNull(date);

        ReservationTimesAvailableEvent reservationTimesAvailableEvent = new ReservationTimesAvailableEvent();
        try {
            // One TimeSliderItem is produced for every DineTime from
            // DiningTimesHelper.getAllDineTimes, in that order.
            List<TimeSliderItem> timeSliderItems = FluentIterable.from(DiningTimesHelper.getAllDineTimes())
                    .transform(new Function<DineTime, TimeSliderItem>() {
                        public TimeSliderItem apply(final DineTime in) {
                            return new TimeSliderItem(in);
                        }
                    }).toList();

            reservationTimesAvailableEvent.setResult(timeSliderItems);
        } catch (Exception e) {
            DLog.e(e, "Exception trying to retrieve the modify Reservation available times");
            reservationTimesAvailableEvent.setResult(e);
        }
        return reservationTimesAvailableEvent;
    }

    @Override
    public UpdateDiningOrderAndBookEvent updateDiningOrderAndBook(Guest owner, List<Guest> participants, DiningOrder diningOrder) {
        checkNotNull(diningOrder);
        checkNotNull(owner);
        checkNotNull(participants);
        UpdateDiningOrderAndBookEvent updateDiningOrderEvent = new UpdateDiningOrderAndBookEvent();

        try {
            // The participants endpoint is taken from the order item's links under the key
            // "participants".
            String participantsUrl = URLUtils.getUrlFromMap(diningOrder.getItem().getLinks(), "participants");
            // Booking only proceeds after the participant update reports true. A false update sets
            // success false with no result and books nothing.
            boolean success = mDiningApiClient.updateDiningOrder(owner, participants, participantsUrl);

            if (success) {
                // The confirmation from the booking call becomes the event result.
                DineOrderConfirmation bookingConfirmation = mDiningApiClient.bookDiningOrder(diningOrder, owner);
                updateDiningOrderEvent.setResult(bookingConfirmation);
            } else {
                updateDiningOrderEvent.success = false;
            }
        } catch (IOException ioe) {
            DLog.e(ioe, "Error trying to update Dine Order");
            updateDiningOrderEvent.setResult(ioe);
        } catch (Exception e) {
            DLog.e(e, "Error trying to update Dine Order, something weird happened");
            updateDiningOrderEvent.setResult(e);
        }

        return updateDiningOrderEvent;
    }

    @Override
    public OneTimePaymentReferenceUpdatedEvent notifyOneTimePaymentReferenceUpdated(
            PaymentReference paymentReference, Card card) {
        OneTimePaymentReferenceUpdatedEvent oneTimePaymentReferenceUpdatedEvent = new OneTimePaymentReferenceUpdatedEvent();
        // A null reference leaves the event's result unset, while the card below is attached in
        // every case.
        if(paymentReference != null){
            oneTimePaymentReferenceUpdatedEvent.setResult(paymentReference);
        }
        oneTimePaymentReferenceUpdatedEvent.card = card;
        return oneTimePaymentReferenceUpdatedEvent;
    }
}
