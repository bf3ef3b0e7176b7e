/*
 * Turns dining service calls and local facility and meal-period lookups into result events for the
 * UI layer. Each public method creates an event, calls DiningApiClient, a DAO or
 * MealPeriodRepository, and stores either the result or the caught exception on that event;
 * several methods check arguments before their try block, and those checks can still throw. One
 * piece of state is shared: the set of cancelled confirmation numbers, which the cancel flow adds
 * to and the upcoming-reservations fetch reads and prunes, always while holding the set's monitor.
 * Search results from searchForDiningReservationsAvailability can later be narrowed by
 * filterDiningSearchResults, which relies on each result carrying a facility.
 */
package com.evtetec.wdpro.dine.service.manager;

import static com.evtetec.wdpro.commons.utils.CollectionsUtils.isNullOrEmpty;
import static com.evtetec.wdpro.dine.util.DineUtils.ORDER_BY_RESERVATIONS_DATE;
import static com.evtetec.wdpro.dine.util.DineUtils.findMealPeriodForCalendar;
import static com.evtetec.wdpro.dine.util.DineUtils.getMealPeriodType;
import static com.evtetec.wdpro.dine.util.TimeUtility.createOrlandoFormatter;
import static com.evtetec.wdpro.dine.util.TimeUtility.formatDate;
import static com.evtetec.wdpro.dine.util.TimeUtility.getDestinationCalendar;
import static com.evtetec.wdpro.dine.util.TimeUtility.getOrlandoCalendar;
import static com.evtetec.wdpro.dine.util.TimeUtility.getPresentationDayName;
import static com.google.common.base.Preconditions.checkNotNull;

import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.dine.model.DineAvailabilityPresenter;
import com.evtetec.wdpro.dine.model.DineBookingForm;
import com.evtetec.wdpro.dine.model.DineBookingSearchResult;
import com.evtetec.wdpro.dine.model.DineBookingSelection;
import com.evtetec.wdpro.dine.model.DineConflictReservationItem;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DineReservationListItem;
import com.evtetec.wdpro.dine.model.DineSearchCalendarPresenter;
import com.evtetec.wdpro.dine.model.DineTime;
import com.evtetec.wdpro.dine.model.DiningAvailabilitySearchCriteria;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.model.NonOwnerFriendPredicate;
import com.evtetec.wdpro.dine.model.TimeIntervalDineTime;
import com.evtetec.wdpro.dine.model.TimeSliderItem;
import com.evtetec.wdpro.dine.model.dao.DiningFacilityDAO;
import com.evtetec.wdpro.dine.util.CardPaymentMethodUtils;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dine.util.DineUtils;
import com.evtetec.wdpro.dine.util.TimeUtility.DateTimeFormatterEnum;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.dao.FacilityDAO;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.MealPeriod;
import com.evtetec.wdpro.facility.repository.MealPeriodRepository;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FacilityFinderItem;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.ServerError;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.service.business.ItineraryType;
import com.evtetec.wdpro.service.business.dining.DineAvailabilityOffer;
import com.evtetec.wdpro.service.business.dining.DineOfferConflicts;
import com.evtetec.wdpro.service.business.dining.DineOrderConfirmation;
import com.evtetec.wdpro.service.business.dining.DiningApiClient;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.dining.DineOrder;
import com.evtetec.wdpro.service.model.dining.DiningAvailabilities;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.DiningOrder;
import com.evtetec.wdpro.service.model.dining.DiningOrderItem;
import com.evtetec.wdpro.service.model.dining.DiningPaymentReference;
import com.evtetec.wdpro.service.model.dining.DiningReservationDetails;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.service.model.itinerary.PartyMix;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.common.collect.Collections2;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Being a javax.inject singleton, one instance is shared by every injection point of the injector,
 * so all callers share one cancelled-number set.
 */
@Singleton
public final class DineBookingManagerImpl implements DineBookingManager {

	/** The number of years forward to fetch Dining reservations for. */
	private static final int DEFAULT_RESERVATIONS_RANGE_PERIOD_IN_YEARS = 2;

	/**
	 * Its oneSourceId is passed whole to the availability search, but only the text before the
	 * first ';' is used as the discovery order id when creating orders.
	 */
	private final DestinationCode mDestinationCode;
	/**
	 * Used only when submitting a dining order, where it is handed straight to
	 * DiningApiClient.submitDiningOrder.
	 */
	private final OAuthApiClient oAuthApiClient;

	/** The Dining API Client to use. */
	private final DiningApiClient mDiningApiClient;

	/**
	 * Package-private, so classes in this package can reach it; it serves every dining facility
	 * lookup and the meal-period and time-slider queries.
	 */
	final DiningFacilityDAO mDineFacilityDAO;

	/**
	 * Used only by FacilityFilter.filter when narrowing search results.
	 */
	private final FacilityDAO mFacilityDAO;

	/**
	 * retrieveSearchCalendarInfo hands its work to this manager unchanged.
	 */
	private final DineSearchCalendarManager mDineSearchCalendarManager;

	/**
	 * Given to every FacilityFinderItem built while filtering search results.
	 */
	private final FacilityType mDiningFacilityType;

	/**
	 * Queried three ways in getFacilityMealPeriod and getMealPeriodForDate: by date-time, by date,
	 * then by facility alone.
	 */
	private final MealPeriodRepository mMealPeriodRepository;

	private final Time time;

	/** Authentication manager which manages user identity, access tokens. */
	private final AuthenticationManager mAuthenticationManager;

	/**
	 * Confirmation numbers of reservations cancelled by the user. They are
	 * tracked so that cancelled reservations still returned by the service
	 * are left out of the upcoming reservations list.
	 */
	private final Set<String> mCancelledReservationConfirmationNumbers;

