/*
 * Hosts the dining-booking flow as one activity that swaps fragments and relays their callbacks to
 * the dining, profile and authentication managers. A start with a facility id first fetches that
 * facility, and the search container opens when the retrieve event arrives; otherwise the
 * container opens at once with no facility. Choosing a time runs a conflict check, then builds a
 * fresh booking form, requests a dining order, and shows the booking form or the login screen once
 * the order exists. Filter mode, the last search results, the current filter, the booking form and
 * the selection are shared fields that several callbacks read and overwrite, so their order
 * matters. The back-stack tag map, the interaction time, the filter and the open detail and form
 * fragments are saved on recreation and read back in onCreate and onRestoreInstanceState.
 */
package com.evtetec.wdpro.dine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.view.View;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.dine.di.DiningComponentProvider;
import com.evtetec.wdpro.dine.fragment.DineAddSpecialRequestsFragment;
import com.evtetec.wdpro.dine.fragment.DineBookingFormFragment;
import com.evtetec.wdpro.dine.fragment.DineJustaMomentFragment;
import com.evtetec.wdpro.dine.fragment.DineReservationUnableActionFragment;
import com.evtetec.wdpro.dine.fragment.DineRestaurantDetailFragment;
import com.evtetec.wdpro.dine.fragment.DineSearchContainerFragment;
import com.evtetec.wdpro.dine.fragment.DineSearchFragment;
import com.evtetec.wdpro.dine.fragment.DineTermsAndConditionsFragment;
import com.evtetec.wdpro.dine.host.DiningConfiguration;
import com.evtetec.wdpro.dine.listener.DineConflictResolutionListener;
import com.evtetec.wdpro.dine.model.DineBookingForm;
import com.evtetec.wdpro.dine.model.DineBookingSearchResult;
import com.evtetec.wdpro.dine.model.DineBookingSelection;
import com.evtetec.wdpro.dine.model.DineConflictCausingReservation;
import com.evtetec.wdpro.dine.model.DineConflictReservationItem;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DineSession;
import com.evtetec.wdpro.dine.model.DineTime;
import com.evtetec.wdpro.dine.model.DiningAvailabilitySearchCriteria;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.model.event.SearchResultFilterApplyEvent;
import com.evtetec.wdpro.dine.model.event.SearchResultFilterClearEvent;
import com.evtetec.wdpro.dine.model.event.UserLoginEvent;
import com.evtetec.wdpro.dine.service.manager.DineFacilityManager;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.util.DineAnalyticsUtil;
import com.evtetec.wdpro.dine.util.DineUtils;
import com.evtetec.wdpro.dine.util.TimeUtility;
import com.evtetec.wdpro.dine.utils.FragmentBackstackNavigator;
import com.evtetec.wdpro.dine.view.SnowballFlowAnimation;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facilityui.activities.MenuListActivity;
import com.evtetec.wdpro.facilityui.fragments.DetailMapFragment;
import com.evtetec.wdpro.facilityui.fragments.FacilityConfig;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.profile_ui.model.CardInformation;
import com.evtetec.wdpro.profile_ui.ui.activities.LoginActivity;
import com.evtetec.wdpro.profile_ui.ui.fragments.AddEditPaymentFragment;
import com.evtetec.wdpro.profile_ui.utils.CreditCardScanUtil;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.Profile;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.DiningOrder;
import com.evtetec.wdpro.service.model.dining.SpecialRequest;
import com.evtetec.wdpro.service.model.dining.TermsAndContidions;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.evtetec.wdpro.service.util.URLUtils;
import com.evtetec.wdpro.support.accessibility.AccessibilityListener;
import com.evtetec.wdpro.support.activities.confirm_panel.ConfirmPanelConfiguration;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.support.widget.SnowballHeaderActionsListener;
import com.google.common.base.Strings;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

