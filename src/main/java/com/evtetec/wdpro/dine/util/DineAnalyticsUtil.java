/*
 * Turns dining screen events into analytics calls: each public method builds a context map from
 * the helper's default context, adds dining keys, and sends it as an action through trackAction or
 * as a state through trackStateWithSTEM. Reservation data goes through
 * fillDiningReservationDetails and setModifiableFields, while booking and search data go through
 * fillSearchDetails and fillFacility; the fill helpers only add keys, so when two of them write
 * the same key, the later call wins. Most entry points return without tracking when the helper is
 * null, and most optional values are left out of the map rather than sent empty.
 */
package com.evtetec.wdpro.dine.util;

import android.content.Context;
import android.text.TextUtils;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.utils.CollectionsUtils;
import com.evtetec.wdpro.dine.model.DineModifiedReservationData;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DineTime;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.finderfilter.FinderFacetItem;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.service.model.dining.DiningItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Builds the context data of the dining analytics states and actions and sends them through the
 * {@link AnalyticsHelper}. A null helper tracks nothing.
 */
public final class DineAnalyticsUtil {

	/**
	 * Price and unit put into each product entry built by addProductString; the shown code never
	 * sends any other price or unit.
	 */
	public static final String ANALYTICS_DEFAULT_PRODUCT_PRICE = "0.00";
	public static final String ANALYTICS_DEFAULT_PRODUCT_UNIT = "1";

	/**
	 * Arguments are facility id, unit and price in that order. Example: facility "123" gives
	 * "DiningMods;123;1;0.00".
	 */
	private static final String DINE_ANALYTICS_CANCEL_PRODUCTS = "DiningMods;%s;%s;%s";

	/**
	 * Sent as diningres.participant: 0 when the viewer owns the reservation, 1 otherwise.
	 */
	private static final int DINE_OWNER_ID = 0;
	/**
	 * The viewer's role comes from the isOwner flag that callers pass to trackStateDetailView, not
	 * from the reservation data.
	 */
	private static final int DINE_PARTICIPANT_ID = 1;

	/**
	 * The three change names are joined in the fixed order Date, Time, Party by
	 * addModificationType, using the pipe divider; the comma divider joins filter values.
	 */
	private static final String MODIFY_TYPE_TIME = "Time";
	private static final String MODIFY_TYPE_DATE = "Date";
	private static final String MODIFY_TYPE_PARTY = "Party";
	private static final String MODIFY_TYPE_PIPE_DIVIDER = "|";
	private static final String LIST_DIVIDER = ",";

	/**
	 * State paths for the booking and search screens; each one is paired with a fixed page name
	 * where it is sent.
	 */
	private static final String STATE_SEARCH = "tools/dining/search";
	private static final String STATE_SEARCH_FILTER = "tools/dining/search/filter";
	private static final String STATE_FINDER_DETAILS = "tools/dining/search/finderdetails";
	private static final String STATE_SPECIAL_REQUESTS = "tools/dining/reservation/specialrequests";
	private static final String STATE_BOOK_REVIEW_CONFIRM = "tools/dining/reservation/reviewconfirm";
	private static final String STATE_BOOK_CONFIRMATION = "tools/dining/reservation/confirmation";
	private static final String STATE_MY_PLANS = "tools/dining/myplans";

	/**
	 * Action names for the booking flow; ACTION_SPECIAL_REQUESTS_NEED is a format string that
	 * takes the request label.
	 */
	private static final String ACTION_SEARCH_CALENDAR = "Search_Calendar";
	private static final String ACTION_SEARCH_MEAL_PERIOD = "Search_MealPeriod";
	private static final String ACTION_SEARCH_FILTER = "Search_Filter";
	private static final String ACTION_APPLY_FILTER = "Filter_Apply";
	private static final String ACTION_APPLY_FILTER_DONE = "Filter_Done";
	private static final String ACTION_CLEAR_FILTER = "Filter_Clear";
	private static final String ACTION_RESULTS_SELECT_TIME = "SearchResults_SelectTime";
	private static final String ACTION_RESULTS_DETAILS = "SearchResults_Details";
	private static final String ACTION_FINDER_DETAILS_SELECT_TIME = "FinderDetails_SelectTime";
	private static final String ACTION_FINDER_DETAILS_VIEW_MENU = "FinderDetails_ViewMenu";
	private static final String ACTION_FINDER_DETAILS_FIND_ON_MAP = "FinderDetails_FindOnMap";
	private static final String ACTION_SPECIAL_REQUESTS_EXPAND = "SpecialRequests_Expand";
	private static final String ACTION_SPECIAL_REQUESTS_ABOUT = "SpecialRequests_About";
	private static final String ACTION_SPECIAL_REQUESTS_SAVE = "SpecialRequests_Save";
	private static final String ACTION_SPECIAL_REQUESTS_CLEAR = "SpecialRequests_Clear";
	private static final String ACTION_SPECIAL_REQUESTS_NEED = "SpecialRequests_%s";
	private static final String ACTION_REVIEW_ADD_CARD = "ReviewConfirm_AddCard";
	private static final String ACTION_REVIEW_REPLACE_CARD = "ReviewConfirm_ReplaceCard";
	private static final String ACTION_REVIEW_SCAN_CARD = "ReviewConfirm_ScanCard";
	private static final String ACTION_REVIEW_SPECIAL_REQUESTS = "ReviewConfirm_SpecialRequests";
	private static final String ACTION_REVIEW_GUEST_POLICIES = "ReviewConfirm_GuestPolicies";
	private static final String ACTION_REVIEW_SUBMIT = "ReviewConfirm_Submit";
	private static final String ACTION_MY_PLANS_BOOK = "MyPlans_BookDining";
	private static final String ACTION_MY_PLANS_DETAILS = "MyPlans_ReservationDetails";
	private static final String ACTION_RESERVATION_VIEW_MENU = "DineDetail_ViewMenu";
	private static final String ACTION_BE_OUR_GUEST_MODIFY = "BeOurGuest_ModifyOrder";
	private static final String ACTION_CAKE_BANNER_VISIBLE = "OrderCake_BannerVisible";