	/**
	 * Only the dining client, dining facility DAO, authentication manager and destination code are
	 * null-checked; the other dependencies are stored as given and fail only when first used.
	 */
	@Inject
	public DineBookingManagerImpl(final DiningFacilityDAO dineFacilityDAO, final FacilityDAO facilityDAO,
			final AuthenticationManager authenticationManager, final OAuthApiClient oAuthApiClient,
			@Named(value = "DiningFacilityType") final FacilityType diningFacilityType,
			final DineSearchCalendarManager dineResortReservationManager,
			final DiningApiClient diningApiClient, final DestinationCode destinationCode, final Time time,
			final MealPeriodRepository mealPeriodRepository) {

		checkNotNull(diningApiClient, "DiningApiClient is required.");
		checkNotNull(dineFacilityDAO, "DiningFacilityDAO is required.");
		checkNotNull(authenticationManager, "AuthenticationManager is required.");
		checkNotNull(destinationCode, "DestinationCode is required.");

		mDiningApiClient = diningApiClient;
		mDestinationCode = destinationCode;
		mDineFacilityDAO = dineFacilityDAO;
		mFacilityDAO = facilityDAO;
		mAuthenticationManager = authenticationManager;
		this.oAuthApiClient = oAuthApiClient;
		mDiningFacilityType = diningFacilityType;
		mDineSearchCalendarManager = dineResortReservationManager;
		// Starts empty for each instance and is kept only in memory.
		mCancelledReservationConfirmationNumbers = new HashSet<String>();
		mMealPeriodRepository = mealPeriodRepository;
		this.time = time;
	}

	@Override
	public DineBookingManager noCache() {
		return null;
	}

	@Override
	public DineBookingManager preload() {
		return null;
	}

	// fetch the upcoming reservations of the user
	@Override
	public DiningReservationItemListEvent fetchDiningReservationItemList() {
		// Only IOException is stored on the event; a missing profile makes checkNotNull throw
		// NullPointerException out of this method.
		DiningReservationItemListEvent event = new DiningReservationItemListEvent();

		try {
			final UserMinimumProfile userProfile = (UserMinimumProfile) mAuthenticationManager.getUserData();
			checkNotNull(userProfile, "Profile is required.");

			List<ItineraryType> itineraryTypes = ImmutableList.of(ItineraryType.DINING_ITINERARY_TYPE);
			final Calendar rightNow = getDestinationCalendar();

			// Copies only year, month and day from the destination calendar, so hour, minute,
			// second and millisecond are zero in the new calendar.
			final Calendar from = new GregorianCalendar(rightNow.get(Calendar.YEAR), rightNow.get(Calendar.MONTH), rightNow.get(Calendar.DATE));
			from.setTimeZone(rightNow.getTimeZone());

			// The start date is read before add() because add() changes the same calendar; reading
			// it afterwards would give the end of the range. With the two-year constant, the
			// window runs from today to the same day two years later.
			final Date fromDateTime = from.getTime();
			from.add(Calendar.YEAR, DEFAULT_RESERVATIONS_RANGE_PERIOD_IN_YEARS);
			final Date toDateTime = from.getTime();

			// The user's swid identifies the requester, and a one-element list with the profile's
			// xid names the guest whose reservations are wanted.
			final List<DiningItem> reservationsList = mDiningApiClient.fetchDiningReservationItems(
					mAuthenticationManager.getUserSwid(), ImmutableList.of(userProfile.getXid()), fromDateTime, toDateTime,
					itineraryTypes, null, mDestinationCode);
			// Filtering happens before grouping, because getReservationsListItems sorts the list
			// it receives in place.
			final List<DiningItem> upcomingReservationsList = getUpcomingDiningReservationItems(reservationsList);
			final List<DineReservationListItem> resList = getReservationsListItems(upcomingReservationsList);
			event.setResult(resList);

		}
		catch (IOException e) {
			event.setException(e);
		}

		return event;
	}

	/**
	 * Returns the future reservation items of the given list, leaving out the
	 * reservations the user has already cancelled.
	 * 
	 * @param diningItemList
	 */
	private List<DiningItem> getUpcomingDiningReservationItems(final List<DiningItem> diningItemList) {
		final List<DiningItem> upcomingReservations;

		// An empty or null input skips the pruning below, so the cancelled set is left unchanged
		// when the service returns nothing.
		if (CollectionsUtils.isNullOrEmpty(diningItemList)) {
			upcomingReservations = new ArrayList<>();
		}
		else {
			upcomingReservations = new ArrayList<>();
			// Date.after compares instants, so the zone of Calendar.getInstance() does not affect
			// which items count as future ones.
			final Date currDateTime = Calendar.getInstance().getTime();
			// A copy taken under the lock lets the loop run without holding it while a concurrent
			// cancel adds new numbers.
			final Set<String> lastCancelledReservations = copyCancelledReservationConfirmationNumbers();
			final Set<String> receivedReservationConfirmations = new HashSet<>();

			for (final DiningItem diningReservationItem : diningItemList) {
				final String confirmationNumber = diningReservationItem.getConfirmationNumber();

				// Filters out old reservations and reservations that have been
				// already canceled but we still fetch in the service list
				if (diningReservationItem.getStartDateTime() != null
						&& diningReservationItem.getStartDateTime().after(currDateTime)
						&& !lastCancelledReservations.contains(confirmationNumber)) {
					upcomingReservations.add(diningReservationItem);
				}

				// Every received number is recorded, including past and cancelled ones, because
				// pruning needs to know what the service still lists.
				receivedReservationConfirmations.add(confirmationNumber);
			}

			// Snapshot numbers the service no longer lists are removed, so that
			// mCancelledReservationConfirmationNumbers does not keep growing, while numbers added
			// since the snapshot are kept. A number drops out once the service stops listing it.
			synchronized (mCancelledReservationConfirmationNumbers) {
				// Example: snapshot {A, B}, received {A, C}; the difference is {B}, so B is
				// removed and A stays; a number D added after the snapshot is not in it and
				// therefore survives.
				mCancelledReservationConfirmationNumbers.removeAll(com.google.common.collect.Sets
						.difference(lastCancelledReservations, receivedReservationConfirmations));
			}

		}

		return upcomingReservations;

	}

	/**
	 * Returns a fresh HashSet built under the set's monitor, so callers can iterate it without
	 * locking.
	 */
	private Set<String> copyCancelledReservationConfirmationNumbers() {
		synchronized (mCancelledReservationConfirmationNumbers) {
			return new HashSet<>(mCancelledReservationConfirmationNumbers);
		}
	}

