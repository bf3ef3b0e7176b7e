/*
 * Hosts the dining reservation detail flow: one of two intent factories starts it with a
 * reservation, given either as a presenter or as a raw dining item, and onCreate builds or
 * restores a DineSession and shows the detail fragment as the first screen. Fragments call back
 * through the DineReservationDetailListener methods, which push further fragments through the
 * inherited navigator, start menu or guest activities, and read or change the shared DineSession.
 * The session and the last interaction time are saved to and read back from the instance state
 * bundle, and that time drives a 30-minute idle check. Leaving goes through finish, which returns
 * MODIFY_RESERVATION_CODE once reservationModified was called; cancelling returns
 * CANCEL_RESERVATION_CODE with the cancelled item.
 */
package com.evtetec.wdpro.dine.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.dine.di.DiningComponentProvider;
import com.evtetec.wdpro.dine.fragment.DineJustaMomentFragment;
import com.evtetec.wdpro.dine.fragment.DineLocationDetailFragment;
import com.evtetec.wdpro.dine.fragment.DineModifyReservationFragment;
import com.evtetec.wdpro.dine.fragment.DineReservationDetailFragment;
import com.evtetec.wdpro.dine.fragment.DineReservationExperienceTypeConflictFragment;
import com.evtetec.wdpro.dine.fragment.DineReservationUnableActionFragment;
import com.evtetec.wdpro.dine.fragment.DineReviewAndConfirmFragment;
import com.evtetec.wdpro.dine.fragment.DineSelectPartyFragment;
import com.evtetec.wdpro.dine.fragment.DineTermsAndConditionsFragment;
import com.evtetec.wdpro.dine.host.DiningConfiguration;
import com.evtetec.wdpro.dine.listener.DineReservationDetailListener;
import com.evtetec.wdpro.dine.model.DineConflictCausingReservation;
import com.evtetec.wdpro.dine.model.DineConflictReservationItem;
import com.evtetec.wdpro.dine.model.DineModifiedReservationData;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DineSession;
import com.evtetec.wdpro.dine.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.util.DineAnalyticsConstants;
import com.evtetec.wdpro.dine.util.DineAnalyticsUtil;
import com.evtetec.wdpro.dine.util.DineUtils;
import com.evtetec.wdpro.dine.view.SnowballFlowAnimation;
import com.evtetec.wdpro.facilityui.activities.MenuListActivity;
import com.evtetec.wdpro.facilityui.fragments.DetailMapFragment;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.DiningOrder;
import com.evtetec.wdpro.service.model.dining.TermsAndContidions;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Dine reservation screens container activity.
 */