	/**
	 * Context keys owned by this class, used next to the keys taken from DineAnalyticsConstants.
	 */
	private static final String KEY_SEARCH_PERIOD = "diningres.searchperiod";
	private static final String KEY_FILTER = "diningres.filter";
	private static final String KEY_CAKE = "diningres.cake";
	private static final String KEY_SPECIAL_REQUEST = "diningres.specialrequest";

	/**
	 * Only static methods are used, so the class is never instantiated.
	 */
	private DineAnalyticsUtil() {
	}

	/**
	 * Add a new product to list of products
	 */
	public static void addProductString(final String facilityId, final Map contextParams) {
		// A null or empty facility id adds nothing, and any products entry already in the map is
		// kept.
		if (!TextUtils.isEmpty(facilityId)) {
			// With a facility id of "123" the entry becomes "DiningMods;123;1;0.00", put under the
			// products key; a second call replaces the first, so a map holds one product at a
			// time.
			final String currentProduct = String.format(DINE_ANALYTICS_CANCEL_PRODUCTS, facilityId,
					ANALYTICS_DEFAULT_PRODUCT_UNIT, ANALYTICS_DEFAULT_PRODUCT_PRICE);
			contextParams.put(DineAnalyticsConstants.PRODUCTS, currentProduct);
		}
	}

	/**
	 * Fill map with info about a dining reservation. Values picked during a modification take
	 * priority over the stored reservation.
	 */
	public static void fillDiningReservationDetails(final Map paramsToFill, final DiningItem dineReservationItem,
			final DineModifiedReservationData modifiedReservationData) {
		// Nothing is added for a null item, which lets callers pass a nullable reservation
		// straight through.
		if (dineReservationItem == null) {
			return;
		}
		// Unlike fillFacility, no fallback to the raw id is used here: when splitFacilityId gives
		// an empty result, the one-source id is left out.
		String facilityId = DineUtils.splitFacilityId(dineReservationItem.getFacilityId());
		if (!TextUtils.isEmpty(facilityId)) {
			paramsToFill.put(DineAnalyticsConstants.ONE_SOURCE_ID, facilityId);
		}
		if (!TextUtils.isEmpty(dineReservationItem.getFacilityName())) {
			paramsToFill.put(DineAnalyticsConstants.DETAIL_NAME, dineReservationItem.getFacilityName());
		}
		if (!TextUtils.isEmpty(dineReservationItem.getLand())) {
			paramsToFill.put(DineAnalyticsConstants.DINING_RESERVATION_LOCATION, dineReservationItem.getLand());
		}
		if (!TextUtils.isEmpty(dineReservationItem.getLocation())) {
			paramsToFill.put(DineAnalyticsConstants.DINING_RESERVATION_PARK, dineReservationItem.getLocation());
		}
		if (!TextUtils.isEmpty(dineReservationItem.getConfirmationNumber())) {
			paramsToFill.put(DineAnalyticsConstants.DINING_RESERVATION_CONFIRMATION,
					dineReservationItem.getConfirmationNumber());
		}
		// Modification data, when present, decides date, party size and time even if the stored
		// reservation has no party mix. Without it, date and party size come from the stored
		// reservation only when its party mix is set, so a reservation with a start date but no
		// party mix sends neither.
		if (modifiedReservationData != null) {
			// A modification without a chosen time offer gives a null time, so setModifiableFields
			// falls back to the time of the selected date.
			Date time = modifiedReservationData.mSelectedTimeOffer != null
					? modifiedReservationData.mSelectedTimeOffer.mTime : null;
			setModifiableFields(paramsToFill, modifiedReservationData.mSelectedDate,
					modifiedReservationData.mSelectedPartySize, time);
		} else if (dineReservationItem.getPartyMix() != null) {
			setModifiableFields(paramsToFill, dineReservationItem.getStartDateTime(),
					dineReservationItem.getPartyMix().getNumberOfGuests(), null);
		}
	}

	/**
	 * The time comes from selectedDateTime when it is given, otherwise from date. Party size is
	 * always written, even when it is 0.
	 */
	private static void setModifiableFields(final Map paramsToFill, final Date date, final int partySize,
			final Date selectedDateTime) {
		// Date and window are written only for a non-null date. Example: date set and
		// selectedDateTime null puts date, window and the short time of date; date null and
		// selectedDateTime set puts only the time from selectedDateTime; both null put only the
		// party size.
		String time = "";
		if (date != null) {
			// The window is computed from the current moment at call time, so the same reservation
			// can give a different window on another day.
			paramsToFill.put(DineAnalyticsConstants.DINING_RESERVATION_WINDOW, TimeUtility.daysBetween(new Date(), date));
			paramsToFill.put(DineAnalyticsConstants.DINING_RESERVATION_DATE,
					TimeUtility.getServiceAnalyticsDateFormatter().format(date));
			if (selectedDateTime == null) {
				time = TimeUtility.getShortTimeFormatter().format(date);
			}
		}
		if (selectedDateTime != null) {
			time = TimeUtility.getShortTimeFormatter().format(selectedDateTime);
		}
		// An empty time means neither date was given, and the key is left out instead of being
		// sent empty.
		if (!TextUtils.isEmpty(time)) {
			paramsToFill.put(DineAnalyticsConstants.DINING_RESERVATION_TIME, time);
		}
		paramsToFill.put(DineAnalyticsConstants.DINING_RESERVATION_PARTY_SIZE, partySize);
	}