	/**
	 * Groups reservations into day headers, each holding presenters that pair an item with its
	 * facility. A new header starts whenever an item's formatted day differs from the previous
	 * one's, so grouping depends on the sort putting same-day items next to each other. Items
	 * without a start date are left out entirely.
	 */
	private List<DineReservationListItem> getReservationsListItems(final List<DiningItem> diningReservationItems) {
		final List<DineReservationListItem> resList;

		if (CollectionsUtils.isNullOrEmpty(diningReservationItems)) {
			resList = new ArrayList<>();
		}
		else {
			// sort reservation list by start date
			Collections.sort(diningReservationItems, ORDER_BY_RESERVATIONS_DATE);

			resList = new ArrayList<>();
			String lastDate = null;
			List<DineReservationItemPresenter> dineReservationWithFacilityList = new ArrayList<>();

			Preconditions.checkNotNull(diningReservationItems, "List of DiningReservationItem is required.");
			// The ids are collected, duplicates included, so that all facilities come from one DAO
			// call instead of one call per item.
			List<String> facilityIds = ImmutableList.copyOf(Collections2.transform(diningReservationItems, new Function<DiningItem, String>() {
				@Override
				public String apply(final DiningItem input) {
					return input.getFacilityId();
				}
			}));

			final List<DiningFacility> dineFacilityList = mDineFacilityDAO.getFacilitiesByIds(facilityIds);

			// Creating the map of dine facilities to use when adding the
			// corresponding facility info to each Dining Reservation Item
			final ImmutableMap.Builder<String, DiningFacility> mDineFacilityMapBuilder = new ImmutableMap.Builder<String, DiningFacility>();
			// ImmutableMap.Builder.build() throws IllegalArgumentException on a repeated key, so
			// this depends on the DAO returning each facility id once.
			for (final DiningFacility facility : dineFacilityList) {
				mDineFacilityMapBuilder.put(facility.id, facility);
			}
			final Map<String, DiningFacility> mDineFacilityMap = mDineFacilityMapBuilder.build();

			for (final DiningItem diningItem : diningReservationItems) {
				final Date diningStartDate = diningItem.getStartDateTime();
				if (diningStartDate != null) {
					// The formatted string is the grouping key at day precision: two reservations
					// on the same day at different hours give the same string.
					final String stDate = formatDate(diningStartDate, "MMM dd, yyyy");

					// check if there were reservations on this date yet or not
					if (!stDate.equals(lastDate)) {
						lastDate = stDate;
						// The header keeps a reference to this new list, so the items added
						// through this variable afterwards land under the current header.
						dineReservationWithFacilityList = new ArrayList<>();

						DineReservationListItem dineReservationListItem = new DineReservationListItem();
						dineReservationListItem.mDayName = getPresentationDayName(diningStartDate);
						dineReservationListItem.mDate = stDate;
						dineReservationListItem.mDiningReservationsWithFacilities = dineReservationWithFacilityList;

						resList.add(dineReservationListItem);
					}

					final DineReservationItemPresenter diningReservationWithFacility = new DineReservationItemPresenter();
					// When the DAO returned no facility for the id, the presenter keeps a null
					// facility but is still listed.
					if (mDineFacilityMap.containsKey(diningItem.getFacilityId())) {
						diningReservationWithFacility.mDineFacility = mDineFacilityMap.get(diningItem.getFacilityId());
					}
					diningReservationWithFacility.mDiningItem = diningItem;

					dineReservationWithFacilityList.add(diningReservationWithFacility);
				}
			}

		}

		return resList;
	}

	@Override
	public final DineBookingSearchResultsEvent searchForDiningReservationsAvailability(final DiningAvailabilitySearchCriteria searchCriteria) {
		// A null criteria throws here, outside the try block, instead of being stored on the
		// event.
		Preconditions.checkNotNull(searchCriteria);

		final DineBookingSearchResultsEvent event = new DineBookingSearchResultsEvent();
		final String oneSourceId = mDestinationCode.oneSourceId;

		try {
			final DiningAvailabilities diningAvailabilities = mDiningApiClient.fetchDiningAvailabilities(oneSourceId,
					searchCriteria.mDate, searchCriteria.mTimeType, searchCriteria.mTime, searchCriteria.mPartySize,
					searchCriteria.mFacetGroupId, searchCriteria.mFacetUrlFriendlyId,
					searchCriteria.mExtendedWindowReservations);

			final Collection<DiningAvailabilities.DiningAvailability> diningAvailabilityList = diningAvailabilities.getAvailable();
			final String facilityId = searchCriteria.mFacilityId;

			final List<DineBookingSearchResult> searchResultList;
			// When nothing is available, the result is the immutable Collections.emptyList();
			// otherwise it is a mutable ArrayList.
			if (isNullOrEmpty(diningAvailabilityList)) {
				// Return empty search result list
				searchResultList = Collections.emptyList();
			}
			else {
				// Perform search results filtering steps
				final Collection<DiningAvailabilities.DiningAvailability> filteredDiningAvailabilityList;
				// A null or empty facility id means no facility restriction; otherwise only
				// availabilities whose id equals it exactly are kept.
				if (Strings.isNullOrEmpty(facilityId)) {
					filteredDiningAvailabilityList = diningAvailabilityList;
				}
				else {
					filteredDiningAvailabilityList = Collections2.filter(diningAvailabilityList,
							new Predicate<DiningAvailabilities.DiningAvailability>() {
								@Override
								public boolean apply(final DiningAvailabilities.DiningAvailability diningAvailability) {
									return facilityId.equals(diningAvailability.getId());
								}
							});
				}

				// Collections2.transform and filter return lazy views, so the DAO lookup in apply
				// runs when the filtered view is iterated; copying it once into an ArrayList below
				// keeps those lookups from running again.
				final Collection<DineBookingSearchResult> transformedSearchResultCollection = Collections2.<DiningAvailabilities.DiningAvailability, DineBookingSearchResult> transform(
						filteredDiningAvailabilityList,
						new Function<DiningAvailabilities.DiningAvailability, DineBookingSearchResult>() {

							@Override
							public DineBookingSearchResult apply(final DiningAvailabilities.DiningAvailability input) {

								final DineBookingSearchResult dineBookingSearchResult = new DineBookingSearchResult();

								dineBookingSearchResult.mDineFacility = mDineFacilityDAO.getFacilityById(input.getId());
								if (!isNullOrEmpty(input.getAvailabilities())) {
									// Only the first availability entry's offers become times;
									// without any entry mAvailableTimes is left unset, and the
									// result is then dropped by the predicate below.
									dineBookingSearchResult.mAvailableTimes = getAvailableTimes(input.getAvailabilities().get(0).getOffers());
								}

								return dineBookingSearchResult;
							}

						});

				final Predicate<DineBookingSearchResult> filterPredicate = new Predicate<DineBookingSearchResult>() {

					@Override
					public boolean apply(final DineBookingSearchResult dineBookingSearchResult) {
						// A result survives only if the DAO knew its facility and at least one
						// offer time parsed, which also guarantees the non-null facility the name
						// sort needs.
						return dineBookingSearchResult != null && dineBookingSearchResult.mDineFacility != null
								&& !CollectionsUtils.isNullOrEmpty(dineBookingSearchResult.mAvailableTimes);
					}
				};

				final Collection<DineBookingSearchResult> filteredDineBookingSearchResults = Collections2.filter(
						transformedSearchResultCollection, filterPredicate);

				searchResultList = new ArrayList<>(filteredDineBookingSearchResults);

				// After filtering, sort the search results list and set the
				// list as result
				Collections.sort(searchResultList, new Comparator<DineBookingSearchResult>() {
					@Override
					public int compare(final DineBookingSearchResult searchResult1, final DineBookingSearchResult searchResult2) {
						return searchResult1.mDineFacility.name.compareTo(searchResult2.mDineFacility.name);
					}
				});
			}

			// Sets search results list as result
			event.setResult(searchResultList);
		}
		catch (final Exception e) {
			DLog.e(e, "Error searching Dining Reservation Availability");
			event.setException(e);
		}

		return event;
	}

