/*
 * Runs a restaurant booking flow inside one activity: it opens on a search container, which is
 * either generic or seeded with a facility fetched by id. From there it moves through restaurant
 * detail, conflict resolution, booking form, payment, special request and terms screens by pushing
 * fragments through a FragmentBackstackNavigator, and it leaves for login, menu, directions and
 * landing through intents. Fragments call into it through the listener interfaces it implements,
 * and it turns those calls into requests on the booking, facility and authentication managers. The
 * selection and the booking form carry the user's choice from the conflict check through order
 * creation to confirmation. The filter and the last search results are kept together so the filter
 * can be reapplied to them.
 */
package com.evtetec.wdpro.dine.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.dine.models.DineBookingForm;
import com.evtetec.wdpro.dine.ui.DiningComponentProvider;
import com.evtetec.wdpro.dine.ui.DiningConfiguration;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.commons.DineSession;
import com.evtetec.wdpro.dine.ui.commons.model.DineTime;
import com.evtetec.wdpro.dine.ui.commons.model.DiningAvailabilitySearchCriteria;
import com.evtetec.wdpro.dine.ui.commons.navigation.SnowballFlowAnimation;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineFacilityManager;
import com.evtetec.wdpro.dine.ui.events.SearchResultFilterApplyEvent;
import com.evtetec.wdpro.dine.ui.events.SearchResultFilterClearEvent;
import com.evtetec.wdpro.dine.ui.events.UserLoginEvent;
import com.evtetec.wdpro.dine.ui.events.UserLogoutEvent;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.reservation.booking.DineAddEditPaymentFragment;
import com.evtetec.wdpro.dine.ui.reservation.booking.DineAddSpecialRequestsFragment;
import com.evtetec.wdpro.dine.ui.reservation.booking.DineBookingFormFragment;
import com.evtetec.wdpro.dine.ui.reservation.booking.DineSearchContainerFragment;
import com.evtetec.wdpro.dine.ui.reservation.booking.DineSearchFragment;
import com.evtetec.wdpro.dine.ui.reservation.booking.model.DineBookingSearchResult;
import com.evtetec.wdpro.dine.ui.reservation.booking.model.DineBookingSelection;
import com.evtetec.wdpro.dine.ui.reservation.confirm.DineTermsAndConditionsFragment;
import com.evtetec.wdpro.dine.ui.reservation.conflict.DineJustaMomentFragment;
import com.evtetec.wdpro.dine.ui.reservation.conflict.listener.DineConflictResolutionListener;
import com.evtetec.wdpro.dine.ui.reservation.conflict.model.DineConflictCausingReservation;
import com.evtetec.wdpro.dine.ui.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.wdpro.dine.ui.reservation.details.DineReservationUnableActionFragment;
import com.evtetec.wdpro.dine.ui.restaurant.menu.DineRestaurantDetailFragment;
import com.evtetec.wdpro.dine.ui.util.TimeUtility;
import com.evtetec.wdpro.dine.utils.DineAnalyticsUtil;
import com.evtetec.wdpro.dine.utils.FragmentBackstackNavigator;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facilityui.activities.MenuListActivity;
import com.evtetec.wdpro.facilityui.fragments.DetailMapFragment;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity;
import com.evtetec.wdpro.profile_ui.ui.activities.base.AccessibilityListener;
import com.evtetec.wdpro.profile_ui.ui.activities.base.SnowballHeaderActionsListener;
import com.evtetec.wdpro.profile_ui.ui.confirm_panel.ConfirmToReturnActions;
import com.evtetec.wdpro.profile_ui.ui.confirm_panel.ConfirmToReturnPanelActions;
import com.evtetec.wdpro.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.wdpro.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.dining.DiningOrder;
import com.evtetec.wdpro.service.model.dining.SpecialRequest;
import com.evtetec.wdpro.service.model.dining.TermsAndContidions;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Activity to handle the dine booking flow.
 * <p>
 * Uses {@link FragmentBackstackNavigator} to navigate to different screen within itself. The event
 * are handled by this Activity and then navigate to other fragment programmatically.
 * </p>
 * <p>
 * The user may not be authenticated when this activity is started.
 * </p>
 */