	/**
	 * Puts the search values of a booking flow: party size, date and its window, time, facility
	 * and filter. Null values are left out.
	 */
	private static void fillSearchDetails(final Map<String, Object> contextParams, final int partySize,
			final Date date, final String time, final DiningFacility facility, final FacilityFilter filter) {
		// Party size is put unconditionally, so a caller passing 0 sends 0.
		contextParams.put(DineAnalyticsConstants.DINING_RESERVATION_PARTY_SIZE, partySize);
		if (date != null) {
			contextParams.put(DineAnalyticsConstants.DINING_RESERVATION_WINDOW, TimeUtility.daysBetween(new Date(), date));
			contextParams.put(DineAnalyticsConstants.DINING_RESERVATION_DATE,
					TimeUtility.getServiceAnalyticsDateFormatter().format(date));
		}
		if (!TextUtils.isEmpty(time)) {
			contextParams.put(DineAnalyticsConstants.DINING_RESERVATION_TIME, time);
		}
		// Facility keys are written after the search keys; they share no key with them, so this
		// order changes nothing for the result.
		fillFacility(contextParams, facility);
		// The filter is turned into its comma-joined values; no filter or a filter without values
		// leaves the key out.
		String filterString = getFilterString(filter);
		if (!TextUtils.isEmpty(filterString)) {
			contextParams.put(KEY_FILTER, filterString);
		}
	}

	private static void fillFacility(final Map<String, Object> contextParams, final DiningFacility facility) {
		if (facility != null) {
			// Example: if splitFacilityId gives "" for the id, the raw facility.id is used; if
			// that is empty too, the one-source id key is left out.
			String facilityId = DineUtils.splitFacilityId(facility.id);
			// An id without a type suffix is used as it is.
			if (TextUtils.isEmpty(facilityId)) {
				facilityId = facility.id;
			}
			if (!TextUtils.isEmpty(facilityId)) {
				contextParams.put(DineAnalyticsConstants.ONE_SOURCE_ID, facilityId);
			}
			if (!TextUtils.isEmpty(facility.name)) {
				contextParams.put(DineAnalyticsConstants.DETAIL_NAME, facility.name);
			}
			if (!TextUtils.isEmpty(facility.ancestorLand)) {
				contextParams.put(DineAnalyticsConstants.DINING_RESERVATION_LOCATION, facility.ancestorLand);
			}
			if (!TextUtils.isEmpty(facility.ancestorThemePark)) {
				contextParams.put(DineAnalyticsConstants.DINING_RESERVATION_PARK, facility.ancestorThemePark);
			}
		}
	}

	/**
	 * @return the location names and facet values of the filter, comma separated, or "" for no
	 * filter
	 */
	static String getFilterString(final FacilityFilter filter) {
		if (filter == null) {
			return "";
		}
		// Location names come first and facet values follow in the iteration order of the facets
		// map. Example: names "A" and "B" plus facets with values "X" and "" give "A,B,X", since
		// empty facet values are skipped.
		List<String> values = new ArrayList<>();
		if (filter.locationNames != null) {
			values.addAll(filter.locationNames);
		}
		if (filter.facets != null) {
			for (FinderFacetItem item : filter.facets.values()) {
				if (item != null && !TextUtils.isEmpty(item.getValue())) {
					values.add(item.getValue());
				}
			}
		}
		return TextUtils.join(LIST_DIVIDER, values);
	}