	@Override
	public ConflictReservationItemsEvent getConflictReservationItems(final String date, final String time) {
		Preconditions.checkNotNull(date);
		Preconditions.checkNotNull(time);

		ConflictReservationItemsEvent event = new ConflictReservationItemsEvent();

		try {
			// A null profile causes a NullPointerException here, which the second catch stores on
			// the event.
			final UserMinimumProfile userProfile = (UserMinimumProfile) mAuthenticationManager.getUserData();
			final DineConflictReservationItem result = getConflictingReservationItem(date, time, userProfile.getXid());
			event.setResult(result);
		}
		catch (final IOException e) {
			DLog.e(e, "Error trying to select a Dine Offer");
			event.setException(e);
		}
		catch (final Exception ex) {
			DLog.e(ex, "Error trying to select a Dine Offer, something weird happened");
			event.setException(ex);
		}

		return event;
	}

	private DineConflictReservationItem getConflictingReservationItem(final String date, final String time, final String xid)
			throws IOException {
		DineConflictReservationItem reservationConflict = new DineConflictReservationItem();
		// The xid is sent with a ";type=xid" suffix appended, as the identifier given to
		// getConflictReservations.
		String xidWithType = xid + ";type=xid";
		final DineOfferConflicts dineOfferConflicts = mDiningApiClient.getConflictReservations(
				mAuthenticationManager.getUserSwid(), xidWithType, date, time, mDestinationCode);

		reservationConflict.conflict = dineOfferConflicts.conflict;
		List<DiningItem> diningConflictReservations = dineOfferConflicts.dineReservationConflictItems;
		boolean hasReservations;
		// True exactly when the conflict list has at least one item; mapping to a set of facility
		// ids changes only duplicates, not emptiness.
		if (ImmutableSet.<String> copyOf(FluentIterable.from(diningConflictReservations)

				.transform(new Function<DiningItem, String>() {
					public String apply(DiningItem input) {
						return input.getFacilityId();
					}
				}).toList()).asList().isEmpty()) {
			hasReservations = false;
		}
		else {
			hasReservations = true;
		}

		if (hasReservations) {
			for (DiningItem diningReservationItem : diningConflictReservations) {
				final DineReservationItemPresenter diningReservationWithFacility = new DineReservationItemPresenter();
				diningReservationWithFacility.mDiningItem = diningReservationItem;
				// Each conflict looks up its own facility; when the DAO has none, the presenter
				// keeps a null facility.
				final DiningFacility dineFacility = mDineFacilityDAO.getFacilityById(diningReservationItem.getFacilityId());
				diningReservationWithFacility.mDineFacility = dineFacility;

				reservationConflict.mDiningReservationsWithFacilities.add(diningReservationWithFacility);
			}
		}

		return reservationConflict;
	}

	/**
	 * Tries three lookups in order: meal periods at the exact date-time (first one wins), then
	 * periods for that date matched by findMealPeriodForCalendar, then all of the facility's
	 * periods matched the same way. Returns null when no step yields a match.
	 */
	private MealPeriod getFacilityMealPeriod(final String facilityId, final Calendar calendar) throws IOException {
		Preconditions.checkNotNull(facilityId);
		Preconditions.checkNotNull(calendar);

		MealPeriod result = null;

		List<MealPeriod> mealPeriods = mMealPeriodRepository.findByFacilityIdAndDateTime(facilityId, calendar);

		if (!CollectionsUtils.isNullOrEmpty(mealPeriods)) {
			result = mealPeriods.get(0);
		}
		else {

			// get the meal periods of the facility for that date and find
			// the right one
			mealPeriods = mMealPeriodRepository.findByFacilityIdAndDate(facilityId, calendar);
			if (isNullOrEmpty(mealPeriods)) {
				result = getMealPeriodForDate(facilityId, calendar);
			}
			else {
				Optional<MealPeriod> mealPeriodForCalendar = findMealPeriodForCalendar(mealPeriods, calendar);
				result = mealPeriodForCalendar.isPresent() ? mealPeriodForCalendar.get() : getMealPeriodForDate(
						facilityId, calendar);
			}
		}

		return result;
	}

	/**
	 * Last fallback in the chain: it searches every meal period of the facility, and orNull()
	 * turns a missing match into null.
	 */
	private MealPeriod getMealPeriodForDate(final String facilityId, final Calendar calendar) {
		MealPeriod result;
		// get all the mealPeriods for the facility and find the right one
		final List<MealPeriod> allMealPeriods = mMealPeriodRepository.findByFacilityId(facilityId);
		final Optional<MealPeriod> optional = findMealPeriodForCalendar(allMealPeriods, calendar);
		result = optional.orNull();
		return result;
	}