public class DineBookActivity extends DineBaseActivity implements DineAddSpecialRequestsFragment.OnDineSpecialRequestListener,
		DineBookingFormFragment.OnDineBookingFormListener, DineSearchContainerFragment.DineSearchContainerFragmentListener,
		DineSearchFragment.OnDineSearchListener, DineConflictResolutionListener, DineRestaurantDetailFragment.OnRestaurantDetailListener,
		FinderFilterFragment.FilterActionsListener, AccessibilityListener, SnowballHeaderActionsListener, ConfirmToReturnActions,
		AddEditPaymentFragment.SavePaymentListener {

	/**
	 * Given to the detail screen pushed from search results, to the conflict screen and the
	 * booking form when they come from search, and passed as the pop-inclusive tag when those
	 * screens come from detail or conflict resolution.
	 */
	private static final String TAG_SEARCH_SCREEN = "DineBookActivity.SEARCH_SCREEN";

	/**
	 * Used only as the tag of the booking form when the order is created from the conflict screen.
	 */
	private static final String TAG_CONFLICT_RESOLUTION_SCREEN = "DineBookActivity.CONFLICT_RESOLUTION_SCREEN";

	/**
	 * Tags the conflict screen and the booking form when the flow starts from the restaurant
	 * detail screen.
	 */
	private static final String TAG_RESTAURANT_DETAIL_SCREEN = "DineBookActivity.RESTAURANT_DETAIL_SCREEN";

	/**
	 * Bundle key for mLastInteraction, so the idle timeout survives recreation.
	 */
	public static final String KEY_LAST_INTERACTION_TIME = "LastInteractionTime";

	/**
	 * Bundle key for mFilter, which is restored in onRestoreInstanceState.
	 */
	private static final String KEY_SELECTED_FILTER = "mFilter";

	/**
	 * Bundle key for the facility the search container was built with; onCreate rebuilds the
	 * container from it.
	 */
	private static final String CONTAINER_DINING_FACILITY_KEY = "ContainerDiningFacility";

	/**
	 * Intent extra; when it is non-empty, the facility is fetched before any search screen is
	 * shown.
	 */
	public final static String EXTRA_DINE_FACILITY_ID = "book.facility.id";

	/**
	 * Wall-clock time in ms of the last user interaction; 0 means none recorded yet, which turns
	 * off the idle timeout check in onUserInteraction.
	 */
	private long mLastInteraction = 0;

	/**
	 * True while the filter panel is open. Only toggleFilterFragment flips it, and onCreate and
	 * onRestoreInstanceState reset it. Back press and dismiss read it to close the panel instead
	 * of leaving.
	 */
	private boolean mIsFilterMode;

	private View mPullDownView;

	/**
	 * Created lazily in setUpDiningSearchFragments; onBackPressed, onClearFilter and
	 * onShouldDismissFilter read its filter.
	 */
	private FinderFilterFragment mFilterFragment;

	/**
	 * Last filter applied by applyFilteringLogic; while it is null, applySetFilters does no
	 * filtering.
	 */
	private FacilityFilter mFilter;

	/**
	 * Built first in onCreate because restoring instance state needs it.
	 */
	private FragmentBackstackNavigator mFragmentBackstackNavigator;

	/**
	 * Replaced by populateDineBookingForm and onConfirmDiningOrder. The card scan result and
	 * onSavePayment read and write it, so it must exist before those run.
	 */
	private DineBookingForm mDineBookingForm;

	/**
	 * Rebuilt from the saved facility on restore; setUpDiningSearchFragments checks whether it is
	 * attached yet.
	 */
	private DineSearchContainerFragment mDineSearchContainerFragment;

	private DineSearchFragment mDineSearchFragment;

	/**
	 * Results handed over by the search fragment; applySetFilters filters this list with mFilter.
	 */
	private List<DineBookingSearchResult> mDineBookingSearchResults;

	/**
	 * Kept so the map callback can read its current search result and so it can be saved and
	 * restored by reference.
	 */
	private DineRestaurantDetailFragment mCurrentRestaurantDetailFragment;

	private DineBookingFormFragment mDineBookingFormFragment;

	/**
	 * Set when conflicts are found and again in populateDineBookingForm and createDiningOrder. It
	 * is read back for order creation after conflict resolution and for analytics.
	 */
	private DineBookingSelection mBookingSelection;

	/**
	 * Login result held from onActivityResult until onResumeFragments posts it on the bus.
	 */
	private UserLoginEvent mUserLoginEvent;

	@Inject
	DiningConfiguration mDiningConfiguration;

	@Inject
	FacilityType mDiningFacilityType;

	/**
	 * Carries no facility id, so onCreate goes straight to the generic search screen.
	 */
	public static Intent createIntent(Context context) {
		return new Intent(context, DineBookActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The Fragment Navigator need fragment manager, so init before instance restore
		mFragmentBackstackNavigator = new FragmentBackstackNavigator(getSupportFragmentManager(), navigator);

		((DiningComponentProvider) getApplication()).getDiningComponent().inject(this);

		// Fresh start: either fetch the facility and wait for onDiningFacilityRetrieveEvent to
		// build the search screen, or build a generic one at once.
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			String facilityId = null;

			if (extras != null) {
				facilityId = extras.getString(EXTRA_DINE_FACILITY_ID);
			}

			// TextUtils.isEmpty treats null and "" alike, so a missing bundle, a missing key or an
			// empty id all fall through to generic search.
			if (!TextUtils.isEmpty(facilityId)) {
				// The reply arrives on the bus in onDiningFacilityRetrieveEvent, which navigates
				// whether or not the fetch succeeded.
				mDineFacilityManager.retrieveDiningFacility(facilityId);
			}
			else {
				// do the init
				navigateToSearchScreenContainer(null);
			}
			mIsFilterMode = false;
		}
		else { // restore instance
			// The navigator's saved back stack is restored before fragment references are looked
			// up again.
			mFragmentBackstackNavigator.restoreInstance(savedInstanceState);
			// restore Container
			DiningFacility df = (DiningFacility) savedInstanceState.getSerializable(CONTAINER_DINING_FACILITY_KEY);
			// A new container instance is created but not added here; setUpDiningSearchFragments
			// attaches it only when getActivity() is null.
			if (df != null) {
				mDineSearchContainerFragment = DineSearchContainerFragment.newInstance(df);
			}
			else {
				mDineSearchContainerFragment = new DineSearchContainerFragment();
			}

			// The rebuilt container starts outside filter mode, so the flag starts off to match it.
			mIsFilterMode = false;

			// Hides the filter panel if one is held, so the view matches the reset flag.
			if (mFilterFragment != null) {
				getSupportFragmentManager().beginTransaction().hide(mFilterFragment).commit();
			}
			// Fragments saved with putFragment under their class names are resolved to the
			// recreated instances, so later callbacks act on what is on screen.
			Fragment restaurantDetailFragment = getSupportFragmentManager().getFragment(savedInstanceState,
					DineRestaurantDetailFragment.class.getName());
			if (restaurantDetailFragment != null) {
				mCurrentRestaurantDetailFragment = (DineRestaurantDetailFragment) restaurantDetailFragment;
			}
			Fragment bookingForm = getSupportFragmentManager().getFragment(savedInstanceState,
					DineBookingFormFragment.class.getName());
			if (bookingForm != null) {
				mDineBookingFormFragment = (DineBookingFormFragment) bookingForm;
			}
		}
		// Shown and hidden by enableActivityDismissal and disableActivityDismissal.
		mPullDownView = findViewById(R.id.img_pulldown_button);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs on every result; it ignores results that do not carry the scanner's request code.
		processCreditCardScanResult(requestCode, resultCode, data);

		// The result code is carried in the event unchanged, for cancel and success alike.
		if(requestCode == LoginActivity.REQUEST_SIGNIN) {
			// we keep the event to post it later in onResumeFragments
			mUserLoginEvent = new UserLoginEvent(resultCode);
		}
	}

	@Override protected void onResumeFragments() {
		super.onResumeFragments();
		// post last login
		if(mUserLoginEvent != null) {
			// Cleared after posting so a later resume does not post the same login again.
			bus.post(mUserLoginEvent);
			mUserLoginEvent = null;
		}
	}

	private void processCreditCardScanResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == CreditCardScanUtil.REQUEST_CODE) {
			Card card = CreditCardScanUtil.extractCard(data);

			// Needs both RESULT_OK and a parsed card. The add-card screen is then prefilled from
			// the form's charge account and payment method ids, which requires mDineBookingForm to
			// be set.
			if (resultCode == Activity.RESULT_OK && card != null) {
				showAddNewCardView(mDineBookingForm.getChargeAccountId(), mDineBookingForm.getPaymentMethodId(), card);
			}
			else {
				// TODO handle error situation
				DLog.e("There was an error when scanning the card");
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mFragmentBackstackNavigator.saveInstance(outState);
		// Saved here but restored in onRestoreInstanceState, not in onCreate.
		outState.putLong(KEY_LAST_INTERACTION_TIME, mLastInteraction);
		outState.putSerializable(KEY_SELECTED_FILTER, mFilter);
		// save Container Fragment
		if (mDineSearchContainerFragment != null && mDineSearchContainerFragment.isAdded()) {
			// Only the facility is saved, not the container itself; onCreate creates a new
			// container from it.
			outState.putSerializable(CONTAINER_DINING_FACILITY_KEY, mDineSearchContainerFragment.getDiningFacility());
		}
		// save Details Fragment
		if (mCurrentRestaurantDetailFragment != null && mCurrentRestaurantDetailFragment.isAdded()) {
			// Saved only when added, because putFragment needs a fragment that the fragment
			// manager currently holds.
			getSupportFragmentManager().putFragment(outState, DineRestaurantDetailFragment.class.getName(), mCurrentRestaurantDetailFragment);
		}
		// save form fragment
		if (mDineBookingFormFragment != null && mDineBookingFormFragment.isAdded()) {
			getSupportFragmentManager().putFragment(outState, DineBookingFormFragment.class.getName(), mDineBookingFormFragment);
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Filter mode is reset, as in onCreate, to match the rebuilt container. The last interaction
		// time and the selected filter are restored only here.
		mIsFilterMode = false;
		// getLong returns 0 when the key is absent, which turns off the idle check until the next
		// interaction.
		mLastInteraction = savedInstanceState.getLong(KEY_LAST_INTERACTION_TIME);
		mFilter = (FacilityFilter) savedInstanceState.getSerializable(KEY_SELECTED_FILTER);
	}

	@Override
	public void onBackPressed() {
		// While the panel is open, back applies the panel's current filter with userClickedDone
		// false and closes the panel instead of leaving.
		if (mIsFilterMode) {
			onApplyFilter(mFilterFragment.getFilter(), false);
		}
		else {
			super.onBackPressed();
		}
	}

	@Override
	protected final boolean handleBackPressed() {
		// The navigator's boolean reports whether it handled back within its own stack.
		return mFragmentBackstackNavigator.handleBackPressed();
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();

		long currentTime = System.currentTimeMillis();

		long lastInteractionTime = currentTime - mLastInteraction;

		// finish after 30 minutes without interaction
		if ((mLastInteraction != 0) && (lastInteractionTime >= 1800000L)) {
			confirmedFinish();
			return;
		}
		mLastInteraction = currentTime;
	}

	//region callbacks

	@Override
	public final void onRestaurantDetailTimeSelected(Date date, DineTime time, int partySize, DiningFacility facility) {
		// analytics
		DineAnalyticsUtil.trackActionFinderDetailsSelectBookTime(analyticsHelper,partySize,date,time,facility);

		// After tracking, it runs the same conflict check that the search screen uses.
		onCheckConflicts(date,time);
	}

	@Override
	public final void onRetrieveDetailFacilitySchedules(String facilityId) {
		mDineFacilityManager.retrieveOperatingSchedulesForFacility(facilityId);
	}

	@Subscribe
	public void onUserLogoutEvent(UserLogoutEvent event) {
		navigateToLogin();
	}

	@Subscribe
	public void onDiningFacilityRetrieveEvent(DineFacilityManager.DiningFacilityRetrieveEvent event) {
		// On failure the payload is null, and a container built with null is the generic search
		// screen.
		if (!event.success || event.payload == null) {
			DLog.w("Dining Facility retrieval failed, continuing to show generic search screen");
		}
		navigateToSearchScreenContainer(event.payload);
	}

	@Override
	public final void onCheckConflicts(Date date, DineTime dineTime) {
		// Date and time are formatted with the service formatters, with the time taken from the
		// DineTime calendar. The xid is null for a guest, and the check still runs.
		String dateStr = TimeUtility.getDateFormatterFromService().format(date);
		String timeStr = TimeUtility.getCharacterServiceTimeFormatter().format(dineTime.getCalendarTime().getTime());
		UserMinimumProfile profile =  mDineAuthenticationManager.getUserMinimumProfile();
		String xid = profile != null ? profile.getXid() : null;
		mDineBookingManager.getConflictReservationItems(dateStr, timeStr, xid);
	}

	private void onNoConflictsDetected(DineBookingSelection selection) {
		// no conflicts detected, proceed to create dine order object
		populateDineBookingForm(selection, null);
		// createDiningOrder reads the form that populateDineBookingForm just built, so this order
		// is required.
		createDiningOrder();
	}

	private void onConflictsDetected(DineBookingSelection selection, DineConflictReservationItem conflictResItem,
			String tag, String tagToPopInclusive) {
		// Set the booking selection, to later create the dining reservation
		mBookingSelection = selection;
		// Describes the reservation being attempted, which the conflict screen shows next to the
		// existing ones.
		DineConflictCausingReservation conflicting = new DineConflictCausingReservation(selection.getDineTime().getCalendarTime()
				.getTime(), selection.getDiningFacility(), selection.getPartySize(), selection.getMealPeriod().mealType);
		Fragment f;
		// With exactly one existing reservation the single version is used; otherwise the first
		// two are passed.
		if (conflictResItem.getDiningReservationsWithFacilities().size() == 1) {
			f = DineJustaMomentFragment.newInstance(conflictResItem.getDiningReservationsWithFacilities().get(0), conflicting);
		}
		else {
			f = DineJustaMomentFragment.newInstance(conflictResItem.getDiningReservationsWithFacilities().get(0), conflictResItem
					.getDiningReservationsWithFacilities().get(1), conflicting);
		}
		// The caller's tag and pop-inclusive tag are forwarded to the navigator. From detail these
		// are the detail tag and the search tag; from search they are the search tag and null.
		FragmentNavigationEntry navigationEntry = navigator.to(f).withTag(tag).withAnimations(new SnowballFlowAnimation())
				.build();
		mFragmentBackstackNavigator.navigate(navigationEntry, tagToPopInclusive);
	}

	/**
	 * This method is called when there are no conflicting reservations for a selection made on the restaurant
	 * detail screen.
	 */
	@Override
	public final void onNoConflictsDetectedFromDetailScreen(DineBookingSelection selection) {
		onNoConflictsDetected(selection);
	}

	/**
	 * This method is called when the are conflicting reservation to the requested reservation for the specified
	 * {@link DineBookingSelection} and conflictResItem
	 */
	@Override
	public final void onConflictsDetectedFromDetailScreen(DineBookingSelection selection,
			DineConflictReservationItem conflictResItem) {
		// Detail-screen conflicts get the detail tag and pop the search-tagged entry inclusive.
		onConflictsDetected(selection, conflictResItem, TAG_RESTAURANT_DETAIL_SCREEN, TAG_SEARCH_SCREEN);
	}

	@Override
	public final void onNoConflictsDetectedFromSearchScreen(DineBookingSelection selection) {
		onNoConflictsDetected(selection);
	}

	/**
	 * This method is called when the are conflicting reservation to the requested reservation for the specified
	 * {@link DineBookingSelection} and conflictResItem
	 */
	@Override
	public final void onConflictsDetectedFromSearchScreen(DineBookingSelection selection,
			DineConflictReservationItem conflictResItem) {
		onConflictsDetected(selection, conflictResItem, TAG_SEARCH_SCREEN, null);
	}

	@Override
	public final void onRetrieveMealPeriodForTime(String facilityId, DineTime selectedTime) {
		mDineFacilityManager.retrieveMealPeriodsForFacility(facilityId, selectedTime);
	}

	@Override
	public final String getAssistancePhoneNumber() {
		return mDiningConfiguration.getDiningAssistancePhoneNumber();
	}

	@Override
	public final void onApplyFilter(FacilityFilter filter) {
		// The panel's done action counts as a user click, unlike back or dismiss, which pass
		// false.
		onApplyFilter(filter, true);
	}

	private void onApplyFilter(FacilityFilter filter, boolean userClickedDone) {
		// The filter is applied first, then the panel is closed (flipping mIsFilterMode), the
		// filter button is animated and the event reports whether the user clicked done.
		applyFilteringLogic(filter);
		toggleFilterFragment();
		mDineSearchFragment.animateFilterButtonDisplayed();
		bus.post(new SearchResultFilterApplyEvent(userClickedDone));
	}

	@Override
	public final void onApplyLiveFilter(FacilityFilter filter) {
		applyFilteringLogic(filter);
	}

	private void applyFilteringLogic(FacilityFilter filter) {

		mFilter = filter;

		// Filtered only when at least one facet or location id is set. For example, empty facets
		// with locationIds of size 1 give true; a null filter gives false.
		boolean isFiltered = mFilter != null &&
				((mFilter.facets != null && !mFilter.facets.isEmpty())
						|| (mFilter.locationIds != null && !mFilter.locationIds.isEmpty()));

		mDineSearchFragment.updateFilterButtonStatus(isFiltered);
		mDineSearchFragment.setFilter(mFilter);
		applySetFilters();
	}

	/**
	 * Filters the existing search results with the selected filter.
	 */
	private void applySetFilters() {
		// A null filter skips the request; the stored result list is passed as is.
		if (mFilter != null) {
			mDineBookingManager.filterDiningSearchResults(mDineBookingSearchResults, mFilter);
		}
	}

	@Override
	public final void onClearFilter() {
		// Takes the filter the panel holds after clearing. The panel stays open, since
		// toggleFilterFragment is not called.
		FacilityFilter filter = mFilterFragment.getFilter();
		applyFilteringLogic(filter);
		bus.post(new SearchResultFilterClearEvent());
	}

	@Override
	public final void onShouldDismissFilter() {
		// Applies and closes only when the panel is open; the button animation runs either way.
		if (mIsFilterMode) {
			FacilityFilter filter = mFilterFragment.getFilter();
			onApplyFilter(filter, false);
		}
		mDineSearchFragment.animateFilterButtonDisplayed();
	}

	@Override
	public final void setUpDiningSearchFragments(DiningFacility diningFacility) {
		// reset the facility type before setting the dining one
		if (mFilterFragment == null) { mFilterFragment = new FinderFilterFragment(); }
		mFilterFragment.setFacilityType(null);
		mFilterFragment.setFacilityType(mDiningFacilityType);
		// Created once and reused, so the facility passed in a later call is ignored for the
		// search fragment.
		if (mDineSearchFragment == null) {
			mDineSearchFragment = DineSearchFragment.newInstance(diningFacility);
		}
		// If the container is not attached yet, it is put in the activity's container. Once it is
		// attached, the filter panel and search fragment are placed in its child containers and
		// recorded on its child back stack.
		if (mDineSearchContainerFragment.getActivity() == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mDineSearchContainerFragment)
					.commit();
		}
		else {
			mDineSearchContainerFragment.getChildFragmentManager().beginTransaction()
					.replace(R.id.dine_search_fragment_filter_container, mFilterFragment)
					.replace(R.id.dine_search_fragment_content_container, mDineSearchFragment).addToBackStack(null).commit();
		}
	}

	@Override
	public final void dismissFilterFragmentOnOutsideTouch() {
		onShouldDismissFilter();
	}

	@Override
	public final void enableActivityDismissal() {
		mPullDownView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void disableActivityDismissal() {
		mPullDownView.setVisibility(View.GONE);
	}

	private void toggleFilterFragment() {
		// The panel and the flag are flipped together so mIsFilterMode tracks the panel state.
		mDineSearchContainerFragment.togglePanels();
		mIsFilterMode = !mIsFilterMode;
	}

	@Override
	public final void onSavePayment(final PaymentReference paymentReference, final Card card, String userBillingPhone,
			boolean toBeSavedToProfile) {
		// Guava throws IllegalArgumentException unless both are present. The card and reference
		// are then stored on the form as a one-time payment, the payment screen is popped and the
		// booking manager is told.
		Preconditions.checkArgument(card != null && paymentReference != null, "missing card info");
		mDineBookingForm.setOneTimePaymentReference(paymentReference);
		mDineBookingForm.setOneTimeCard(card);
		navigator.pop();
		mDineBookingManager.notifyOneTimePaymentReferenceUpdated(paymentReference, card);
	}

	@Override
	public final void onSpecialRequestsSaved() {
		// Pops the special request screen back to the form.
		navigator.pop();
	}

	private void populateDineBookingForm(DineBookingSelection bookingSelection, DineReservationItemPresenter conflictReservation) {
		// A new form on each call, so any order or one-time payment on the previous form is
		// dropped.
		mDineBookingForm = new DineBookingForm();
		// A guest has no profile, so the name is set only when a profile exists. isAdult
		// likewise treats a null profile as not adult.
		UserMinimumProfile profile = mDineAuthenticationManager.getUserMinimumProfile();
		if (profile != null) {
			mDineBookingForm.setFirstName(profile.getFirstName());
			mDineBookingForm.setLastName(profile.getLastName());
		}
		// Stamps the current filter on the selection; the analytics in onDiningOrderCreation read
		// it back.
		bookingSelection.setFilter(mFilter);
		mBookingSelection = bookingSelection;
		mDineBookingForm.setBookingSelection(bookingSelection);
		mDineBookingForm.setConflictReservation(conflictReservation);
	}

	@Override
	public final void fetchProfileAndPayment() {
		// Both fetches are keyed by the user's swid and run only for signed-in users; guests only
		// get a log entry.
		if (mDineAuthenticationManager.isUserAuthenticated()) {
			String userSwid = mDineAuthenticationManager.getUserSwid();
			getProfileManager().fetchProfile(userSwid);
			getProfileManager().fetchUserIdentificationProfileAndPaymentAccounts(userSwid);
		}
		else {
			DLog.e("Could not retrieve profile. User not logged in.");
		}
	}

	@Override
	public final boolean isAdult() {
		UserMinimumProfile profile = mDineAuthenticationManager.getUserMinimumProfile();
		// A null profile counts as not adult.
		return profile != null && profile.isAdult();
	}

	@Override
	public final boolean isAuthenticated() {
		return mDineAuthenticationManager.isUserAuthenticated();
	}

	@Override
	public final void navigateToLogin() {
		// The outcome comes back to onActivityResult under REQUEST_SIGNIN.
		navigator.to(new Intent(getApplicationContext(), LoginActivity.class)).forResult(LoginActivity.REQUEST_SIGNIN)
				.navigate();
	}

	@Override
	public final void startDineOrderCreatingProcess(DineReservationItemPresenter conflictReservation) {
		// Reuses the selection stored in onConflictsDetected. The chosen conflicting reservation
		// goes on the form, and createDiningOrder sends its confirmation number.
		populateDineBookingForm(mBookingSelection, conflictReservation);
		createDiningOrder();
	}

	@Override
	public final void navigateToDineLanding() {
		Intent intent = new Intent(this, mDiningConfiguration.getDineLandingActivity());
		navigator.to(intent).navigate();
		// Landing is started before this activity finishes.
		confirmedFinish();
	}

	private void navigateToSearchScreenContainer(DiningFacility diningFacility) {
		mDineSearchContainerFragment = DineSearchContainerFragment.newInstance(diningFacility);
		// The container is the root entry and is not added to the back stack.
		FragmentNavigationEntry navigationEntry = navigator.to(mDineSearchContainerFragment).disableAddToBackstack().build();
		mFragmentBackstackNavigator.navigate(navigationEntry, null);
	}

	private void createDiningOrder() {
		String conflictReservationId = null;
		DineReservationItemPresenter conflictReservation = mDineBookingForm.getConflictReservation();

		// The conflict id is the confirmation number only when both the presenter and its dining
		// item exist; otherwise null is sent.
		if (conflictReservation != null) {
			if (conflictReservation.getDiningItem() != null) {
				conflictReservationId = conflictReservation.getDiningItem().getConfirmationNumber();
			}
		}

		// The selection is refreshed from the form, so the form must be populated before this
		// call.
		mBookingSelection = mDineBookingForm.getBookingSelection();
		mDineBookingManager.createDiningOrder(mBookingSelection.getSelectedOfferLink(), conflictReservationId,
				mBookingSelection.getExtendedWindowReservationId());
	}

	@Override
	public final void navigateToCallForAssistance() {
		// 3: call for assistance
		Fragment f = DineReservationUnableActionFragment.newInstance(3);
		FragmentNavigationEntry navigationEntry = navigator.to(f).withAnimations(new SnowballFlowAnimation()).build();
		mFragmentBackstackNavigator.navigate(navigationEntry, null);
	}

	@Override
	public final void onViewMenu(DiningFacility facility) {
		Intent intent = new Intent(this, MenuListActivity.class);
		// These extras carry the facility to MenuListActivity.
		intent.putExtra("facility_id", facility.id);
		intent.putExtra("facility_name", facility.name);
		navigator.to(intent).withAnimations(new SlidingUpAnimation()).navigate();
	}

	@Override
	public final void onAddDetailMapFragment(FragmentManager fragmentManager, int containerId) {
		Fragment f = fragmentManager.findFragmentById(containerId);
		// The map is added only when the container is empty, so repeated calls do not stack maps;
		// the facility comes from the current detail fragment's search result.
		if (f == null) {
			f = DetailMapFragment.newInstance(mCurrentRestaurantDetailFragment.getCurrentSearchResult().mDineFacility, false);
			fragmentManager.beginTransaction().add(containerId, f, DetailMapFragment.class.getName()).commit();
		}
	}

	@Override
	public final void onFindOnMapClick(FragmentManager fragmentManager) {
		// Looks up the map by the class-name tag used in onAddDetailMapFragment, so that method
		// must have added it first.
		DetailMapFragment f = (DetailMapFragment) fragmentManager.findFragmentByTag(DetailMapFragment.class.getName());
		f.refreshBounds();
	}

	@Override
	public final void onGetDirectionsClicked(String facilityId) {
		Intent getDirIntent = mDiningConfiguration.getWayFindingIntent(getApplicationContext(), facilityId);
		navigator.to(getDirIntent).withAnimations(new SlidingUpAnimation()).navigate();
	}

	@Override
	public final void onSearchAvailability(DiningAvailabilitySearchCriteria criteria) {
		mDineBookingManager.searchForDiningReservationsAvailability(criteria);
	}

	@Override
	public final void onApplySelectedFilters(List<DineBookingSearchResult> results) {
		// Stores the new results, then refilters them with the current filter.
		mDineBookingSearchResults = results;
		applySetFilters();
	}

	@Override
	public final void onSearchResultDetailSelected(DineBookingSearchResult result, Date date, String searchPeriod,
			int partySize) {
		// Kept in a field for the map callback and for instance saving; the entry is tagged with
		// the search tag.
		mCurrentRestaurantDetailFragment = DineRestaurantDetailFragment.newInstance(result, date, searchPeriod, partySize);
		FragmentNavigationEntry navigationEntry = navigator.to(mCurrentRestaurantDetailFragment).withTag(TAG_SEARCH_SCREEN)
				.withAnimations(new SnowballFlowAnimation()).build();
		mFragmentBackstackNavigator.navigate(navigationEntry, null);
	}

	@Override
	public final void onFilterButtonPressed(List<DineBookingSearchResult> results) {
		// Stores the results so a later filter has a list to work on, then opens the panel.
		mDineBookingSearchResults = results;
		toggleFilterFragment();
	}

	@Override
	public final void onRetrieveCalendarDaysToDisplay() {
		// Signed-in users get their own calendar info by swid; guests get the default.
		if (mDineAuthenticationManager.isUserAuthenticated()) {
			mDineBookingManager.retrieveSearchCalendarInfo(mDineAuthenticationManager.getUserSwid());
		}
		else {
			mDineBookingManager.retrieveSearchCalendarDefaultInfo();
		}
	}

	@Override
	public final void onDiningOrderCreationFromConflictScreen(DiningOrder order) {
		// From the conflict screen, the form is tagged as conflict resolution and the
		// search-tagged entry is popped inclusive.
		onDiningOrderCreation(order, TAG_CONFLICT_RESOLUTION_SCREEN, TAG_SEARCH_SCREEN);
	}

	@Override
	public final void onDiningOrderCreationFromDetailScreen(DiningOrder order) {
		onDiningOrderCreation(order, TAG_RESTAURANT_DETAIL_SCREEN, TAG_SEARCH_SCREEN);
	}

	@Override
	public final void onDineBookingOrderCreationFromSearchScreen(DiningOrder order) {
		onDiningOrderCreation(order, TAG_SEARCH_SCREEN, null);
	}

	private void onDiningOrderCreation(DiningOrder order, String tag, String tagToPopInclusive) {
		// Without a populated form nothing happens, analytics included.
		if (mDineBookingForm != null) {
			mDineBookingForm.setDiningOrder(order);
			mDineBookingFormFragment = DineBookingFormFragment.newInstance(mDineBookingForm);
			// For a guest the form fragment is built but not shown; login starts instead, and its
			// result is posted later as a UserLoginEvent.
			if (mDineAuthenticationManager.isUserAuthenticated()) {
				FragmentNavigationEntry navigationEntry = navigator.to(mDineBookingFormFragment).withTag(tag)
						.withAnimations(new SnowballFlowAnimation()).build();
				mFragmentBackstackNavigator.navigate(navigationEntry, tagToPopInclusive);
			}
			else {
				navigateToLogin();
			}

			// Analytics run whether the form was shown or login was required; orderId stays null
			// when the form has no order.
			AnalyticsHelper ah = analyticsHelper;
			String orderId = null;
			if (mDineBookingForm != null) {
				if (mDineBookingForm.getDiningOrder() != null) {
					orderId = mDineBookingForm.getOrderId();
				}
			}

			// track state
			DineAnalyticsUtil.trackStateReviewConfirm(
					ah,
					orderId,
					mBookingSelection.getPartySize(),
					mBookingSelection.getDate(),
					TimeUtility.getShortTimeFormatter().format(mBookingSelection.getDineTime().getCalendarTime().getTime()),
					mBookingSelection.getDiningFacility(),
					mBookingSelection.getFilter());
		}
	}

	@Override
	public final void showSpecialRequestView(DiningFacility df, SpecialRequest.SpecialRequestForm srf) {
		// Pushed on top of the form without a tag or pop, so onSpecialRequestsSaved can pop back.
		Fragment f = DineAddSpecialRequestsFragment.newInstance(df, srf);
		FragmentNavigationEntry navigationEntry = navigator.to(f).withAnimations(new SnowballFlowAnimation()).build();
		mFragmentBackstackNavigator.navigate(navigationEntry, null);
	}

	@Override
	public final void showGuestPolicies(TermsAndContidions tc) {
		Fragment f = DineTermsAndConditionsFragment.newInstance(tc);
		FragmentNavigationEntry navigationEntry = navigator.to(f).withAnimations(new SnowballFlowAnimation()).build();
		mFragmentBackstackNavigator.navigate(navigationEntry, null);
	}

	@Override
	public final void showAddNewCardView(String chargeAccountId, String paymentMethodId, Card card) {
		// Prefilled with the scanned card when called from the scan result; onSavePayment pops it.
		Fragment f = DineAddEditPaymentFragment.forOneTimeUse(chargeAccountId, paymentMethodId, card);
		FragmentNavigationEntry navigationEntry = navigator.to(f).withAnimations(new SnowballFlowAnimation()).build();
		mFragmentBackstackNavigator.navigate(navigationEntry, null);
	}

	@Override
	public final void showScanCardView() {
		try {
			// Uses the signed-in swid. Devices without scanning support log a handled exception
			// and stay on the current screen.
			CreditCardScanUtil.startCreditCardScanActivity(this, mDineAuthenticationManager.getUserSwid());
		}
		catch (CreditCardScanUtil.CreditCardScanningNotSupportedException e) {
			crashHelper.logHandledException(e);
			DLog.e(e, "Could not start credit card scanner");
		}
	}

	/**
	 * The title, header, panel and announcement callbacks below are left empty here.
	 */
	@Override
	public final void setScreenTitle(String title) {
		// NOOP
	}

	@Override
	public final void setScreenTitleContentDescription(String title) {
		// NOOP
	}

	@Override
	public final void hideHeader() {
		// NOOP
	}

	@Override
	public final void showHeader() {
		// NOOP
	}

	@Override
	public final void attachActionListener(ConfirmToReturnPanelActions confirmToReturnPanelActions) {
		// NOOP
	}

	@Override
	public final void announceScreenName(String screenTitle) {
		// NOOP
	}

	@Override
	public final void enablePanel() {
		//NOOP
	}

	@Override
	public final void disablePanel() { // NOOP
	}

	@Override
	public final void navigateToMyPlans(DineReservationItemPresenter navToPlans) {
		Intent intent = new Intent(this, mDiningConfiguration.getDineLandingActivity());
		// When given, its dining item goes to landing as the cancelled item in a session under
		// "DINE_UI_SESSION_KEY".
		if (navToPlans != null) {
			DineSession session = new DineSession();
			session.mCancelledDineReservationItem = navToPlans.mDiningItem;
			intent.putExtra("DINE_UI_SESSION_KEY", session);
		}
		navigator.to(intent).navigate();
		confirmedFinish();
	}

	@Override
	public final void onConfirmDiningOrder(DineBookingForm dinebookingForm) {
		// A null form is ignored; otherwise it replaces the held form and is submitted.
		if (dinebookingForm != null) {
			mDineBookingForm = dinebookingForm;
			mDineBookingManager.submitDiningOrder(mDineBookingForm);
		}
	}

	@Override
	public final void requestDiningOrderCreation() {
		// Rebuilds the order from the current form, so mDineBookingForm must already be populated.
		createDiningOrder();
	}
}