public class DineBookActivity extends DineBaseActivity implements
	DineAddSpecialRequestsFragment.OnDineSpecialRequestListener, DineBookingFormFragment.OnDineBookingFormListener,
	DineRestaurantDetailFragment.OnRestaurantDetailListener, DineSearchContainerFragment.DineSearchContainerFragmentListener,
	DineSearchFragment.OnDineSearchListener, DineConflictResolutionListener, FinderFilterFragment.FilterActionsListener,
	AddEditPaymentFragment.SavePaymentListener, AccessibilityListener, ConfirmPanelConfiguration, SnowballHeaderActionsListener {

    /**
     * Intent extra read in onCreate on a fresh start; a null or empty value skips the facility
     * fetch and opens the generic search container.
     */
    public static final String EXTRA_DINE_FACILITY_ID = "book.facility.id";
    private static final String TAG_SEARCH_SCREEN = "DineBookActivity.SEARCH_SCREEN";
    private static final String TAG_RESTAURANT_DETAIL_SCREEN = "DineBookActivity.RESTAURANT_DETAIL_SCREEN";
    private static final String TAG_CONFLICT_RESOLUTION_SCREEN = "DineBookActivity.CONFLICT_RESOLUTION_SCREEN";
    /**
     * Bundle key for mLastInteraction, written in onSaveInstanceState and read back in
     * onRestoreInstanceState, so the inactivity timeout survives recreation.
     */
    public static final String KEY_LAST_INTERACTION_TIME = "LastInteractionTime";
    private static final String KEY_SELECTED_FILTER = "mFilter";
    /**
     * Holds the search container's facility across recreation so onCreate can rebuild the
     * container for the same restaurant.
     */
    private static final String CONTAINER_DINING_FACILITY_KEY = "ContainerDiningFacility";

    @Inject
    DiningConfiguration mDiningConfiguration;

    @Inject
    @Named(value = "DiningFacilityType")
    FacilityType mDiningFacilityType;

    @Inject
    FacilityConfig facilityConfig;

    /**
     * Wall-clock time of the last user interaction in milliseconds; zero means none has been
     * recorded yet, which onUserInteraction treats as a fresh start rather than a timeout.
     */
    private long mLastInteraction;

    private View mPullDownView;
    private FragmentBackstackNavigator mFragmentBackstackNavigator;
    /**
     * Login result held from onActivityResult until onResumeFragments posts it on the bus; null
     * when nothing is pending.
     */
    private UserLoginEvent mUserLoginEvent;
    /**
     * Latest unfiltered search results handed in by the search fragment; applySetFilters filters
     * this list whenever the filter changes.
     */
    private List<DineBookingSearchResult> mDineBookingSearchResults;
    private FacilityFilter mFilter;
    /**
     * Mirrors the container's filter mode; toggleFilterFragment flips both together, so setting
     * one without the other leaves back handling out of step with the screen.
     */
    private boolean mIsFilterMode;
    private FinderFilterFragment mFilterFragment;
    private DineSearchFragment mDineSearchFragment;
    private DineSearchContainerFragment mDineSearchContainerFragment;
    /**
     * Kept so the map callbacks can read its facility and so it can be saved with putFragment and
     * found again after recreation.
     */
    private DineRestaurantDetailFragment mCurrentRestaurantDetailFragment;
    private DineBookingForm mDineBookingForm;
    private DineBookingFormFragment mDineBookingFormFragment;
    /**
     * Selection being booked; stored in onConflictsDetected so startDineOrderCreatingProcess can
     * build the form after the user resolves the conflict.
     */
    private DineBookingSelection mBookingSelection;

    public static Intent createIntent(Context context) {
	return new Intent(context, DineBookActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// Built before the saved-state branch below, because that branch refills this navigator's tag
	// map.
	mFragmentBackstackNavigator = new FragmentBackstackNavigator(getSupportFragmentManager(), navigator);

	((DiningComponentProvider) getApplication()).getDiningComponent().inject(this);

	// A null bundle means a fresh start; otherwise the activity is being recreated and rebuilds
	// its fragment references from the bundle.
	if (savedInstanceState == null) {

	    String id = null;
	    Bundle extras = getIntent().getExtras();
	    if (extras != null) {
		id = extras.getString(EXTRA_DINE_FACILITY_ID);
	    }

	    // With an id, the search container opens only when onDiningFacilityRetrieveEvent arrives,
	    // whether the fetch succeeds or fails.
	    if (!Strings.isNullOrEmpty(id)) {
		// if id is present, then fetch it before proceeding to generic search screen
		mDineFacilityManager.retrieveDiningFacility(id);
	    } else {
		navigateToSearchScreenContainer(null);
	    }

	    mIsFilterMode = false;
	} else {
	    // Restores the tag-to-entry map the navigator needs to find tagged screens in the restored
	    // back stack; clearing first keeps any entries from before the restore out of it.
	    Map tagMap = (Map) savedInstanceState.getSerializable(FragmentBackstackNavigator.KEY_BUNDLE_TAG_MAP);
	    if (tagMap != null) {
		mFragmentBackstackNavigator.mTagMap.clear();
		mFragmentBackstackNavigator.mTagMap.putAll(tagMap);
	    }

	    Serializable facSer = savedInstanceState.getSerializable(CONTAINER_DINING_FACILITY_KEY);
	    if (facSer != null) {
		mDineSearchContainerFragment = DineSearchContainerFragment.newInstance((DiningFacility) facSer);
	    } else {
		mDineSearchContainerFragment = new DineSearchContainerFragment();
	    }

	    // The rebuilt container starts outside filter mode, so the flag starts off to match it.
	    mIsFilterMode = false;

	    if (mFilterFragment != null) {
		getSupportFragmentManager().beginTransaction().hide(mFilterFragment).commit();
	    }

	    // getFragment returns the detail and form fragments saved by putFragment in
	    // onSaveInstanceState; they are present only if they were added when the state was saved.
	    Fragment restaurantDetailFragment =
		getSupportFragmentManager().getFragment(savedInstanceState, DineRestaurantDetailFragment.class.getName());
	    if (restaurantDetailFragment != null) {
		mCurrentRestaurantDetailFragment = (DineRestaurantDetailFragment) restaurantDetailFragment;
	    }

	    Fragment bookingFormFragment =
		getSupportFragmentManager().getFragment(savedInstanceState, DineBookingFormFragment.class.getName());
	    if (bookingFormFragment != null) {
		mDineBookingFormFragment = (DineBookingFormFragment) bookingFormFragment;
	    }
	}
	// Looked up on every start, because enableActivityDismissal and disableActivityDismissal
	// change its visibility.
	mPullDownView = findViewById(R.id.img_pulldown_button);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// A card-scan result opens the add-card screen prefilled with the scanned card, using the
	// charge and payment ids of the booking form built earlier in the flow.
	if (requestCode == CreditCardScanUtil.REQUEST_CODE) {
	    Card card = CreditCardScanUtil.extractCard(data);
	    if (resultCode == Activity.RESULT_OK && card != null) {
		showAddNewCardView(mDineBookingForm.getChargeAccountId(), mDineBookingForm.getPaymentMethodId(), null, card);
	    } else {
		DLog.e("There was an error when scanning the card");
	    }
	}
	// The login result is kept and posted later in onResumeFragments, not here, so the event goes
	// out only after the activity's fragments have resumed.
	if (requestCode == LoginActivity.REQUEST_SIGNIN) {
	    mUserLoginEvent = new UserLoginEvent(resultCode);
	}
    }

    @Override
    protected void onResumeFragments() {
	super.onResumeFragments();
	if (mUserLoginEvent != null) {
	    // Cleared right after posting so each login result is delivered once, even if fragments
	    // resume again.
	    getBus().post(mUserLoginEvent);
	    mUserLoginEvent = null;
	}
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
	super.onSaveInstanceState(outState);
	// Pairs with the read in onCreate; the tag map is cast to Serializable to fit in the bundle.
	outState.putSerializable(FragmentBackstackNavigator.KEY_BUNDLE_TAG_MAP, (Serializable) mFragmentBackstackNavigator.mTagMap);
	outState.putLong(KEY_LAST_INTERACTION_TIME, mLastInteraction);
	outState.putSerializable(KEY_SELECTED_FILTER, mFilter);

	// The facility is saved only while the container is attached; otherwise onCreate rebuilds an
	// empty container.
	if (mDineSearchContainerFragment != null && mDineSearchContainerFragment.isAdded()) {
	    outState.putSerializable(CONTAINER_DINING_FACILITY_KEY, mDineSearchContainerFragment.mDiningFacility);
	}

	if (mCurrentRestaurantDetailFragment != null && mCurrentRestaurantDetailFragment.isAdded()) {
	    getSupportFragmentManager().putFragment(outState, DineRestaurantDetailFragment.class.getName(),
		mCurrentRestaurantDetailFragment);
	}

	if (mDineBookingFormFragment != null && mDineBookingFormFragment.isAdded()) {
	    getSupportFragmentManager().putFragment(outState, DineBookingFormFragment.class.getName(), mDineBookingFormFragment);
	}
    }

    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
	super.onRestoreInstanceState(savedInstanceState);
	// Filter mode is reset, as in onCreate, to match the rebuilt container. The last-interaction
	// time and the selected filter are restored only here.
	mIsFilterMode = false;
	mLastInteraction = savedInstanceState.getLong(KEY_LAST_INTERACTION_TIME);
	mFilter = (FacilityFilter) savedInstanceState.getSerializable(KEY_SELECTED_FILTER);
    }

    @Override
    public void onBackPressed() {
	// In filter mode, back closes the filter the same way as dismissing it (userClickedDone false)
	// instead of leaving the screen.
	if (mIsFilterMode) {
	    onApplyFilter(mFilterFragment.getFilter(), false);
	} else {
	    super.onBackPressed();
	}
    }

    @Override
    public void onUserInteraction() {
	super.onUserInteraction();

	// finish after 30 minutes without interaction
	long totalInactivity = System.currentTimeMillis() - this.mLastInteraction;

	// Example: with the last interaction at time T, a touch at T plus 29 minutes gives 1,740,000
	// ms, below 1,800,000, so the time is refreshed; a touch at T plus 31 minutes finishes the
	// activity instead.
	if (this.mLastInteraction == 0 || totalInactivity < DateUtils.MINUTE_IN_MILLIS * 30) {
	    this.mLastInteraction = System.currentTimeMillis();
	} else {
	    confirmedFinish();
	}
    }

    @Override
    public final void onRestaurantDetailTimeSelected(Date selectedDate, DineTime selectedResultTime, int partySize,
						     DiningFacility facility) {

	// Records the chosen time for analytics before starting the conflict check that leads to
	// booking.
	DineAnalyticsUtil.trackActionFinderDetailsSelectBookTime(analyticsHelper, partySize, selectedDate, selectedResultTime, facility);
	onCheckConflicts(selectedDate, selectedResultTime);
    }

    @Override
    public final void onRetrieveDetailFacilitySchedules(String facilityId) {
	mDineFacilityManager.retrieveOperatingSchedulesForFacility(facilityId);
    }

    @Subscribe
    public void onDiningFacilityRetrieveEvent(DineFacilityManager.DiningFacilityRetrieveEvent diningFacilityRetrieveEvent) {
	// On failure or with no payload the container is still opened, with a null facility, which
	// matches the start with no id.
	if (!diningFacilityRetrieveEvent.success || diningFacilityRetrieveEvent.payload == null) {
	    // right now ignoring failure cases except for logging and continuing to show
	    // generic search screen
	    DLog.w("Dining Facility retrieval failed, continuing to show generic search screen");
	}

	navigateToSearchScreenContainer(diningFacilityRetrieveEvent.payload);
    }

    @Override
    public final void onCheckConflicts(Date selectedDate, DineTime selectedResultTime) {
	// The date is formatted in the destination time zone and the time with the service formatter
	// so both match what the conflict service expects; the result comes back through the conflict
	// callbacks, not as a return value.
	String date =
	    TimeUtility.getDateFormatterFromServiceInDestinationTimeZone().format(selectedDate);
	String time =
	    TimeUtility.getCharacterServiceTimeFormatter().format(selectedResultTime.getCalendarTime().getTime());

	mDineBookingManager.getConflictReservationItems(date, time);
    }

    /**
     * Without a conflict there is no existing reservation to replace, so the form's conflict
     * reservation is null and the order is requested at once.
     */
    private void onNoConflictsDetected(DineBookingSelection dineBookingSelection) {
	populateDineBookingForm(dineBookingSelection, null);
	createDiningOrder();
    }

    private void onConflictsDetected(DineBookingSelection dineBookingSelection, DineConflictReservationItem dineOfferConflicts,
				     String tag, String popUpToTag) {
	// Saved so that after the user picks a reservation on the conflict screen,
	// startDineOrderCreatingProcess can reuse this selection.
	mBookingSelection = dineBookingSelection;
	DineConflictCausingReservation dineConflictCausingReservation =
	    new DineConflictCausingReservation(dineBookingSelection.mDineTime.getCalendarTime().getTime(),
		dineBookingSelection.mDiningFacility,
		dineBookingSelection.mPartySize, DineUtils.getMealPeriodType(dineBookingSelection.mMealPeriod));

	// show just a moment screen
	Fragment justAMomentFragment;
	// One conflicting reservation uses the single-reservation screen; any other count takes the
	// first two entries, so entries after the second are not passed on.
	if (dineOfferConflicts.mDiningReservationsWithFacilities.size() == 1) {
	    justAMomentFragment =
		DineJustaMomentFragment.newInstance(dineOfferConflicts.mDiningReservationsWithFacilities.get(0),
		    dineConflictCausingReservation);
	} else {
	    justAMomentFragment =
		DineJustaMomentFragment.newInstance(dineOfferConflicts.mDiningReservationsWithFacilities.get(0),
		    dineOfferConflicts.mDiningReservationsWithFacilities.get(1), dineConflictCausingReservation);
	}
	// The tag names the screen the flow leaves from, and popUpToTag is passed to the navigator
	// with it; the detail path passes the search tag, the search path passes null.
	FragmentNavigationEntry.Builder builder = navigator.to(justAMomentFragment);
	builder.tag = tag;
	mFragmentBackstackNavigator.navigate(builder.withAnimations(new SnowballFlowAnimation()).build(), popUpToTag);
    }

    @Override//from detail screen
    public final void onNoConflictsDetectedFromDetailScreen(DineBookingSelection dineBookingSelection) {
	onNoConflictsDetected(dineBookingSelection);
    }

    @Override//from detail screen
    public final void onConflictsDetectedFromDetailScreen(DineBookingSelection dineBookingSelection,
							  DineConflictReservationItem dineOfferConflicts) {
	onConflictsDetected(dineBookingSelection, dineOfferConflicts,
	    TAG_RESTAURANT_DETAIL_SCREEN,
	    TAG_SEARCH_SCREEN);
    }

    @Override
    public final void onNoConflictsDetectedFromSearchScreen(DineBookingSelection dineBookingSelection) {
	onNoConflictsDetected(dineBookingSelection);
    }

    @Override
    public final void onConflictsDetectedFromSearchScreen(DineBookingSelection dineBookingSelection,
							  DineConflictReservationItem dineOfferConflicts) {
	onConflictsDetected(dineBookingSelection, dineOfferConflicts,
	    TAG_SEARCH_SCREEN,
	    null);
    }

    @Override
    public final void onRetrieveMealPeriodForTime(String entityId, Calendar selectedTime) {
	mDineFacilityManager.retrieveMealPeriodsForFacility(entityId, selectedTime);
    }

    @Override
    public final String getAssistancePhoneNumber() {
	return mDiningConfiguration.getDiningAssistancePhoneNumber();
    }

    @Override//When done is clicked on Filter fragment
    public final void onApplyFilter(FacilityFilter newFilter) {
	onApplyFilter(newFilter, true);
    }

    /**
     * Applies the filter, leaves filter mode, shows the filter button again and then posts the
     * event; userClickedDone is true only when Done was pressed.
     */
    private void onApplyFilter(FacilityFilter newFilter, boolean userClickedDone) {
	applyFilteringLogic(newFilter);

	toggleFilterFragment();
	mDineSearchFragment.animateFilterButtonDisplayed();
	getBus().post(new SearchResultFilterApplyEvent(userClickedDone));
    }

    @Override//applied whenever a change is done in filter fragment
    public final void onApplyLiveFilter(FacilityFilter newFilter) {
	applyFilteringLogic(newFilter);
    }

    private void applyFilteringLogic(final FacilityFilter newFilter) {
	mFilter = newFilter;

	applySetFilters();
    }

    /**
     * The search fragment's filter status is updated even for a null filter, but results are
     * filtered only when a filter is set.
     */
    private void applySetFilters() {
	if (mDineSearchFragment != null) {
	    mDineSearchFragment.setFilterAppliedStatus(mFilter);
	}
	if (mFilter != null) {
	    mDineBookingManager.filterDiningSearchResults(mDineBookingSearchResults, mFilter);
	}
    }

    @Override
    public final void onClearFilter() {
	// Takes the filter fragment's state after clearing as the new filter, then posts a clear event
	// for subscribers.
	applyFilteringLogic(mFilterFragment.getFilter());
	getBus().post(new SearchResultFilterClearEvent());
    }

    @Override
    public final void onShouldDismissFilter() {
	// Filter mode is left only if it is on, but the filter button animation runs in both cases.
	if (mIsFilterMode) {
	    onApplyFilter(mFilterFragment.getFilter(), false);
	}

	mDineSearchFragment.animateFilterButtonDisplayed();
    }

    @Override
    public final void setUpDiningSearchFragments(DiningFacility diningFacility) {
	// An attached filter fragment is reused and given the facility type again; otherwise a new one
	// is created. The search fragment is created once and kept.
	if (mFilterFragment != null && mFilterFragment.isAdded()) {
	    mFilterFragment.setFacilityType(mDiningFacilityType, true);
	} else {
	    mFilterFragment = FinderFilterFragment.newInstance(mDiningFacilityType);
	}

	if (mDineSearchFragment == null) {
	    mDineSearchFragment = DineSearchFragment.newInstance(diningFacility);
	}

	// A container with no activity is not attached yet, so it is placed into the main container
	// first; once attached, its child manager swaps the filter and search fragments into its two
	// slots and records that on its own back stack.
	if (mDineSearchContainerFragment.getActivity() == null) {
	    getSupportFragmentManager().beginTransaction()
		.replace(R.id.fragment_container, mDineSearchContainerFragment).commit();
	} else {
	    // add search & filter fragment to respective view containers
	    FragmentTransaction transaction =
		mDineSearchContainerFragment.getChildFragmentManager()
		    .beginTransaction()
		    .replace(R.id.dine_search_fragment_filter_container, mFilterFragment)
		    .replace(R.id.dine_search_fragment_content_container, mDineSearchFragment)
		    .addToBackStack(null);

	    transaction.commit();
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
	// toggle it true -> false OR false -> true
	mDineSearchContainerFragment.toggleFilterMode();

	// Flipped in step with the container's toggle so mIsFilterMode stays equal to the container's
	// mode.
	mIsFilterMode = !mIsFilterMode;
    }

    @Override
    public final void onSavePayment(final PaymentReference paymentReference, final Card card, String billingPhone,
			      boolean saveTrueAccountFalse) {
	// Throws IllegalArgumentException if either the card or the payment reference is null, before
	// the form is changed.
	Preconditions.checkArgument(card != null && paymentReference != null, "missing card info");
	mDineBookingForm.setOneTimePaymentReference(paymentReference);
	mDineBookingForm.setOneTimeCard(card);
	// Pops the payment screen and then tells the booking manager, so listeners see the new
	// one-time payment after returning to the form.
	navigator.fragmentManager.popBackStack();

	mDineBookingManager.notifyOneTimePaymentReferenceUpdated(paymentReference, card);
    }

    @Override
    public final void onSpecialRequestsSaved() {
	navigator.fragmentManager.popBackStack();
    }

    //Multiple functions call it with different objects. Make sure if changing this then others are in sync
    private void populateDineBookingForm(DineBookingSelection dineBookingSelection,
					 DineReservationItemPresenter existingDiningReservation) {
	// A new form is built on every call, so nothing from an earlier booking attempt carries over;
	// the name comes from the signed-in user's data.
	mDineBookingForm = new DineBookingForm();
	UserMinimumProfile userMinimumProfile = (UserMinimumProfile) getAuthenticationManager().getUserData();
	mDineBookingForm.setFirstName(userMinimumProfile.getFirstName());
	mDineBookingForm.setLastName(userMinimumProfile.getLastName());

	// The current filter is attached to the selection so later analytics can report it with the
	// booking.
	dineBookingSelection.setFilter(mFilter);
	mBookingSelection = dineBookingSelection;
	mDineBookingForm.setBookingSelection(mBookingSelection);
	mDineBookingForm.setConflictReservation(existingDiningReservation);
    }

    @Override
    public final void fetchProfileAndPayment() {
	// Only a signed-in user's profile and payment accounts are fetched, both by the same swid;
	// results arrive through the profile manager, not here.
	if (getAuthenticationManager().isUserAuthenticated()) {
	    String swid = getAuthenticationManager().getUserSwid();
	    getProfileManager().fetchProfile(swid);
	    getProfileManager().fetchUserIdentificationProfileAndPaymentAccounts(swid);
	} else {
	    DLog.e("Could not retrieve profile. User not logged in.");
	}
    }

    @Override
    public final boolean isAdult() {
	UserMinimumProfile userMinimumProfile = (UserMinimumProfile) getAuthenticationManager().getUserData();
	// Missing user data counts as not an adult.
	return userMinimumProfile != null && userMinimumProfile.isAdult();
    }

    @Override
    public final boolean isAuthenticated() {
	return getAuthenticationManager().isUserAuthenticated();
    }

    @Override
    public final void navigateToLogin() {
	IntentNavigationEntry.Builder builder = navigator.to(new Intent(getApplicationContext(), LoginActivity.class));
	// The request code routes the login result back to onActivityResult, which turns it into a
	// UserLoginEvent.
	builder.code = LoginActivity.REQUEST_SIGNIN;
	builder.navigate();
    }

    @Override
    public final void startDineOrderCreatingProcess(DineReservationItemPresenter dineReservationItem) {
	// Uses the selection stored in onConflictsDetected, with the reservation the user chose to
	// replace as the conflict reservation.
	populateDineBookingForm(mBookingSelection, dineReservationItem);
	createDiningOrder();
    }

    @Override
    public final void navigateToDineLanding() {
	Intent intent = new Intent(this, mDiningConfiguration.getDineLandingActivity());
	// The activity is finished first, then the landing screen is started through the navigator.
	confirmedFinish();
	navigator.to(intent).navigate();
    }

    private void navigateToSearchScreenContainer(DiningFacility diningFacility) {
	mDineSearchContainerFragment = DineSearchContainerFragment.newInstance(diningFacility);

	FragmentNavigationEntry.Builder builder = navigator.to(mDineSearchContainerFragment);
	// The container is shown with noPush set and no pop-up tag, making it the base screen of the
	// flow.
	builder.noPush = true;
	mFragmentBackstackNavigator.navigate(
	    builder.build(),
	    null);
    }

    private void createDiningOrder() {
	String existingDineReservationId = null;
	// When replacing a conflicting reservation, its confirmation number is sent with the new
	// order; otherwise null is sent.
	DineReservationItemPresenter existingReservation = mDineBookingForm.getConflictReservation();
	if (existingReservation != null && existingReservation.mDiningItem != null) {
	    existingDineReservationId = existingReservation.mDiningItem.getConfirmationNumber();
	}
	// The selection is read back from the form so the offer link and extended-window id match the
	// form being booked.
	mBookingSelection = mDineBookingForm.getBookingSelection();
	mDineBookingManager.createDiningOrder(mBookingSelection.mOfferLink,
	    existingDineReservationId,
	    mBookingSelection.mExtendedWindowReservationId);
    }

    @Override
    public final void navigateToCallForAssistance() {
	// 3 selects the call-for-assistance screen
	Fragment reservationUnableActionFragment =
	    DineReservationUnableActionFragment.newInstance(3);
	mFragmentBackstackNavigator.navigate(
	    navigator.to(reservationUnableActionFragment).withAnimations(new SnowballFlowAnimation()).build(),
	    null);
    }

    @Override
    public final void onViewMenu(DiningFacility dineFacility) {
	// Opens the menu screen for this facility with its id and name as extras and a slide-up
	// animation.
	navigator.to(
	    new Intent(this, MenuListActivity.class).putExtra("facility_id", dineFacility.getId()).
		putExtra("facility_name", dineFacility.getName())).
	    withAnimations(new SlidingUpAnimation()).navigate();
    }

    @Override
    public final void onAddDetailMapFragment(FragmentManager containerFragmentManager, int containerViewId) {
	// The map is added only when the slot is empty, so repeated calls do not stack maps; it is
	// tagged with its class name so onFindOnMapClick can find it.
	if (containerFragmentManager.findFragmentById(containerViewId) == null) {
	    Fragment detailMapFragment = DetailMapFragment.newInstance(mCurrentRestaurantDetailFragment.getFacility(), false);
	    containerFragmentManager.beginTransaction().add(containerViewId, detailMapFragment,
		DetailMapFragment.class.getName()).commit();
	}
    }

    @Override
    public final void onFindOnMapClick(FragmentManager containerFragmentManager) {
	DetailMapFragment detailMapFragment = (DetailMapFragment)
	    containerFragmentManager.findFragmentByTag(DetailMapFragment.class.getName());
	detailMapFragment.refreshBounds();
    }

    @Override
    public final void onGetDirectionsClicked(String entityId) {
	// The wayfinding intent comes from the host configuration, not this module.
	Intent intent = mDiningConfiguration.getWayFindingIntent(getApplicationContext(), entityId);
	navigator.to(intent).withAnimations(new SlidingUpAnimation())
	    .navigate();
    }

    @Override
    public final void onSearchAvailability(DiningAvailabilitySearchCriteria searchCriteria) {
	mDineBookingManager.searchForDiningReservationsAvailability(searchCriteria);
    }

    @Override
    public final void onApplySelectedFilters(List<DineBookingSearchResult> dineBookingSearchResults) {
	// Stores the new results before filtering so applySetFilters works on this list.
	mDineBookingSearchResults = dineBookingSearchResults;

	applySetFilters();
    }

    @Override
    public final void onSearchResultDetailSelected(DineBookingSearchResult selectedDineBookingSearchResult,
						   Date date, String searchPeriodRestriction, int partySize) {
	mCurrentRestaurantDetailFragment =
	    DineRestaurantDetailFragment.newInstance(selectedDineBookingSearchResult,
		date, searchPeriodRestriction, partySize);
	FragmentNavigationEntry.Builder builder = navigator.to(mCurrentRestaurantDetailFragment);
	builder.tag = TAG_SEARCH_SCREEN;
	mFragmentBackstackNavigator.navigate(
	    builder.withAnimations(new SnowballFlowAnimation()).build(),
	    null);
    }

    @Override
    public final void onFilterButtonPressed(List<DineBookingSearchResult> dineBookingSearchResults) {
	// The results are stored before entering filter mode so live filter changes have a list to
	// filter.
	mDineBookingSearchResults = dineBookingSearchResults;

	toggleFilterFragment();
    }

    @Override
    public final void onRetrieveCalendarDaysToDisplay() {
	if (getAuthenticationManager().isUserAuthenticated()) {
	    mDineBookingManager.retrieveSearchCalendarInfo(getAuthenticationManager().getUserSwid());
	} else {
	    mDineBookingManager.retrieveSearchCalendarDefaultInfo();
	}
    }

    @Override
    public final void onDiningOrderCreationFromConflictScreen(DiningOrder dineOrder) {
	// Each source passes its own tag; the conflict and detail paths pass the search tag as
	// popUpToTag, the search path passes null.
	onDiningOrderCreation(dineOrder, TAG_CONFLICT_RESOLUTION_SCREEN, TAG_SEARCH_SCREEN);
    }

    @Override
    public final void onDiningOrderCreationFromDetailScreen(DiningOrder dineOrder) {
	onDiningOrderCreation(dineOrder, TAG_RESTAURANT_DETAIL_SCREEN, TAG_SEARCH_SCREEN);
    }

    @Override
    public final void onDineBookingOrderCreationFromSearchScreen(DiningOrder dineOrder) {
	onDiningOrderCreation(dineOrder, TAG_SEARCH_SCREEN, null);
    }

    private void onDiningOrderCreation(DiningOrder diningOrder, String tag, String popUpToTag) {
	// Nothing happens when no form has been built yet, because the order is stored on that form.
	if (mDineBookingForm != null) {
	    mDineBookingForm.setDiningOrder(diningOrder);
	    mDineBookingFormFragment = DineBookingFormFragment.newInstance(mDineBookingForm);

	    // Signed-in users go to the booking form; others are sent to login, and the analytics call
	    // below runs in both cases.
	    if (getAuthenticationManager().isUserAuthenticated()) {
		FragmentNavigationEntry.Builder builder = navigator.to(mDineBookingFormFragment);
		builder.tag = tag;
		FragmentNavigationEntry fragmentNavigationEntry = builder
		    .withAnimations(new SnowballFlowAnimation()).build();
		mFragmentBackstackNavigator.navigate(fragmentNavigationEntry, popUpToTag);
	    } else {
		navigateToLogin();
	    }
	    DineAnalyticsUtil.trackStateReviewConfirm(analyticsHelper, getDineReservationId(mDineBookingForm),
		mBookingSelection.mPartySize, mBookingSelection.mDate,
		TimeUtility.getShortTimeFormatter().format(mBookingSelection.mDineTime.getCalendarTime().getTime()),
		mBookingSelection.mDiningFacility, mBookingSelection.mFilter);
	}
    }

    private String getDineReservationId(DineBookingForm bookingForm) {
	// Example: a self link ending in "orders/42" gives "42"; with no slash, lastIndexOf returns -1
	// and null is returned, and a trailing slash gives an empty string.
	if (mDineBookingForm != null && mDineBookingForm.getDiningOrder() != null) {
	    final String linkToGenericReservation =
		URLUtils.getUrlFromMap(mDineBookingForm.getDiningOrder().getLinks(), "self");

	    if (!Strings.isNullOrEmpty(linkToGenericReservation)) {
		int indexOfSlash = linkToGenericReservation.lastIndexOf("/");

		if (indexOfSlash >= 0) {
		    return linkToGenericReservation.substring(indexOfSlash + 1);
		}

	    }

	}

	return null;
    }

    @Override
    public final void showSpecialRequestView(DiningFacility diningFacility, SpecialRequest.SpecialRequestForm dineOffer) {
	Fragment specialRequestFragment = DineAddSpecialRequestsFragment.newInstance(diningFacility, dineOffer);
	mFragmentBackstackNavigator.navigate(
	    navigator.to(specialRequestFragment).withAnimations(new SnowballFlowAnimation()).build(),
	    null);
    }

    @Override
    public final void showGuestPolicies(TermsAndContidions termsAndContidions) {
	Fragment guestPoliciesFragment = DineTermsAndConditionsFragment.newInstance(termsAndContidions);
	mFragmentBackstackNavigator.navigate(
	    navigator.to(guestPoliciesFragment).withAnimations(new SnowballFlowAnimation()).build(),
	    null);
    }

    @Override
    public final void showAddNewCardView(String chargeAccountId, String paymentAccountId, String billingPhone, Card card) {
	// The form's profile is passed in, so the form must exist before this screen opens, as on the
	// card-scan path.
	AddEditPaymentFragment addEditPaymentFragment =
	    AddEditPaymentFragment.forOneTimeUse(mDineBookingForm.getProfile(), chargeAccountId, paymentAccountId,
		billingPhone, card, false, "Dining", true);

	mFragmentBackstackNavigator.navigate(
	    navigator.to(addEditPaymentFragment).withAnimations(new SnowballFlowAnimation()).build(),
	    null);
    }

    @Override
    public final void showEditCardView(CardInformation cardInformation, Profile profile, String billingPhone) {
	AddEditPaymentFragment addEditPaymentFragment =
	    AddEditPaymentFragment.forEditCard(cardInformation, profile, billingPhone, "Dining");

	mFragmentBackstackNavigator.navigate(
	    navigator.to(addEditPaymentFragment).withAnimations(new SnowballFlowAnimation()).build(),
	    null);
	// The confirm panel is disabled once the edit-card screen is on the stack.
	disableConfirmPanel();
    }

    @Override
    public final void showScanCardView() {
	try {
	    getAuthenticationManager().getUserSwid();
	    // The scanner's result returns to onActivityResult under CreditCardScanUtil.REQUEST_CODE;
	    // on a device without scanning, the exception is logged and no screen opens.
	    CreditCardScanUtil.startCreditCardScanActivity(this);
	} catch (CreditCardScanUtil.CreditCardScanningNotSupportedException e) {
	    crashHelper.logHandledException(e);
	    DLog.e(e, "Could not start credit card scanner");
	}
    }

    @Override
    public final void onConfirmDiningOrder(DineBookingForm dineBookingForm) {
	// A null form is ignored; otherwise it replaces the stored form so later steps use what was
	// submitted.
	if (dineBookingForm != null) {
	    mDineBookingForm = dineBookingForm;
	    mDineBookingManager.submitDiningOrder(mDineBookingForm);
	}
    }

    @Override
    public final void insertSubmittedOrderToCache(DiningItem diningItem) {
	// The new item is wrapped in a one-element list for the itinerary cache.
	mItineraryCacheManager.insertItineraryItem(ImmutableList.of(diningItem));
    }

    @Override
    public final void navigateToMyPlans(DineReservationItemPresenter canceledReservation) {
	Intent intent = new Intent(this, mDiningConfiguration.getDineLandingActivity());
	// A cancelled reservation is sent to the landing screen inside a DineSession extra; with none,
	// the intent has no session.
	if (canceledReservation != null) {
	    DineSession dineSession = new DineSession();
	    dineSession.setCancelledDineReservationItem(canceledReservation.mDiningItem);
	    intent.putExtra("DINE_UI_SESSION_KEY", dineSession);
	}

	confirmedFinish();

	navigator.to(intent).navigate();
    }

    @Override
    public final void requestDiningOrderCreation() {
	// Requests the order again from the current form, reusing its selection and any conflict
	// reservation.
	createDiningOrder();
    }

    @Override
    public final void setScreenTitleContentDescription(String contentDescription) {
    }

    @Override
    public final void announceScreenName(String message) {
    }

    @Override
    public final void setScreenTitle(CharSequence title) {
    }

    @Override
    public final void hideHeader() {
    }

    @Override
    public final void hideHeaderNoAnimation() {
    }

    @Override
    public final void showHeader() {
    }

    @Override
    public final void hideHeaderTitle() {
    }

    @Override
    public final void showHeaderTitle() {
    }

    @Override
    public final void setHeaderOpacity(float opaqueness) {
    }
}