	@Override
	public DineGeneralReservationConflictEvent getGeneralReservationConflicts(final String facilityId,
			final Calendar calOriginalStartDateTime, final Calendar calStartDateTime) {
		Preconditions.checkNotNull(facilityId);
		Preconditions.checkNotNull(calOriginalStartDateTime);
		Preconditions.checkNotNull(calStartDateTime);

		DineGeneralReservationConflictEvent event = new DineGeneralReservationConflictEvent();

		try {
			// Conflicts are checked only for the new start, using date and time strings from the
			// Orlando formatters, while meal periods are looked up for both starts so the event
			// carries the original and the new one.
			final String dateStr = createOrlandoFormatter(DateTimeFormatterEnum.SERVICE_DATE_FORMAT).format(
					calStartDateTime.getTime());
			final String timeStr = createOrlandoFormatter(DateTimeFormatterEnum.SERVICE_TIME_FORMAT).format(
					calStartDateTime.getTime());
			final UserMinimumProfile userProfile = (UserMinimumProfile) mAuthenticationManager.getUserData();
			final DineConflictReservationItem result = getConflictingReservationItem(dateStr, timeStr,
					userProfile.getXid());

			final MealPeriod originalMealPeriod = getFacilityMealPeriod(facilityId, calOriginalStartDateTime);
			final MealPeriod newMealPeriod = getFacilityMealPeriod(facilityId, calStartDateTime);

			event.conflictReservationItem = result;
			event.originalMealPeriod = originalMealPeriod;
			event.newMealPeriod = newMealPeriod;
			// Set only after every step above finishes; any exception leaves success at its
			// default and stores the exception.
			event.success = true;

		}
		catch (Exception ex) {
			event.setException(ex);
		}

		return event;
	}

	/**
	 * Creates a Dine Order for the selected offer.
	 * 
	 * @param offerLink
	 *            link to the Offers
	 * @return CreateDiningOrderEvent{@link CreateDiningOrderEvent} event
	 *         containing the created {@link DiningOrder}, or the exception in
	 *         the event that something has failed.
	 */
	@Override
	public final CreateDiningOrderEvent createDiningOrder(final String offerLink, final String conflictResolutionIndicator,
			String resortReservationId) {

		final CreateDiningOrderEvent event = new CreateDiningOrderEvent();
		try {
			// Keeps the text before the first ';' of oneSourceId; for "abc;type=x" that is "abc",
			// and a value without ';' is used whole.
			String discoveryOrderId = mDestinationCode.oneSourceId.split(";")[0];
			DiningOrder result = mDiningApiClient.createDineOrder(offerLink, discoveryOrderId, conflictResolutionIndicator, resortReservationId,
					mDestinationCode);
			event.setResult(result);
		}
		catch (Exception e) {
			DLog.e(e, "Error trying to create Dine Order");
			event.setException(e);
		}

		return event;
	}

	/**
	 * submit {@link SubmitDiningOrderEvent} dining reservation
	 * 
	 * @param form
	 *            the dining booking form containing {@link DiningOrder} object
	 *            to be submitted.
	 */
	@Override
	public final SubmitDiningOrderEvent submitDiningOrder(final DineBookingForm form) {
		// Both checks run before the try block, so a null form or order throws instead of being
		// stored on the event.
		checkNotNull(form);
		checkNotNull(form.diningOrder);

		DiningOrder diningOrderToSubmit = form.diningOrder;

		PaymentReference paymentReference;
		Card card;

		// A one-time payment reference takes priority; otherwise the first card payment method of
		// the profile account supplies both reference and card.
		if (form.oneTimePaymentReference != null) {
			paymentReference = form.oneTimePaymentReference;
			card = form.oneTimeCard;
		}
		else {
			CardPaymentMethod cardPaymentMethod = CardPaymentMethodUtils.getFirstCardPaymentMethod(form.profilePaymentAccount);
			paymentReference = cardPaymentMethod.getPaymentReference();
			card = cardPaymentMethod.getCard();
		}

		// Sets the card's type on the card object itself before it is wrapped in the payment
		// reference.
		DineUtils.setCreditCardType(card);

		// Split the card holder name into first and last name
		String cardHolderName = card.getCardHolderName();
		String firstName = "";
		String lastName = "";
		if (!Strings.isNullOrEmpty(cardHolderName)) {
			// The trimmed holder name is split on single spaces: "First Last" gives first "First"
			// and last "Last", while a lone "First" gives first "First" and an empty last name.
			String[] names = cardHolderName.trim().split(" ");
			if (names.length >= 2) {
				firstName = names[0];
				lastName = names[1];
			}
			else if (names.length == 1) {
				firstName = names[0];
			}
		}

		DiningPaymentReference diningPaymentReference = new DiningPaymentReference(paymentReference, card, firstName,
				lastName);

		// Guest building runs outside the try block, so failures here propagate rather than
		// landing on the event.
		Guest guest = form.buildPrimaryGuest();
		final List<Guest> participants = form.getParticipants();
		final SubmitDiningOrderEvent event = new SubmitDiningOrderEvent();
		try {
			DineOrderConfirmation result = mDiningApiClient.submitDiningOrder(oAuthApiClient, diningOrderToSubmit,
					diningPaymentReference, guest, participants);

			event.setResult(result);

			DiningItem submittedItem = null;

			// Builds a local DiningItem mirroring the booked reservation from the submitted order
			// and the confirmation, so the caller has it on the event.
			DiningOrderItem item = diningOrderToSubmit.getItem();
			if (form != null && result != null && item != null) {
				List<DineOrderConfirmation.OrderItems.Entry> entries = result.orderItems.entries;
				if (!CollectionsUtils.isNullOrEmpty(entries)) {
					// Only the first confirmation entry supplies the confirmation number.
					DineOrderConfirmation.OrderItems.Entry entry = entries.get(0);

					DineBookingSelection selection = form.bookingSelection;
					DiningFacility dineFacility = selection.mDiningFacility;

					List<Guest> guests = form.getParticipants();
					guests.add(form.buildPrimaryGuest());

					DiningItem.Builder builder = new DiningItem.Builder();
					// The item id is the confirmation number with ";type=DINING" appended.
					builder.id(entry.confirmationNumber.concat(";type=DINING"));
					builder.type(item.getType());
					builder.startDateTime(item.getReservationDateTime());
					builder.facilityId(dineFacility.id);
					builder.facilityName(dineFacility.name);
					builder.resortArea(dineFacility.ancestorThemePark);
					builder.land(dineFacility.ancestorLand);
					builder.confirmationNumber(entry.confirmationNumber);
					builder.guests(guests);
					builder.ownerId(form.swid);
					builder.creditCardGuaranteed(true);
					builder.mealPeriod(getMealPeriodType(selection.mMealPeriod));
					builder.links(result.links);

					// The party mix records the selected party size as adults only.
					builder.partyMix(new PartyMix.Builder().adult(selection.mPartySize).build());
					submittedItem = builder.build();
				}
			}

			// Stays null when the confirmation has no entries or the order has no item, even
			// though the submit itself succeeded.
			event.submittedDiningItem = submittedItem;
		}
		catch (Exception e) {
			DLog.e("Something's not right. Error submitting the dine order", e);
			event.setException(e);
		}

		return event;
	}