public class DineReservationActivity extends DineBaseActivity implements
		DineReservationDetailListener {

	/**
	 * Result codes for setResult: a cancellation result carries the item and its id as extras,
	 * while a modification result carries an empty intent.
	 */
	public static final int CANCEL_RESERVATION_CODE = 1;
	public static final int MODIFY_RESERVATION_CODE = 2;
	public static final String DINING_ITEM = "DINING_ITEM";
	public static final String START_FRAGMENT_KEY = "START_FRAGMENT_KEY";
	public static final String DINE_SESSION_KEY = "DINE_SESSION_KEY";
	public static final String DINING_RESERVATION_ITEM = "DINING_RESERVATION_ITEM";
	public static final String KEY_LAST_INTERACTION_TIME = "LastInteractionTime";
	private static final String CANCELLED_ITEM_ID = "CANCELLED_ITEM_ID";

	/**
	 * Set only by reservationModified and never reset; finish reads it to return the modification
	 * result instead of a plain finish.
	 */
	private boolean mReservationModified = false;
	@Inject
	DiningConfiguration mDiningConfiguration;

	/**
	 * Values for START_FRAGMENT_KEY; DEFAULT_FRAGMENT is also the fallback when the extra is
	 * missing, and it makes onCreate finish at once.
	 */
	public static final int RESERVATION_DETAILS_FRAGMENT = 1;
	public static final int RESTAURANT_MENU_FRAGMENT = 2;
	public static final int DEFAULT_FRAGMENT = 0;

	/**
	 * Shared state that fragments read through getDineSession; it comes from the intent or is
	 * created new on a fresh launch, and is read back from the saved bundle on recreation.
	 */
	public DineSession mDineSession;
	/**
	 * Wall-clock milliseconds of the last user interaction; 0 means none has been recorded yet,
	 * which skips the idle check.
	 */
	private long mLastInteraction;

	public static Intent createIntentForReservationDetails(final Context context,
			final DineReservationItemPresenter dineReservationItemPresenter) {
		// Throws NullPointerException for a null presenter; onCreate checks
		// DINING_RESERVATION_ITEM before DINING_ITEM.
		Preconditions.checkNotNull(dineReservationItemPresenter);
		Intent intent = new Intent(context, DineReservationActivity.class);
		intent.putExtra(START_FRAGMENT_KEY, RESERVATION_DETAILS_FRAGMENT);
		intent.putExtra(DINING_RESERVATION_ITEM, dineReservationItemPresenter);
		return intent;
	}

	public static Intent createIntentForReservationDetails(final Context context,
			final DiningItem dineReservationItem) {
		// The raw item is stored under DINING_ITEM, and onCreate wraps it in a new
		// DineReservationItemPresenter.
		Preconditions.checkNotNull(dineReservationItem);
		Intent intent = new Intent(context, DineReservationActivity.class);
		intent.putExtra(START_FRAGMENT_KEY, RESERVATION_DETAILS_FRAGMENT);
		intent.putExtra(DINING_ITEM, dineReservationItem);
		return intent;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		((DiningComponentProvider) getApplication()).getDiningComponent().inject(this);

		// Only a fresh launch reads the intent; on recreation the fragment manager restores its
		// fragments and only the session is read back here.
		if (savedInstanceState == null) {
			if (getIntent().getSerializableExtra(DINE_SESSION_KEY) != null) {
				mDineSession = (DineSession) getIntent().getSerializableExtra(DINE_SESSION_KEY);
			} else {
				mDineSession = new DineSession();
			}

			switch (getIntent().getIntExtra(START_FRAGMENT_KEY, DEFAULT_FRAGMENT)) {
				case DEFAULT_FRAGMENT:
					// This runs the overridden finish, so return analytics are recorded;
					// mReservationModified is still false, so it ends in super.finish.
					finish();
					break;
				case RESERVATION_DETAILS_FRAGMENT:
					// If neither extra is present the presenter stays null and the session stores
					// null.
					DineReservationItemPresenter dineReservationItemPresenter = null;
					if (getIntent().hasExtra(DINING_RESERVATION_ITEM)) {
						dineReservationItemPresenter = (DineReservationItemPresenter) getIntent()
								.getSerializableExtra(DINING_RESERVATION_ITEM);
					} else if (getIntent().hasExtra(DINING_ITEM)) {
						DiningItem diningItem = (DiningItem) getIntent().getSerializableExtra(
								DINING_ITEM);
						dineReservationItemPresenter = new DineReservationItemPresenter(diningItem);
					}
					mDineSession.mDineReservationItemPresenter = dineReservationItemPresenter;
					Fragment fragment = DineReservationDetailFragment.newInstance();
					// History is cleared and noPush is set so the detail screen opens as the first
					// entry of the flow.
					navigator.clearFragmentNavigationHistory();
					FragmentNavigationEntry.Builder builder = navigator.to(fragment);
					builder.noPush = true;
					builder.navigate();
					break;
				default:
					break;
			}
		} else {
			// mLastInteraction is not read here; onRestoreInstanceState reads it along with the
			// same session key.
			mDineSession = (DineSession) savedInstanceState.getSerializable(DINE_SESSION_KEY);

		}
	}

	@Override
	public void finish() {
		// Analytics are recorded on every call to this method, including from onCreate and
		// navigateToDineLanding. The two navigateToDineLanding result methods call super.finish
		// directly, so they skip both the analytics and the flag check.
		DineAnalyticsUtil.trackDiningReservationAction(analyticsHelper,
				DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_RETURN_LEVEL);
		if (mReservationModified) {
			// That method ends in super.finish, so this does not call back into finish.
			navigateToDineLandingUpdatingReservation();
		} else {
			super.finish();
		}
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);

		// The session must be Serializable, since it is stored and read back with putSerializable
		// and getSerializable.
		outState.putSerializable(DINE_SESSION_KEY, mDineSession);
		outState.putLong(KEY_LAST_INTERACTION_TIME, mLastInteraction);
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		mDineSession = (DineSession) savedInstanceState.getSerializable(DINE_SESSION_KEY);
		mLastInteraction = savedInstanceState.getLong(KEY_LAST_INTERACTION_TIME);
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();

		// Example: with mLastInteraction at 1,000,000 ms and now at 2,800,000 ms, the difference
		// is 1,800,000 ms, exactly 30 minutes, so confirmedFinish runs and the timestamp is left
		// unchanged; at 2,799,999 ms the timestamp is refreshed instead.
		long currentTime = System.currentTimeMillis();
		long interactionTimeDiff = currentTime - mLastInteraction;
		if (mLastInteraction != 0 && interactionTimeDiff >= TimeUnit.MINUTES.toMillis(30)) {
			confirmedFinish();
		} else {
			mLastInteraction = System.currentTimeMillis();
		}
	}

	/**
	 * Only resumed fragments that implement BackKeyListener are asked. Each one is called, and the
	 * activity handles back itself only when none of them consumed it.
	 */
	@Override
	public void onBackPressed() {
		boolean handledByFragment = false;
		FragmentManager fragmentManager = getSupportFragmentManager();
		// The null check covers a fragment manager that returns no fragment list.
		if (fragmentManager.getFragments() != null) {
			for (Fragment fragment : fragmentManager.getFragments()) {
				if (fragment instanceof BackKeyListener && fragment.isResumed()) {
					handledByFragment |= ((BackKeyListener) fragment).onBackPressed();
				}
			}
		}
		if (!handledByFragment) {
			super.onBackPressed();
		}
	}

	@Override
	public final DineSession getDineSession() {
		return mDineSession;
	}

	@Override
	public final void navigateToDineLanding() {
		finish();
	}

	@Override
	public final void navigateToUnableToCancelReservation(
			final DineReservationItemPresenter dineReservationItemPresenter) {
		Fragment fragment = DineReservationUnableActionFragment
				.newInstanceForCancelReservation(dineReservationItemPresenter);
		navigator.clearFragmentNavigationHistory();
		navigator.to(fragment).navigate();
	}

	@Override
	public final void navigateToModifyReservation() {
		// Modified data from an earlier attempt is dropped before the modify screen opens; the
		// screen receives the current System.nanoTime value.
		mDineSession.mDineModifiedReservationData = null;
		Fragment fragment = DineModifyReservationFragment.newInstance(System.nanoTime());
		navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
	}

	@Override
	public final void navigateToUnableToModifyReservation() {
		Fragment fragment = DineReservationUnableActionFragment.newInstance(1);
		// History is cleared so this screen replaces the earlier ones instead of stacking on them.
		navigator.clearFragmentNavigationHistory();
		navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
	}

	@Override
	public final void navigateToSingleConflictResolution(
			final DineReservationItemPresenter conflictItemPresenter) {
		Fragment fragment = DineJustaMomentFragment.newInstance(conflictItemPresenter,
				getDineConflictCausingReservation());
		navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
	}

	@Override
	public final void navigateToDoubleConflictResolution(
			final DineReservationItemPresenter conflictItemPresenter1,
			final DineReservationItemPresenter conflictItemPresenter2) {
		Fragment fragment = DineJustaMomentFragment.newInstance(conflictItemPresenter1,
				conflictItemPresenter2, getDineConflictCausingReservation());
		navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
	}

	@Override
	public final void navigateToRestaurantMenu(final DiningFacility item) {
		Intent intent = new Intent(this, MenuListActivity.class);
		// Extras use the literal keys "facility_id" and "facility_name";
		// navigateToRestaurantMenuWithBundle sends the same keys through a Bundle and with no
		// slide-up animation.
		intent.putExtra("facility_id", item.id);
		intent.putExtra("facility_name", item.name);
		navigator.to(intent).withAnimations(new SlidingUpAnimation()).navigate();
	}

	@Override
	public final void navigateToLocationDetails() {
		Fragment fragment = DineLocationDetailFragment.newInstance();
		navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
	}

	@Override
	public final void navigateToConfirmReservation(final DiningItem originalReservation) {
		Fragment fragment = DineReviewAndConfirmFragment.newInstance(originalReservation);
		navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
	}

	@Override
	public final void startDineOrderCreatingProcess(
			final DineReservationItemPresenter dineReservationConflictItem) {
		Fragment fragment = DineReviewAndConfirmFragment.newInstance(dineReservationConflictItem);
		navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
	}

	@Override
	public final void navigateToTermsAndConditions(final TermsAndContidions termsAndConditions) {
		Fragment fragment = DineTermsAndConditionsFragment.newInstance(termsAndConditions);
		navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();

	}

	@Override
	public final void navigateToSelectParty(final String offerId, final int maximumPartySize,
			final ArrayList<Friend> selectedParty) {
		Fragment fragment = DineSelectPartyFragment.newInstance(offerId, maximumPartySize, selectedParty);
		navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();

	}

	/**
	 * Builds the reservation that caused the conflict from the modified data: the selected offer
	 * time, the facility of the current reservation, the selected party size and the meal period
	 * type. A null mDineModifiedReservationData or mSelectedTimeOffer throws NullPointerException.
	 */
	private DineConflictCausingReservation getDineConflictCausingReservation() {
		DineModifiedReservationData modifiedReservationData = mDineSession.mDineModifiedReservationData;
		return new DineConflictCausingReservation(modifiedReservationData.mSelectedTimeOffer.mTime,
				mDineSession.mDineReservationItemPresenter.mDineFacility,
				modifiedReservationData.mSelectedPartySize,
				DineUtils.getMealPeriodType(modifiedReservationData.mNewMealPeriod));
	}

	@Override
	public final void onAddDetailMapFragment(final FragmentManager fragmentManager,
			final int containerId) {
		// The map is added only when the container is empty, so repeated calls do not stack maps;
		// the class-name tag lets onFindOnMapClick find it.
		if (fragmentManager.findFragmentById(containerId) == null) {
			Fragment mapFragment = DetailMapFragment.newInstance(
					mDineSession.mDineReservationItemPresenter.mDineFacility, false);
			fragmentManager.beginTransaction()
					.add(containerId, mapFragment, DetailMapFragment.class.getName()).commit();
		}
	}

	@Override
	public final void onFindOnMapClick(final FragmentManager fragmentManager) {
		DetailMapFragment mapFragment = (DetailMapFragment) fragmentManager
				.findFragmentByTag(DetailMapFragment.class.getName());
		// Does nothing if the map was never added.
		if (mapFragment != null) {
			mapFragment.refreshBounds();
		}
	}

	@Override
	public final String getAssistancePhoneNumber() {
		return mDiningConfiguration.getDiningAssistancePhoneNumber();
	}

	// it's not needed in this activity
	@Override
	public final void requestDiningOrderCreation() {
	}

	/**
	 * Has an empty body in this activity, like requestDiningOrderCreation.
	 */
	@Override
	public final void onDiningOrderCreationFromConflictScreen(final DiningOrder diningOrder) {
	}

	@Override
	public final void navigateToDineLandingUpdatingReservation() {
		Intent reservationToCancelIntent = new Intent();
		// Only the result code tells the caller that the reservation changed; super.finish skips
		// the overridden finish, its analytics and its flag check.
		setResult(MODIFY_RESERVATION_CODE, reservationToCancelIntent);
		super.finish();
	}

	@Override
	public final void navigateToDineLandingCancellingReservation(
			final DiningItem diningReservationItem) {
		Intent reservationToCancelIntent = new Intent();
		// The result carries both the item and its id, under DINING_RESERVATION_ITEM and
		// CANCELLED_ITEM_ID.
		reservationToCancelIntent.putExtra(DINING_RESERVATION_ITEM, diningReservationItem);
		reservationToCancelIntent.putExtra(CANCELLED_ITEM_ID, diningReservationItem.getId());
		setResult(CANCEL_RESERVATION_CODE, reservationToCancelIntent);
		super.finish();
	}

	@Override
	public final void softDeleteDiningItem(final DiningItem itemToDelete) {
		// Goes through the inherited itinerary cache manager, passing only the item's id.
		mItineraryCacheManager.softDeleteItineraryItem(itemToDelete.getId());
	}

	@Override
	public final void updateItineraryItem(final DiningItem itemToDelete,
			final DiningItem newDiningItem) {
		mItineraryCacheManager.updateItineraryItem(itemToDelete, newDiningItem);
	}

	@Override
	public final void navigateToExperienceConflictResolution(final String diningExperience,
			final String alternateExperience, final DineConflictReservationItem conflictItem) {
		Fragment fragment = DineReservationExperienceTypeConflictFragment.newInstance(
				diningExperience, alternateExperience, conflictItem);
		navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
	}

	@Override
	public final void navigateToRestaurantMenuWithBundle(final DiningFacility dineFacility) {
		Intent intent = new Intent(this, MenuListActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("facility_id", dineFacility.id);
		bundle.putString("facility_name", dineFacility.name);
		intent.putExtras(bundle);
		navigator.to(intent).navigate();
	}

	@Override
	public final void navigateToMoreAboutCelebrationCake() {
		// The address comes from a string resource and opens as an ACTION_VIEW intent through the
		// navigator.
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(
				R.string.dine_celebration_cake_learn_more_url)));
		navigator.to(i).navigate();
	}

	@Override
	public final void navigateToAddNewGuest() {
		Intent intent = DineAddAGuestActivity.createIntent(this);
		navigator.to(intent).withAnimations(new SlidingUpAnimation()).navigate();
	}

	@Override
	public final void reservationModified() {
		// The next call to finish returns MODIFY_RESERVATION_CODE instead of simply closing.
		mReservationModified = true;
	}

	@Override
	public final void navigateOneStepBack() {
		// Pops the latest transaction on the navigator's fragment manager; popBackStack runs
		// asynchronously and does nothing when the back stack is empty.
		navigator.fragmentManager.popBackStack();
	}
}