	/**
	 * Carries only the link category besides the default context; used for taps that have no
	 * reservation or search data.
	 */
	private static void trackSimpleAction(final AnalyticsHelper analyticsHelper, final String action) {
		if (analyticsHelper != null) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			contextParams.put(DineAnalyticsConstants.LINK_CATEGORY, DineAnalyticsConstants.DINING_RESERVATION_CATEGORY);
			analyticsHelper.trackAction(action, contextParams);
		}
	}

	/**
	 * Actions built here carry both the link category and the search values. resultsCount is boxed
	 * so null can mean that no result total is sent, while callers with an int count always send
	 * it.
	 */
	private static void trackSearchAction(final AnalyticsHelper analyticsHelper, final String action,
			final int partySize, final Date date, final String time, final DiningFacility facility,
			final FacilityFilter filter, final Integer resultsCount) {
		if (analyticsHelper != null) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			contextParams.put(DineAnalyticsConstants.LINK_CATEGORY, DineAnalyticsConstants.DINING_RESERVATION_CATEGORY);
			fillSearchDetails(contextParams, partySize, date, time, facility, filter);
			if (resultsCount != null) {
				contextParams.put(DineAnalyticsConstants.DINING_RESERVATION_RESULT_TOTAL, resultsCount);
			}
			analyticsHelper.trackAction(action, contextParams);
		}
	}

	/**
	 * States built here carry the store key instead of the link category, and take the same search
	 * values as actions; no result total is sent.
	 */
	private static void trackSearchState(final AnalyticsHelper analyticsHelper, final String state,
			final String pageName, final int partySize, final Date date, final String time,
			final DiningFacility facility, final FacilityFilter filter) {
		if (analyticsHelper != null) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			contextParams.put(DineAnalyticsConstants.STORE, DineAnalyticsConstants.STORE_DINING);
			fillSearchDetails(contextParams, partySize, date, time, facility, filter);
			analyticsHelper.trackStateWithSTEM(state, pageName, contextParams);
		}
	}

	/**
	 * Track a STATE for a cancelled dining reservation.
	 */
	public static void trackStateCancel(final AnalyticsHelper analyticsHelper, final DiningItem dineReservationItem,
			final String stateName, final String state, final boolean addProduct) {
		// Both a helper and a reservation are needed, so a null reservation tracks nothing here,
		// unlike several other state methods.
		if (analyticsHelper == null || dineReservationItem == null) {
			return;
		}
		final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
		fillDiningReservationDetails(contextParams, dineReservationItem, null);
		// The product uses the facility id after splitFacilityId; an empty result adds no product.
		if (addProduct) {
			addProductString(DineUtils.splitFacilityId(dineReservationItem.getFacilityId()), contextParams);
		}
		// The store key is put after the reservation details and product; it shares no key with
		// them.
		contextParams.put(DineAnalyticsConstants.STORE, DineAnalyticsConstants.STORE_DINING);
		analyticsHelper.trackStateWithSTEM(state, stateName, contextParams);
	}

	/**
	 * Track a STATE for the end of a cancellation.
	 */
	public static void trackStateCancelComplete(final AnalyticsHelper analyticsHelper,
			final DiningItem dineReservationItem, final String stateName) {
		// A completed cancellation carries the product entry, while an error does not.
		trackStateCancel(analyticsHelper, dineReservationItem, stateName,
				DineAnalyticsConstants.ANALYTICS_CANCELLATION_COMPLETE_STATE, true);
	}

	/**
	 * Track a STATE for a cancellation that failed.
	 */
	public static void trackStateCancelError(final AnalyticsHelper analyticsHelper,
			final DiningItem dineReservationItem, final String stateName) {
		trackStateCancel(analyticsHelper, dineReservationItem, stateName,
				DineAnalyticsConstants.ANALYTICS_CANCELLATION_ERROR_STATE, false);
	}

	/**
	 * Track the STATE shown when a reservation cannot be cancelled online.
	 */
	public static void trackStateCancelResult(final AnalyticsHelper analyticsHelper,
			final DineReservationItemPresenter reservationItemPresenter, final String state) {
		// An empty state tracks nothing, since the state path is taken from the caller.
		if (analyticsHelper != null && reservationItemPresenter != null && !TextUtils.isEmpty(state)) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			fillDiningReservationDetails(contextParams, reservationItemPresenter.mDiningItem, null);
			// Facility values are filled after the reservation details on purpose: for the
			// one-source id, name, land and park, a non-empty facility value replaces the one from
			// the reservation.
			fillFacility(contextParams, reservationItemPresenter.mDineFacility);
			// The page name is the presenter class's simple name rather than a fixed string.
			analyticsHelper.trackStateWithSTEM(state, DineReservationItemPresenter.class.getSimpleName(), contextParams);
		}
	}

	/**
	 * Track the call the guest places to cancel a reservation.
	 */
	public static void trackActionCancelCall(final AnalyticsHelper analyticsHelper,
			final DineReservationItemPresenter reservationItemPresenter) {
		// A null presenter still tracks the click to call, only without reservation details.
		if (analyticsHelper != null) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			contextParams.put(DineAnalyticsConstants.LINK_CATEGORY, DineAnalyticsConstants.DINING_RESERVATION_CATEGORY);
			if (reservationItemPresenter != null) {
				fillDiningReservationDetails(contextParams, reservationItemPresenter.mDiningItem, null);
			}
			analyticsHelper.trackAction(DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_CLICK_TO_CALL.action,
					contextParams);
		}
	}

	/**
	 * Track a STATE for unable to cancel dining. Any null or empty argument tracks nothing.
	 */
	public static void trackStateUnableToCancel(final AnalyticsHelper analyticsHelper, final String stateName,
			final DiningItem dineReservationItem) {
		// The page name comes from stateName, and the state path is always the modify-dining error
		// state.
		if (dineReservationItem != null && analyticsHelper != null && !TextUtils.isEmpty(stateName)) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			fillDiningReservationDetails(contextParams, dineReservationItem, null);
			analyticsHelper.trackStateWithSTEM(DineAnalyticsConstants.ANALYTICS_MODIFY_DINING_ERROR_STATE, stateName,
					contextParams);
		}
	}

	/**
	 * Track an ACTION for a cancel option (confirm or terminate); other actions are ignored.
	 * Reservation details are attached only for a confirmed cancel.
	 */
	public static void trackActionCancelOption(final AnalyticsHelper analyticsHelper,
			final DineAnalyticsConstants.DineAnalyticActionsEnum action, final DiningItem reservationItem) {
		// Only the confirm and terminate actions are tracked; any other value of the enum, or
		// null, sends nothing.
		if (analyticsHelper != null && (action == DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_CANCEL_CONFIRM
				|| action == DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_CANCEL_TERMINATE)) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			// The action name is also put in the context under A_ACTION, besides being the tracked
			// action.
			contextParams.put(DineAnalyticsConstants.A_ACTION, action.action);
			contextParams.put(DineAnalyticsConstants.LINK_CATEGORY, DineAnalyticsConstants.DINING_RESERVATION_CATEGORY);
			// A terminated cancel is sent without reservation details, as is a confirm with a null
			// reservation.
			if (action == DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_CANCEL_CONFIRM && reservationItem != null) {
				fillDiningReservationDetails(contextParams, reservationItem, null);
			}
			analyticsHelper.trackAction(action.action, contextParams);
		}
	}

	/**
	 * Track a STATE for the reservation detail view. Friends without an xid are not counted.
	 */
	public static void trackStateDetailView(final AnalyticsHelper analyticsHelper, final DiningItem reservationItem,
			final String stateName, final List<Friend> friendList, final boolean isOwner) {
		if (analyticsHelper != null) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			// A null reservation is allowed here: fillDiningReservationDetails adds nothing and
			// the state is still sent.
			fillDiningReservationDetails(contextParams, reservationItem, null);
			// The friends size key is left out when the list is null or empty, instead of being
			// sent as 0. Example: three friends of which one has an empty xid send 2.
			if (!CollectionsUtils.isNullOrEmpty(friendList)) {
				int friendsCounter = 0;
				for (Friend friend : friendList) {
					if (!TextUtils.isEmpty(friend.getXid())) {
						friendsCounter++;
					}
				}
				contextParams.put(DineAnalyticsConstants.DINING_RESERVATION_FNF_SIZE, friendsCounter);
			}
			contextParams.put(DineAnalyticsConstants.DINING_RESERVATION_PARTICIPANT,
					isOwner ? DINE_OWNER_ID : DINE_PARTICIPANT_ID);
			analyticsHelper.trackStateWithSTEM(DineAnalyticsConstants.ANALYTICS_DETAIL_VIEW_STATE, stateName,
					contextParams);
		}
	}

	/**
	 * Track the map STATE of a reservation's restaurant.
	 */
	public static void trackStateMapView(final AnalyticsHelper analyticsHelper, final String pageName,
			final String facilityId) {
		if (analyticsHelper != null) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			// The same fallback as fillFacility: an empty split result uses the raw id, and an
			// empty raw id leaves the key out.
			String id = DineUtils.splitFacilityId(facilityId);
			if (TextUtils.isEmpty(id)) {
				id = facilityId;
			}
			if (!TextUtils.isEmpty(id)) {
				contextParams.put(DineAnalyticsConstants.ONE_SOURCE_ID, id);
			}
			analyticsHelper.trackStateWithSTEM(DineAnalyticsConstants.ANALYTICS_TOOLS_DINING_RESERVATIONS_MAP_VIEW_STATE,
					pageName, contextParams);
		}
	}

	/**
	 * Track a dining reservation ACTION.
	 */
	public static void trackDiningReservationAction(final AnalyticsHelper analyticsHelper,
			final DineAnalyticsConstants.DineAnalyticActionsEnum action) {
		// trackSimpleAction also checks the helper, so a null helper sends nothing either way; a
		// null action is read before any check.
		if (analyticsHelper != null) {
			trackSimpleAction(analyticsHelper, action.action);
		}
	}

	/**
	 * Track a modification STATE. Review-confirm gets both the product and the modification type;
	 * location details gets only the product.
	 */
	public static void trackStateModifyReservation(final AnalyticsHelper analyticsHelper, final String state,
			final String pageName, final DiningItem diningReservationItem,
			final DineModifiedReservationData modifiedReservationData) {
		// State and page name must both be non-empty; otherwise nothing is tracked.
		if (analyticsHelper != null && !TextUtils.isEmpty(state) && !TextUtils.isEmpty(pageName)) {
			String facilityID = "";
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			contextParams.put(DineAnalyticsConstants.STORE, DineAnalyticsConstants.STORE_DINING);
			// Without a reservation the facility id stays empty, so addProductString adds no
			// product in either branch below.
			if (diningReservationItem != null) {
				facilityID = DineUtils.splitFacilityId(diningReservationItem.getFacilityId());
				fillDiningReservationDetails(contextParams, diningReservationItem, modifiedReservationData);
			}
			// States other than review-confirm and location details get neither product nor
			// modification type.
			if (DineAnalyticsConstants.ANALYTICS_REVIEW_CONFIRM_STATE.equals(state)) {
				addProductString(facilityID, contextParams);
				addModificationType(diningReservationItem, modifiedReservationData, contextParams);
			} else if (DineAnalyticsConstants.ANALYTICS_LOCATION_DETAILS_STATE.equals(state)) {
				addProductString(facilityID, contextParams);
			}
			analyticsHelper.trackStateWithSTEM(state, pageName, contextParams);
		}
	}

	/**
	 * Track the confirmation STATE of a modified reservation.
	 */
	public static void trackStateDineConfirmation(final AnalyticsHelper analyticsHelper, final String pageName,
			final DiningItem diningReservationItem, final DineModifiedReservationData modifiedReservationData) {
		if (analyticsHelper != null) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			contextParams.put(DineAnalyticsConstants.STORE, DineAnalyticsConstants.STORE_DINING);
			// A null reservation is passed through; the details and modification type then add
			// nothing, and no product is added.
			fillDiningReservationDetails(contextParams, diningReservationItem, modifiedReservationData);
			if (diningReservationItem != null) {
				addProductString(DineUtils.splitFacilityId(diningReservationItem.getFacilityId()), contextParams);
			}
			addModificationType(diningReservationItem, modifiedReservationData, contextParams);
			analyticsHelper.trackStateWithSTEM(DineAnalyticsConstants.ANALYTICS_MODIFY_DINING_CONFIRMATION, pageName,
					contextParams);
		}
	}

	/**
	 * Add which values the guest changed. Example: Date|Time|Party
	 */
	public static void addModificationType(final DiningItem diningReservationItem,
			final DineModifiedReservationData modifiedReservationData, final Map paramsMap) {
		// Nothing is added unless both the stored start date and the newly selected date are
		// known.
		if (diningReservationItem != null && diningReservationItem.getStartDateTime() != null
				&& modifiedReservationData != null && modifiedReservationData.mSelectedDate != null) {
			List<String> changes = new ArrayList<>();
			// Dates are compared as formatted strings, so two moments on the same formatted day
			// count as no date change.
			if (!TimeUtility.getServiceAnalyticsDateFormatter().format(diningReservationItem.getStartDateTime())
					.equals(TimeUtility.getServiceAnalyticsDateFormatter().format(modifiedReservationData.mSelectedDate))) {
				changes.add(MODIFY_TYPE_DATE);
			}
			// Example: stored reservation 7:00 PM for 4 and a modification on the same date with
			// an 8:00 PM offer for 4 gives "Time"; changing all three gives "Date|Time|Party".
			if (modifiedReservationData.mSelectedTimeOffer != null
					&& !TimeUtility.formatDate(diningReservationItem.getStartDateTime(), TimeUtility.SHORT_TIME_2_HOUR_DIGIT)
					.equals(TimeUtility.formatDate(modifiedReservationData.mSelectedTimeOffer.mTime,
							TimeUtility.SHORT_TIME_2_HOUR_DIGIT))) {
				changes.add(MODIFY_TYPE_TIME);
			}
			// A stored reservation without a party mix never reports a party change.
			if (diningReservationItem.getPartyMix() != null
					&& diningReservationItem.getPartyMix().getNumberOfGuests() != modifiedReservationData.mSelectedPartySize) {
				changes.add(MODIFY_TYPE_PARTY);
			}
			// When nothing changed the key is left out, instead of being sent empty.
			if (!changes.isEmpty()) {
				paramsMap.put(DineAnalyticsConstants.MODIFICATION_TYPE, TextUtils.join(MODIFY_TYPE_PIPE_DIVIDER, changes));
			}
		}
	}

	/**
	 * Track the availability request of a modification.
	 */
	public static void trackActionAvailability(final AnalyticsHelper analyticsHelper,
			final DineAnalyticsConstants.DineAnalyticActionsEnum action, final DiningItem diningReservationItem,
			final DineModifiedReservationData modifiedReservationData) {
		if (analyticsHelper != null) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			contextParams.put(DineAnalyticsConstants.LINK_CATEGORY, DineAnalyticsConstants.DINING_RESERVATION_CATEGORY);
			// The reservation details reflect the values picked in the modification, and the
			// change list compares them with the stored reservation.
			fillDiningReservationDetails(contextParams, diningReservationItem, modifiedReservationData);
			addModificationType(diningReservationItem, modifiedReservationData, contextParams);
			analyticsHelper.trackAction(action.action, contextParams);
		}
	}

	/**
	 * Track an ACTION with its loading time in seconds, three decimals.
	 */
	public static void trackActionLoadingTime(final AnalyticsHelper analyticsHelper,
			final DineAnalyticsConstants.DineAnalyticActionsEnum action, final long dateStart, final long dateFinish) {
		if (analyticsHelper != null) {
			// The difference is divided as a double so fractional seconds survive; integer
			// division would drop them. Both values must come from the same clock and unit that
			// the constant converts from, and a finish before the start gives a negative time.
			double totalTime = (dateFinish - dateStart) / (double) DineAnalyticsConstants.NANOSECONDS_TO_SECONDS;
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			contextParams.put(DineAnalyticsConstants.LINK_CATEGORY, DineAnalyticsConstants.DINING_RESERVATION_CATEGORY);
			contextParams.put(DineAnalyticsConstants.TOTAL_TIME,
					String.format(DineAnalyticsConstants.LOADING_TIME_FORMAT, totalTime));
			analyticsHelper.trackAction(action.action, contextParams);
		}
	}

	/**
	 * Track the menu opened from a reservation's details.
	 */
	public static void trackActionReservationDetailsViewMenu(final AnalyticsHelper analyticsHelper,
			final int partySize, final Date date, final DiningFacility facility) {
		// Sent without time, filter or result total; the reservation's date gives the date and
		// window.
		trackSearchAction(analyticsHelper, ACTION_RESERVATION_VIEW_MENU, partySize, date, null, facility, null, null);
	}

	public static void trackBeOurGuestModifyOrder(final AnalyticsHelper analyticsHelper,
			final DiningItem diningReservationItem) {
		if (analyticsHelper != null) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			contextParams.put(DineAnalyticsConstants.LINK_CATEGORY, DineAnalyticsConstants.DINING_RESERVATION_CATEGORY);
			// A null reservation still sends the action, only without reservation details.
			fillDiningReservationDetails(contextParams, diningReservationItem, null);
			analyticsHelper.trackAction(ACTION_BE_OUR_GUEST_MODIFY, contextParams);
		}
	}

	private static void trackCakeAction(final AnalyticsHelper analyticsHelper, final String action) {
		if (analyticsHelper != null) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			contextParams.put(DineAnalyticsConstants.LINK_CATEGORY, DineAnalyticsConstants.DINING_RESERVATION_CATEGORY);
			// Every cake action carries the same cake marker under diningres.cake, so the three
			// cake taps share their context.
			contextParams.put(KEY_CAKE, DineAnalyticsConstants.DINE_CAKE);
			analyticsHelper.trackAction(action, contextParams);
		}
	}

	public static void trackActionCakeCallToOrder(final AnalyticsHelper analyticsHelper) {
		trackCakeAction(analyticsHelper, DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_CAKE_CALL_TO_ORDER.action);
	}

	public static void trackActionCakeLearnMore(final AnalyticsHelper analyticsHelper) {
		trackCakeAction(analyticsHelper, DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_CAKE_LEARN_MORE.action);
	}

	public static void trackActionOrderCakeBannerVisible(final AnalyticsHelper analyticsHelper) {
		trackCakeAction(analyticsHelper, ACTION_CAKE_BANNER_VISIBLE);
	}

	public static void trackActionSpecialRequestsExpand(final AnalyticsHelper analyticsHelper) {
		trackSimpleAction(analyticsHelper, ACTION_SPECIAL_REQUESTS_EXPAND);
	}

	public static void trackActionSpecialRequestsAbout(final AnalyticsHelper analyticsHelper) {
		trackSimpleAction(analyticsHelper, ACTION_SPECIAL_REQUESTS_ABOUT);
	}

	public static void trackActionSpecialRequestsSave(final AnalyticsHelper analyticsHelper) {
		trackSimpleAction(analyticsHelper, ACTION_SPECIAL_REQUESTS_SAVE);
	}

	public static void trackActionSpecialRequestsClear(final AnalyticsHelper analyticsHelper) {
		trackSimpleAction(analyticsHelper, ACTION_SPECIAL_REQUESTS_CLEAR);
	}

	/**
	 * Track a special request the guest checked, by its label.
	 */
	public static void trackActionSpecialRequestsNeed(final AnalyticsHelper analyticsHelper, final String need) {
		if (analyticsHelper != null) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			contextParams.put(DineAnalyticsConstants.LINK_CATEGORY, DineAnalyticsConstants.DINING_RESERVATION_CATEGORY);
			// The label is sent twice: inside the action name, e.g. need "Highchair" gives
			// "SpecialRequests_Highchair", and as the value of diningres.specialrequest.
			contextParams.put(KEY_SPECIAL_REQUEST, need);
			analyticsHelper.trackAction(String.format(ACTION_SPECIAL_REQUESTS_NEED, need), contextParams);
		}
	}

	public static void trackStateSpecialRequests(final AnalyticsHelper analyticsHelper, final DiningFacility facility) {
		if (analyticsHelper != null) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			// Only the facility is attached; a null facility sends the state with the default
			// context alone.
			fillFacility(contextParams, facility);
			analyticsHelper.trackStateWithSTEM(STATE_SPECIAL_REQUESTS, "DineAddSpecialRequestsFragment", contextParams);
		}
	}

	/**
	 * @param replace true when a card on file is replaced, false when one is added
	 */
	public static void trackActionReviewConfirmAddReplaceCard(final AnalyticsHelper analyticsHelper,
			final boolean replace) {
		// One method covers both card taps; the flag picks which action name is sent.
		trackSimpleAction(analyticsHelper, replace ? ACTION_REVIEW_REPLACE_CARD : ACTION_REVIEW_ADD_CARD);
	}

	public static void trackActionReviewConfirmScanCard(final AnalyticsHelper analyticsHelper) {
		trackSimpleAction(analyticsHelper, ACTION_REVIEW_SCAN_CARD);
	}

	public static void trackActionReviewConfirmSpecialRequestsCTA(final AnalyticsHelper analyticsHelper) {
		trackSimpleAction(analyticsHelper, ACTION_REVIEW_SPECIAL_REQUESTS);
	}

	public static void trackActionReviewConfirmGuestPolicies(final AnalyticsHelper analyticsHelper) {
		trackSimpleAction(analyticsHelper, ACTION_REVIEW_GUEST_POLICIES);
	}

	/**
	 * Track the booking submitted from the review and confirm screen.
	 */
	public static void trackActionReviewConfirmSubmit(final Context context, final AnalyticsHelper analyticsHelper,
			final int partySize, final Date date, final String time, final DiningFacility facility,
			final FacilityFilter filter) {
		// The result total is never sent for a submit.
		trackSearchAction(analyticsHelper, ACTION_REVIEW_SUBMIT, partySize, date, time, facility, filter, null);
	}

	/**
	 * Track the review and confirm STATE of a new booking; the reservation id is the order's.
	 */
	public static void trackStateReviewConfirm(final AnalyticsHelper analyticsHelper, final String reservationId,
			final int partySize, final Date date, final String time, final DiningFacility facility,
			final FacilityFilter filter) {
		if (analyticsHelper != null) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			contextParams.put(DineAnalyticsConstants.STORE, DineAnalyticsConstants.STORE_DINING);
			fillSearchDetails(contextParams, partySize, date, time, facility, filter);
			// The id is put under the confirmation key; an empty id leaves it out.
			if (!TextUtils.isEmpty(reservationId)) {
				contextParams.put(DineAnalyticsConstants.DINING_RESERVATION_CONFIRMATION, reservationId);
			}
			analyticsHelper.trackStateWithSTEM(STATE_BOOK_REVIEW_CONFIRM, "DineBookingFormFragment", contextParams);
		}
	}

	/**
	 * Track the confirmation STATE of a new booking, with the product of the restaurant.
	 */
	public static void trackStateSuccessfulReservation(final Context context, final AnalyticsHelper analyticsHelper,
			final String confirmationNumber, final int partySize, final Date date, final String time,
			final DiningFacility facility, final FacilityFilter filter) {
		if (analyticsHelper != null) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			contextParams.put(DineAnalyticsConstants.STORE, DineAnalyticsConstants.STORE_DINING);
			fillSearchDetails(contextParams, partySize, date, time, facility, filter);
			if (!TextUtils.isEmpty(confirmationNumber)) {
				contextParams.put(DineAnalyticsConstants.DINING_RESERVATION_CONFIRMATION, confirmationNumber);
			}
			if (facility != null) {
				// The product id is read back from the map after fillSearchDetails, so it is the
				// facility id after the split and fallback in fillFacility. This read must stay
				// after fillSearchDetails; when the map holds no id, addProductString gets null
				// and adds nothing.
				addProductString((String) contextParams.get(DineAnalyticsConstants.ONE_SOURCE_ID), contextParams);
			}
			analyticsHelper.trackStateWithSTEM(STATE_BOOK_CONFIRMATION, "DineBookingFormFragment", contextParams);
		}
	}

	public static void trackStateSearch(final AnalyticsHelper analyticsHelper, final DiningFacility facility) {
		if (analyticsHelper != null) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			contextParams.put(DineAnalyticsConstants.STORE, DineAnalyticsConstants.STORE_DINING);
			// The search state carries only the facility, with no party size, date or filter.
			fillFacility(contextParams, facility);
			analyticsHelper.trackStateWithSTEM(STATE_SEARCH, "DineSearchFragment", contextParams);
		}
	}

	public static void trackStateResultsFilter(final AnalyticsHelper analyticsHelper, final int partySize,
			final Date date, final String time) {
		// No facility or filter is attached, so only party size, date and time reach the filter
		// state.
		trackSearchState(analyticsHelper, STATE_SEARCH_FILTER, "DineSearchFragment", partySize, date, time, null, null);
	}

	public static void trackActionSearchCalendar(final AnalyticsHelper analyticsHelper, final int partySize,
			final Date date, final DiningFacility facility) {
		// The calendar tap carries no time, since the guest is still picking the date.
		trackSearchAction(analyticsHelper, ACTION_SEARCH_CALENDAR, partySize, date, null, facility, null, null);
	}

	public static void trackActionSearchFilter(final AnalyticsHelper analyticsHelper, final int partySize,
			final Date date, final String time, final DiningFacility facility) {
		trackSearchAction(analyticsHelper, ACTION_SEARCH_FILTER, partySize, date, time, facility, null, null);
	}

	public static void trackActionSearchMealPeriod(final Context context, final AnalyticsHelper analyticsHelper,
			final int partySize, final Date date, final String time, final DiningFacility facility,
			final FacilityFilter filter, final int resultsCount) {
		trackSearchAction(analyticsHelper, ACTION_SEARCH_MEAL_PERIOD, partySize, date, time, facility, filter,
				resultsCount);
	}

	/**
	 * @param doneClicked true when the guest closed the filter with its done button
	 */
	public static void trackActionApplyFilter(final Context context, final AnalyticsHelper analyticsHelper,
			final int partySize, final Date date, final String time, final DiningFacility facility,
			final FacilityFilter filter, final int resultsCount, final boolean doneClicked) {
		// The done button and applying the filter share the same context and differ only in the
		// action name.
		trackSearchAction(analyticsHelper, doneClicked ? ACTION_APPLY_FILTER_DONE : ACTION_APPLY_FILTER, partySize,
				date, time, facility, filter, resultsCount);
	}

	public static void trackActionClearFilter(final AnalyticsHelper analyticsHelper, final int partySize,
			final Date date, final String time) {
		// A cleared filter sends no facility and no filter, so only party size, date and time
		// remain.
		trackSearchAction(analyticsHelper, ACTION_CLEAR_FILTER, partySize, date, time, null, null, null);
	}

	public static void trackActionSearchResultsSelectBookTime(final Context context,
			final AnalyticsHelper analyticsHelper, final int partySize, final Date date, final String time,
			final DiningFacility facility, final FacilityFilter filter, final int resultsCount) {
		trackSearchAction(analyticsHelper, ACTION_RESULTS_SELECT_TIME, partySize, date, time, facility, filter,
				resultsCount);
	}

	public static void trackActionSearchResultsDetailsCTA(final Context context, final AnalyticsHelper analyticsHelper,
			final int partySize, final Date date, final String time, final DiningFacility facility,
			final FacilityFilter filter, final int resultsCount) {
		trackSearchAction(analyticsHelper, ACTION_RESULTS_DETAILS, partySize, date, time, facility, filter,
				resultsCount);
	}

	public static void trackActionFinderDetailsSelectBookTime(final AnalyticsHelper analyticsHelper,
			final int partySize, final Date date, final DineTime dineTime, final DiningFacility facility) {
		// The time is formatted from the offer's calendar time; a missing offer or calendar sends
		// no time.
		String time = dineTime != null && dineTime.getCalendarTime() != null
				? TimeUtility.getShortTimeFormatter().format(dineTime.getCalendarTime().getTime()) : null;
		trackSearchAction(analyticsHelper, ACTION_FINDER_DETAILS_SELECT_TIME, partySize, date, time, facility, null,
				null);
	}

	public static void trackActionFinderDetailsViewMenu(final AnalyticsHelper analyticsHelper) {
		trackSimpleAction(analyticsHelper, ACTION_FINDER_DETAILS_VIEW_MENU);
	}

	public static void trackActionFinderDetailsFindOnMap(final AnalyticsHelper analyticsHelper) {
		trackSimpleAction(analyticsHelper, ACTION_FINDER_DETAILS_FIND_ON_MAP);
	}

	/**
	 * Track the restaurant details STATE opened from the search results.
	 */
	public static void trackStateFinderDetailsFromSearch(final AnalyticsHelper analyticsHelper, final int partySize,
			final Date date, final String searchPeriod, final DiningFacility facility) {
		if (analyticsHelper != null) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			contextParams.put(DineAnalyticsConstants.STORE, DineAnalyticsConstants.STORE_DINING);
			// The time and filter are passed as null, so the state carries party size, date and
			// facility, plus the search period when given.
			fillSearchDetails(contextParams, partySize, date, null, facility, null);
			if (!TextUtils.isEmpty(searchPeriod)) {
				contextParams.put(KEY_SEARCH_PERIOD, searchPeriod);
			}
			analyticsHelper.trackStateWithSTEM(STATE_FINDER_DETAILS, "DineRestaurantDetailFragment", contextParams);
		}
	}

	/**
	 * Track the conflict STATE, with the title the guest sees.
	 */
	public static void trackStateConflicts(final AnalyticsHelper analyticsHelper, final String title) {
		if (analyticsHelper != null) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			// An empty title leaves the key out but the conflict state is still sent.
			if (!TextUtils.isEmpty(title)) {
				contextParams.put(DineAnalyticsConstants.ALERT_TITLE, title);
			}
			analyticsHelper.trackStateWithSTEM(DineAnalyticsConstants.ANALYTICS_TOOLS_DINING_CONFLICT_STATE,
					"DineJustaMomentFragment", contextParams);
		}
	}

	/**
	 * Track the landing STATE: the no-reservations state when there are no reservation cards.
	 */
	public static void trackStateMyPlans(final AnalyticsHelper analyticsHelper, final int cardCount,
			final int dateCount) {
		if (analyticsHelper != null) {
			final Map<String, Object> contextParams = analyticsHelper.getDefaultContext();
			contextParams.put(DineAnalyticsConstants.DINING_RESERVATION_RESULT_TOTAL, cardCount);
			contextParams.put(DineAnalyticsConstants.DINING_RESERVATION_RESULT_DATES, dateCount);
			// Example: 3 cards sends the landing state; 0 cards, or a negative count, sends the
			// no-reservations state. Both totals are sent either way, and the page name is the
			// my-plans path.
			String state = cardCount > 0 ? DineAnalyticsConstants.ANALYTICS_TOOLS_DINING_RESERVATIONS_LANDING_STATE
					: DineAnalyticsConstants.ANALYTICS_TOOLS_DINING_NO_RESERVATIONS_LANDING_STATE;
			analyticsHelper.trackStateWithSTEM(state, STATE_MY_PLANS, contextParams);
		}
	}

	public static void trackActionMyPlansBookDineCTA(final AnalyticsHelper analyticsHelper) {
		trackSimpleAction(analyticsHelper, ACTION_MY_PLANS_BOOK);
	}

	public static void trackActionMyPlansReservationDetails(final AnalyticsHelper analyticsHelper,
			final int partySize, final Date date, final DiningFacility facility) {
		// The time is taken from the reservation date itself, so a null date sends neither date
		// nor time.
		String time = date != null ? TimeUtility.getShortTimeFormatter().format(date) : null;
		trackSearchAction(analyticsHelper, ACTION_MY_PLANS_DETAILS, partySize, date, time, facility, null, null);
	}
}