	/**
	 * fetch dining reservations details and cancel the reservation.
	 * 
	 * @return FetchReservationDetailsCancelEvent{@link} event containing
	 *         {@link DiningReservationDetails} and Exception in the event that
	 *         something has failed.
	 */
	@Override
	public final FetchReservationDetailsCancelEvent fetchDiningReservationDetailsAndCancel(final String confirmationNumber) {
		checkNotNull(confirmationNumber);
		final FetchReservationDetailsCancelEvent event = new FetchReservationDetailsCancelEvent();
		DiningReservationDetails myDiningReservationDetails;

		try {
			myDiningReservationDetails = mDiningApiClient.getDiningReservationDetails(confirmationNumber, mDestinationCode);
			// success starts true, so a reservation that cannot be cancelled still reports
			// success; cancelable tells whether a cancel call was made.
			boolean success = true;

			if (myDiningReservationDetails != null) {
				if (myDiningReservationDetails.isCancellationAvailable()) {
					success = mDiningApiClient.cancelDiningReservation(confirmationNumber, mDestinationCode);
					event.cancelable = true;
				}
				else {
					event.cancelable = false;
				}

				event.reservationDetails = myDiningReservationDetails;
				event.success = success;

				// Recording the number keeps the reservation out of the next upcoming list, even
				// while the service still returns it. Only a cancelled reservation is recorded.
				if (success && event.cancelable) {
					// Add the canceled reservation's confirmation number to the set of canceled reservations
					synchronized (mCancelledReservationConfirmationNumbers) {
						mCancelledReservationConfirmationNumbers.add(confirmationNumber);
					}
				}
			}
			else {
				// Missing details count as failure without an exception.
				event.success = false;
			}
		}
		catch (IOException e) {
			DLog.e(e, "Exception trying to retrieve the Dining Reservation Details and Cancel Reservation.");
			event.setException(e);
		}

		return event;
	}

	/**
	 * get dining reservation details
	 * 
	 * @return DiningReservationDetailModifyEvent{@link} event containing
	 *         {@link DiningReservationDetails} and Exception in the event that
	 *         something has failed.
	 */

	@Override
	public DiningReservationDetailModifyEvent getDiningReservationDetailsModify(String confirmationNumber) {

		// No argument check; only IOException is stored, and other exceptions leave the method.
		DiningReservationDetailModifyEvent event = new DiningReservationDetailModifyEvent();

		try {

			final DiningReservationDetails details = mDiningApiClient.getDiningReservationDetails(confirmationNumber,
					mDestinationCode);
			event.setResult(details);

		}
		catch (IOException e) {
			DLog.e(e, "Exception trying to retrieve the Dining Reservation Details");
			event.setException(e);
		}

		return event;
	}

	/**
	 * update party guests
	 * 
	 * @return UpdateDiningGuestsEvent{@link} event telling whether the update
	 *         succeeded, and Exception in the event that something has failed.
	 */

	@Override
	public UpdateDiningGuestsEvent updatePartyGuests(String reservationNumber, List<Friend> friends) {

		UpdateDiningGuestsEvent event = new UpdateDiningGuestsEvent();
		try {

			// Friends are converted to guests before the call, and the service's boolean answer
			// becomes the event's success flag.
			List<Guest> guests = DineUtils.transformFriendsIntoGuests(friends);
			boolean success = mDiningApiClient.updatePartyGuests(reservationNumber, guests, mDestinationCode);
			event.success = success;
		}
		catch (IOException e) {
			DLog.e(e, "Error trying to assign dining guests");
			event.setException(e);
		}

		return event;
	}

	/**
	 * Filter previous {@link DiningSearchFilterEvent} dining search results
	 * according to the latest updated facility filters.
	 * 
	 * @param originalSearchResults
	 *            The original list of {@link DineBookingSearchResult}.
	 * @param facilityFilter
	 *            The latest selected/updated {@link FacilityFilter} filters.
	 */
	@Override
	public final DiningSearchFilterEvent filterDiningSearchResults(final List<DineBookingSearchResult> originalSearchResults, final FacilityFilter facilityFilter) {
		// A null or empty input returns the event with no result set at all, not an empty list.
		final DiningSearchFilterEvent event = new DiningSearchFilterEvent();

		if (!CollectionsUtils.isNullOrEmpty(originalSearchResults)) {
			final List<FinderItem> originalSearchFinderItems = Lists.transform(originalSearchResults,
					new Function<DineBookingSearchResult, FinderItem>() {
						@Override
						public FinderItem apply(final DineBookingSearchResult dineBookingSearchResult) {
							final FinderItem finderItem;

							// Null results map to null finder items, so positions stay aligned
							// with the original list.
							if (dineBookingSearchResult == null) {
								finderItem = null;
							}
							else {
								final DiningFacility dineFacility = dineBookingSearchResult.mDineFacility;
								// Copies only the facility fields the filter needs into a
								// Facility, then wraps it with the dining facets and the dining
								// facility type.
								final Facility facility = new Facility.Builder().id(dineFacility.id).name(dineFacility.name)
										.ancestorEntertainmentVenue(dineFacility.ancestorEntertainmentVenue).ancestorEntertainmentVenueId(dineFacility.ancestorEntertainmentVenueId)
										.ancestorResortId(dineFacility.ancestorResortId).ancestorThemeParkId(dineFacility.ancestorThemeParkId).type(dineFacility.type)
										.build();
								finderItem = new FacilityFinderItem(facility, dineFacility.facilityFacets, mDiningFacilityType);
							}

							return finderItem;
						}
					});

			final List<FinderItem> filteredSearchFinderItems;
			if (facilityFilter == null) {
				// Without a filter every finder item is kept.
				filteredSearchFinderItems = ImmutableList.copyOf(originalSearchFinderItems);
			}
			else {
				filteredSearchFinderItems = ImmutableList.copyOf(facilityFilter.filter(originalSearchFinderItems, mFacilityDAO));
			}

			final List<DineBookingSearchResult> filteredSearchResults = new ArrayList<>();
			if (CollectionsUtils.isNullOrEmpty(filteredSearchFinderItems)) {
				event.setResult(filteredSearchResults);
			}
			else {
				// The ids of the finder items that passed decide which original results survive.
				final List<String> filteredSearchFinderItemIds = Lists.transform(filteredSearchFinderItems,
						new Function<FinderItem, String>() {
							@Override
							public String apply(final FinderItem finderItem) {
								return finderItem.getId();
							}
						});

				// The original results are filtered rather than rebuilt from finder items, so
				// survivors keep their original order and objects.
				final Collection<DineBookingSearchResult> filteredSearchResultCollection = Collections2.filter(originalSearchResults,
						new Predicate<DineBookingSearchResult>() {

							@Override
							public boolean apply(DineBookingSearchResult input) {
								// Results from searchForDiningReservationsAvailability always
								// carry a facility, since that search drops any without one.
								return input != null && filteredSearchFinderItemIds.contains(input.mDineFacility.id);
							}
						});
				filteredSearchResults.addAll(filteredSearchResultCollection);
				event.setResult(filteredSearchResults);
			}
		}

		return event;
	}

	/**
	 * Retrieves a {@link DiningFacility}
	 * 
	 * @param facilityId
	 *            The id of the facility
	 */
	@Override
	public final DineFacilityEvent getDineFacility(final String facilityId) {
		// When the DAO finds nothing, the event carries no result and no exception.
		final DineFacilityEvent event = new DineFacilityEvent();
		try {
			DiningFacility result = mDineFacilityDAO.getFacilityById(facilityId);
			if (result != null) {
				event.setResult(result);
			}
		}
		catch (Exception exception) {
			event.setException(exception);
		}
		return event;
	}

	/**
	 * Retrieves the {@link DineFacilityMealPeriodsByHourEvent} with the meal
	 * periods of the Facility at the given date and hour.
	 * 
	 * @param facilityId
	 * @param dateHour
	 */
	@Override
	public final DineFacilityMealPeriodsByHourEvent getDineFacilityMealPeriodsByHour(final String facilityId,
			final Calendar dateHour) {
		checkNotNull(facilityId);
		checkNotNull(dateHour);

		final DineFacilityMealPeriodsByHourEvent event = new DineFacilityMealPeriodsByHourEvent();
		// No try block here, so DAO exceptions leave the method.
		List<MealPeriod> result = mDineFacilityDAO.getMealPeriodsByFacilityAndDateTime(facilityId, dateHour);
		if (isNullOrEmpty(result)) {
			// retry with today's date in orlando at the same time of day
			Calendar orlandoNow = getOrlandoCalendar();
			orlandoNow.set(Calendar.HOUR_OF_DAY, dateHour.get(Calendar.HOUR_OF_DAY));
			orlandoNow.set(Calendar.MINUTE, dateHour.get(Calendar.MINUTE));
			orlandoNow.set(Calendar.SECOND, dateHour.get(Calendar.SECOND));

			result = mDineFacilityDAO.getMealPeriodsByFacilityAndDateTime(facilityId, orlandoNow);
		}

		event.setResult(result);

		return event;
	}

	/**
	 * Retrieves dining reservation details.
	 * 
	 * @param confirmationNumber
	 *            The reservation's confirmation number
	 */
	@Override
	public DiningReservationDetailsEvent fetchDiningReservationDetails(String confirmationNumber) {

		// Only IOException is stored on the event; other exceptions propagate.
		final DiningReservationDetailsEvent event = new DiningReservationDetailsEvent();
		DiningReservationDetails details;
		try {
			details = mDiningApiClient.getDiningReservationDetails(confirmationNumber, mDestinationCode);

			event.setResult(details);

		}
		catch (IOException e) {
			DLog.e(e, "Exception trying to retrieve the Dining Reservation Details");
			event.setException(e);
		}

		return event;

	}

	/**
	 * create the dine order
	 * 
	 * @param offer
	 *            the offer
	 * @param conflictId
	 *            the conflictId
	 * @return the CreateDineOrderEvent
	 */
	@Override
	public CreateDineOrderEvent createDineOrder(DineAvailabilityPresenter.Offer offer, String conflictId) {

		final CreateDineOrderEvent event = new CreateDineOrderEvent();
		try {
			// Uses the same oneSourceId prefix as createDiningOrder above and passes an empty
			// string as the resort reservation id.
			String discoveryOrderId = mDestinationCode.oneSourceId.split(";")[0];
			final DineOrder result = mDiningApiClient.createDiningOrder(offer.mLink, discoveryOrderId, conflictId, "",
					mDestinationCode);

			event.setResult(result);
		}
		catch (IOException e) {
			DLog.e(e, "Error trying to create Dine Order");
			event.setException(e);
		}

		return event;
	}

	/**
	 * update the dine order and book it
	 * 
	 * @param newPartySize
	 *            new party size
	 * @param dineReservationWithFacility
	 *            the dine reservation info
	 * @param dineOrder
	 *            dine order
	 * @return the UpdateDiningOrderAndBookEvent
	 */
	@Override
	public UpdateDiningOrderAndBookEvent updateDiningOrderAndBook(final int newPartySize,
			final DineReservationItemPresenter dineReservationWithFacility, final DineOrder dineOrder) {
		// Only the order is null-checked; a null reservation presenter fails inside the try block
		// and is stored as the exception.
		checkNotNull(dineOrder);

		UpdateDiningOrderAndBookEvent event = new UpdateDiningOrderAndBookEvent();
		try {
			List<Guest> guests = new ArrayList<>();

			final Guest ownerGuest = DineUtils.convertOwnerToGuest(dineReservationWithFacility);
			// When the size is unchanged, the existing party minus the owner is sent back.
			// Otherwise placeholder guests are generated: newPartySize 4 gives 3 placeholders, and
			// 1 or less gives none, leaving only the owner.
			if (newPartySize == dineReservationWithFacility.mDiningItem.getPartyMix().getNumberOfGuests()) {
				ArrayList<Friend> participants = Lists.newArrayList(FluentIterable.from(dineReservationWithFacility.mReservationParty)
						.filter(new NonOwnerFriendPredicate(dineReservationWithFacility)));
				guests = DineUtils.transformFriendsIntoGuests(participants);
			}
			else {
				int participantsNumber = newPartySize - 1;
				if (participantsNumber > 0) {
					List<Friend> fakeFriends = DineUtils.createFakeGuests(participantsNumber, newPartySize);
					guests = DineUtils.transformFriendsIntoGuests(fakeFriends);
				}
			}

			// The order item must have a "participants" link; if it is absent, reading href throws
			// NullPointerException, which the catch stores on the event.
			String updateParticipantsUrl = dineOrder.getItem().getLinks().get("participants").href;

			// Booking runs only after the participant update succeeds; a failed update sets
			// success false with no exception.
			boolean success = mDiningApiClient.updateDiningOrder(ownerGuest, guests, updateParticipantsUrl);
			if (success) {
				final DineOrderConfirmation result = mDiningApiClient.bookDiningOrder(dineOrder, ownerGuest);
				event.setResult(result);
			}
			else {
				event.success = false;
			}
		}
		catch (Exception ex) {
			DLog.e(ex, "Error trying to update Dine Order, something weird happened");
			event.setException(ex);
		}
		return event;
	}

	/**
	 * Returns a map with the "key" as the offer time and the "value" as the
	 * offer. The offer time is represented as a {@link TimeIntervalDineTime}.
	 *
	 * @param offers
	 *            the list of offers for a given day.
	 */
	static Map<DineTime, String> getAvailableTimes(final List<DiningAvailabilities.Offer> offers) {
		// Maps each parsed offer time to its offer string. Offers whose time fails to parse are
		// logged and skipped, so the map can be smaller than the list. Two offers parsing to equal
		// keys make build() throw IllegalArgumentException, which the search's catch stores.
		// Static and package-private, so it needs no instance.
		final Map<DineTime, String> resultMap;

		if (isNullOrEmpty(offers)) {
			resultMap = Collections.emptyMap();
		}
		else {
			ImmutableMap.Builder<DineTime, String> offersMapBuilder = new ImmutableMap.Builder<>();
			for (final DiningAvailabilities.Offer offer : offers) {
				try {
					TimeIntervalDineTime oneDineTime = new TimeIntervalDineTime(offer.getTime());
					offersMapBuilder.put(oneDineTime, offer.getOffer());
				}
				catch (ParseException e) {
					DLog.e("Error encountered while parsing server time: " + offer.getTime(), e);
				}

			}

			resultMap = offersMapBuilder.build();
		}

		return resultMap;
	}

	@Override
	public SearchCalendarInfoEvent retrieveSearchCalendarInfo(final String swid) {
		final SearchCalendarInfoEvent event = new SearchCalendarInfoEvent();
		// Delegates directly with no exception handling; anything the calendar manager throws
		// propagates.
		final DineSearchCalendarPresenter presenterResult = mDineSearchCalendarManager.retrieveSearchCalendarInfo(swid);
		event.setResult(presenterResult);
		return event;
	}

	@Override
	public SearchCalendarInfoEvent retrieveSearchCalendarDefaultInfo() {
		final SearchCalendarInfoEvent event = new SearchCalendarInfoEvent();
		final DineSearchCalendarPresenter calendarInfo = new DineSearchCalendarPresenter();
		// The default window is set locally to 180 days without any service call.
		calendarInfo.mCalendarDays = 180;
		event.setResult(calendarInfo);
		return event;
	}

	@Override
	public DineAvailabilityEvent getDineAvailability(DiningItem reservationItem, Date startDateTime, int numGuests) {
		final DineAvailabilityEvent event = new DineAvailabilityEvent();

		try {

			// Only the facility id text before the first ';' is sent.
			String facilityId = reservationItem.getFacilityId().split(";")[0];
			String confirmationNumber = reservationItem.getConfirmationNumber();

			final DineAvailabilityOffer dineAvailabilityOffer = mDiningApiClient.getDineAvailabilityOffer(
					mAuthenticationManager.getUserSwid(), confirmationNumber, facilityId, startDateTime, numGuests,
					mDestinationCode);

			final DineAvailabilityPresenter presentation = new DineAvailabilityPresenter(dineAvailabilityOffer);
			event.setResult(presentation);

		}
		catch (UnSuccessStatusException exc) {
			// The exception is always stored; timeHasPassedError is also set when any returned
			// error carries the specific system error code compared below.
			event.setException(exc);

			if (exc.getError() != null) {
				for (ServerError.Error error : exc.getError().getErrors()) {
					if (!Strings.isNullOrEmpty(error.systemErrorCode)
							&& error.systemErrorCode.equals("15580024001")) {
						event.timeHasPassedError = true;
					}
				}
			}
		}
		catch (IOException e) {
			DLog.e(e, "Error trying to retrieve te Dine Availability");
			event.setException(e);
		}

		return event;
	}

	/**
	 * get the reservation available times by date
	 *
	 * @param facility
	 *            the facility info
	 * @param reservationDateTime
	 *            the date to search available times
	 * @return the ReservationTimesAvailableEvent containing the available times
	 */
	@Override
	public ReservationTimesAvailableEvent getReservationTimesAvailableByDate(final DiningFacility facility,
			final Calendar reservationDateTime) {
		checkNotNull(facility);
		checkNotNull(reservationDateTime);

		final ReservationTimesAvailableEvent event = new ReservationTimesAvailableEvent();

		try {
			// Any exception from the DAO is logged and stored instead of thrown.
			List<TimeSliderItem> result = mDineFacilityDAO.getReservationTimesAvailableByDate(facility,
					reservationDateTime);

			event.setResult(result);
		}
		catch (Exception e) {
			DLog.e(e, "Exception trying to retrieve the modify Reservation available times");
			event.setException(e);
		}

		return event;
	}

	@Override
	public OneTimePaymentReferenceUpdatedEvent notifyOneTimePaymentReferenceUpdated(
			PaymentReference newOneTimePaymentReference, Card newOneTimeCard) {
		OneTimePaymentReferenceUpdatedEvent event = new OneTimePaymentReferenceUpdatedEvent();
		// The result is set only for a non-null reference, while the card is copied onto the event
		// even when null.
		if (newOneTimePaymentReference != null) {
			event.setResult(newOneTimePaymentReference);

		}
		event.card = newOneTimeCard;
		return event;
	}
}
