/*
 * Runs the reservation-detail flow for one existing dining reservation. The launching intent names
 * the first screen and carries the reservation, and onCreate puts the detail fragment up. The
 * listener methods that fragments call move between the detail, modify, conflict,
 * review-and-confirm, terms, location and unable-to-act screens, or hand requests to the booking
 * and authentication managers. A DineSession shared with the fragments holds the selected
 * reservation and any modification data, and it is saved and restored with the activity. A user
 * interaction after 30 idle minutes ends the flow instead of continuing it.
 */
package com.evtetec.wdpro.dine.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.dine.host.DineFeatureOptionsProvider;
import com.evtetec.wdpro.dine.ui.DiningComponent;
import com.evtetec.wdpro.dine.ui.DiningComponentProvider;
import com.evtetec.wdpro.dine.ui.DiningConfiguration;
import com.evtetec.wdpro.dine.ui.commons.DineSession;
import com.evtetec.wdpro.dine.ui.commons.DineUtils;
import com.evtetec.wdpro.dine.ui.commons.navigation.DineReservationDetailListener;
import com.evtetec.wdpro.dine.ui.commons.navigation.SnowballFlowAnimation;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.ui.model.DiningFacility;
import com.evtetec.wdpro.dine.ui.reservation.common.DineFacilityMapFragment;
import com.evtetec.wdpro.dine.ui.reservation.common.DineModsMapActionListener;
import com.evtetec.wdpro.dine.ui.reservation.confirm.DineReviewAndConfirmFragment;
import com.evtetec.wdpro.dine.ui.reservation.confirm.DineTermsAndConditionsFragment;
import com.evtetec.wdpro.dine.ui.reservation.conflict.DineJustaMomentFragment;
import com.evtetec.wdpro.dine.ui.reservation.conflict.model.DineConflictCausingReservation;
import com.evtetec.wdpro.dine.ui.reservation.details.DineReservationDetailFragment;
import com.evtetec.wdpro.dine.ui.reservation.details.DineReservationUnableActionFragment;
import com.evtetec.wdpro.dine.ui.reservation.location_details.DineLocationDetailFragment;
import com.evtetec.wdpro.dine.ui.reservation.modify.DineModifyReservationFragment;
import com.evtetec.wdpro.facilityui.activities.MenuListActivity;
import com.evtetec.wdpro.facilityui.fragments.DetailMapFragment;
import com.evtetec.wdpro.service.model.UserMinimumProfile;
import com.evtetec.wdpro.service.model.dining.DiningOrder;
import com.evtetec.wdpro.service.model.dining.TermsAndContidions;
import com.evtetec.wdpro.service.model.itinerary.Guest;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.google.common.base.Preconditions;

import java.util.Date;
import java.util.LinkedList;

import javax.inject.Inject;

/**
 * Dine Activity that displays Dine Flows
 */

public class DineReservationActivity extends DineBaseActivity implements DineReservationDetailListener,
      DineReviewAndConfirmFragment.OnReviewAndConfirmListener,
      DineModifyReservationFragment.OnModifyReservationListener {

   /**
    * Used when the intent has no START_FRAGMENT_KEY; onCreate then finishes the activity at once.
    */
   public static final int DEFAULT_FRAGMENT = 0;

   public static final int RESERVATION_DETAILS_FRAGMENT = 1;

   public static final int RESTAURANT_MENU_FRAGMENT = 2;

   /**
    * Result code checked by DineLandingActivity.onActivityResult, which then reads the cancelled
    * item from the DINING_RESERVATION_ITEM extra.
    */
   public static final int CANCEL_RESERVATION_CODE = 1;

   public static final int MODIFY_RESERVATION_CODE = 2;

   public static final String START_FRAGMENT_KEY = "START_FRAGMENT_KEY";

   public static final String DINE_SESSION_KEY = "DINE_SESSION_KEY";

   public static final String DINING_RESERVATION_ITEM = "DINING_RESERVATION_ITEM";

   public static final String KEY_LAST_INTERACTION_TIME = "LastInteractionTime";

   /**
    * Shared state for the whole flow. The callbacks below read its reservation presenter and
    * modification data, so those must be set before the callbacks run.
    */
   public DineSession mDineSession;

   @Inject
   DiningConfiguration mDiningConfiguration;

   @Inject
   DineFeatureOptionsProvider mDineFeatureOptionsProvider;

   /**
    * Wall-clock milliseconds of the last counted interaction. A value of 0 means none has been
    * recorded yet, which turns off the idle check.
    */
   private long mLastInteraction;

   /**
    * Builds the launch intent for the detail screen. The presenter must be non-null, and it is
    * carried as a serializable extra that onCreate reads back.
    */
   public static Intent createIntentForReservationDetails(Context context, DineReservationItemPresenter dineReservationItemPresenter) {
      Preconditions.checkNotNull(dineReservationItemPresenter);
      Intent intent = new Intent(context, DineReservationActivity.class);
      intent.putExtra(START_FRAGMENT_KEY, RESERVATION_DETAILS_FRAGMENT);
      intent.putExtra(DINING_RESERVATION_ITEM, dineReservationItemPresenter);
      return intent;
   }

   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      DiningComponent component = ((DiningComponentProvider) getApplication()).getDiningComponent();
      component.inject(this);

      // On a first start the session comes from the intent or is created fresh, and the start id
      // picks the screen. On recreation only the session is read back from the bundle, and no
      // navigation is started.
      if (savedInstanceState == null) {
         if (getIntent().getSerializableExtra(DINE_SESSION_KEY) != null) {
            mDineSession = (DineSession) getIntent().getSerializableExtra(DINE_SESSION_KEY);
         } else {
            mDineSession = new DineSession();
         }
         int startingFragmentId = getIntent().getIntExtra(START_FRAGMENT_KEY, DEFAULT_FRAGMENT);
         switch (startingFragmentId) {
            case DEFAULT_FRAGMENT:
               finish();
               break;
            case RESERVATION_DETAILS_FRAGMENT:
               // The presenter goes into the session before the detail fragment is made, because
               // later callbacks such as onGetAvailableTimes and onUpdateOrderAndBook read it from
               // there.
               DineReservationItemPresenter mDineReservationItemPresenter = (DineReservationItemPresenter) getIntent()
                     .getSerializableExtra(DINING_RESERVATION_ITEM);
               mDineSession.mDineReservationItemPresenter = mDineReservationItemPresenter;
               Fragment fragment = DineReservationDetailFragment.newInstance();
               navigator.clearFragmentNavigationHistory();
               FragmentNavigationEntry.Builder builder = navigator.to(fragment);
               builder.noPush = true;
               builder.navigate();
               break;
            case RESTAURANT_MENU_FRAGMENT:
               break;
         }
      } else {
         mDineSession = (DineSession) savedInstanceState.getSerializable(DINE_SESSION_KEY);
      }
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putSerializable(DINE_SESSION_KEY, mDineSession);
      // The last interaction time is saved as well, so the idle check keeps counting across
      // recreation.
      outState.putLong(KEY_LAST_INTERACTION_TIME, mLastInteraction);
   }

   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      mDineSession = (DineSession) savedInstanceState.getSerializable(DINE_SESSION_KEY);
      mLastInteraction = savedInstanceState.getLong(KEY_LAST_INTERACTION_TIME);
   }

   @Override
   public void onUserInteraction() {
      super.onUserInteraction();
      long interactionGap = System.currentTimeMillis() - mLastInteraction;

      // Example: a last interaction at 1,000,000 ms and a current time of 2,800,000 ms give a gap
      // of 1,800,000 ms, exactly 30 minutes, so confirmedFinish runs and the timestamp is not
      // updated. A gap one millisecond shorter only records the new time.
      if (mLastInteraction != 0 && interactionGap >= 30 * 60 * 1000) {
         confirmedFinish();
      } else {
         mLastInteraction = System.currentTimeMillis();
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
   public final void navigateToUnableToCancelReservation(DineReservationItemPresenter
         dineReservationItemPresenter, boolean isReservationTooClose) {

      // State 2 is passed when isReservationTooClose is true and 4 otherwise, together with the
      // presenter. The navigation history is cleared before the unable-to-cancel screen is shown.
      int state;
      if (isReservationTooClose) {
         state = 2;
      } else {
         state = 4;
      }
      Fragment fragment = DineReservationUnableActionFragment
            .newInstanceForCancelReservation(state, dineReservationItemPresenter);
      navigator.clearFragmentNavigationHistory();
      navigator.to(fragment).navigate();
   }

   @Override
   public final void navigateToModifyReservation() {
      // Dropping earlier modification data makes the modify screen start without a previous
      // selection.
      mDineSession.mDineModifiedReservationData = null;
      Fragment fragment = DineModifyReservationFragment.newInstance();
      navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
   }

   @Override
   public final void navigateToUnableToModifyReservation() {
      // Passes state 1 with no presenter and clears the navigation history before showing the
      // screen.
      Fragment fragment = DineReservationUnableActionFragment
            .newInstance(1);
      navigator.clearFragmentNavigationHistory();
      navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
   }

   @Override
   public final void navigateToSingleConflictResolution(DineReservationItemPresenter singleConflictItem) {
      // Both conflict screens get a DineConflictCausingReservation built from the session's
      // modification data, so that data must already be filled in.
      Fragment fragment = DineJustaMomentFragment.newInstance(singleConflictItem, getDineConflictCausingReservation());
      navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
   }

   @Override
   public final void navigateToDoubleConflictResolution(DineReservationItemPresenter firstConflictItem,
         DineReservationItemPresenter secondConflictItem) {
      Fragment fragment = DineJustaMomentFragment
            .newInstance(firstConflictItem, secondConflictItem, getDineConflictCausingReservation());
      navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
   }

   @Override
   public final void navigateToRestaurantMenu(DiningFacility dineFacility) {
      Intent intent = new Intent(this, MenuListActivity.class);
      // The facility id and name travel as extras under plain string keys, which must match the
      // keys MenuListActivity reads.
      intent.putExtra("facility_id", dineFacility.id);
      intent.putExtra("facility_name", dineFacility.name);
      navigator.to(intent).withAnimations(new SlidingUpAnimation()).navigate();
   }

   @Override
   public final void navigateToLocationDetails() {
      Fragment fragment = DineLocationDetailFragment.newInstance();
      navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
   }

   @Override
   public final void navigateToConfirmReservation() {
      Fragment fragment = DineReviewAndConfirmFragment.newInstance();
      navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
   }

   @Override
   public final void startDineOrderCreatingProcess(DineReservationItemPresenter
         dineReservationConflictItem) {
      Fragment fragment = DineReviewAndConfirmFragment.newInstance(dineReservationConflictItem);
      navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
   }

   @Override
   public final void navigateToTermsAndConditions(TermsAndContidions termsAndContidions) {
      Fragment fragment = DineTermsAndConditionsFragment.newInstance(termsAndContidions);
      navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
   }

   @Override
   public final void requestDiningOrderCreation() {
      /* Unused */
   }

   @Override
   public final void onDiningOrderCreationFromConflictScreen(DiningOrder dineOrder) {
      /* Unused */
   }

   @Override
   public final DineModsMapActionListener loadFacilityMapFragment(DiningFacility dineFacility, int containerViewId) {
      // Replaces whatever occupies the container. Because commit is asynchronous, the fragment may
      // not be attached yet when the listener is returned. The cast requires
      // DineFacilityMapFragment to implement DineModsMapActionListener.
      Fragment dineFacilityMapFragment = DineFacilityMapFragment.newInstance(dineFacility);

      getSupportFragmentManager()
            .beginTransaction()
            .replace(containerViewId, dineFacilityMapFragment)
            .commit();

      return (DineModsMapActionListener) dineFacilityMapFragment;
   }

   @Override
   public final void onGetAvailableTimes(Date newDate, int newPartySize) {
      // Availability is requested for the session's current dining item with the new date and
      // party size; the results do not come back through this method.
      mDineBookingManager.getDineAvailability(mDineSession.mDineReservationItemPresenter.mDiningItem, newDate, newPartySize);
   }

   @Override
   public final void onGetReservationTimesAvailableByDate(DiningFacility dineFacility, Date date) {
      mDineBookingManager.getReservationTimesAvailableByDate(dineFacility, date);
   }

   @Override
   public final void onGetConflictReservationItems(String startDateString, String startTimeString) {
      // The conflict lookup is keyed by the xid from the authentication manager's minimal profile.
      UserMinimumProfile minimalProfile = mDineAuthenticationManager.getUserMinimumProfile();

      mDineBookingManager
            .getConflictReservationItems(startDateString, startTimeString, minimalProfile.getXid());
   }

   @Override
   public final void onCreateDiningOrder(String offerLink, String conflictingReservationId) {
      // This path always passes null as the third argument to createDiningOrder.
      mDineBookingManager.createDiningOrder(offerLink, conflictingReservationId, null);
   }

   @Override
   public final void onUpdateOrderAndBook(DiningOrder dineOrder) {
      // The reservation owner is converted to a Guest and passed as the only guest; the
      // extra-guest list is empty.
      Guest owner = DineUtils.convertOwnerToGuest(mDineSession.mDineReservationItemPresenter);
      mDineBookingManager.updateDiningOrderAndBook(owner, new LinkedList<Guest>(), dineOrder);
   }

   @Override
   public final UserMinimumProfile getUserProfile() {
      return mDineAuthenticationManager.getUserMinimumProfile();
   }

   @Override
   public final void fetchDiningReservationDetailsAndCancel(String offerLink) {
      mDineBookingManager.fetchDiningReservationDetailsAndCancel(offerLink);
   }

   @Override
   public final void fetchDiningReservationDetailsModify(String offerLink) {
      mDineBookingManager.getDiningReservationDetailsModify(offerLink);
   }

   @Override
   public final String getAssistancePhoneNumber() {
      return mDiningConfiguration.getDiningAssistancePhoneNumber();
   }

   @Override
   public final boolean isDineModsEnabled() {
      // Reads the feature preference named dine_mods.
      return mDineFeatureOptionsProvider.isPreferenceEnabled("dine_mods");
   }

   private DineConflictCausingReservation getDineConflictCausingReservation() {
      // Combines the selected time and party size from mDineModifiedReservationData with the
      // facility of the reservation being modified. It dereferences both session objects and the
      // selected time offer.
      return new DineConflictCausingReservation(mDineSession.mDineModifiedReservationData.mSelectedTimeOffer.mTime,
            mDineSession.mDineReservationItemPresenter.mDineFacility,
            mDineSession.mDineModifiedReservationData.mSelectedPartySize);
   }

   @Override
   public final void onAddDetailMapFragment(FragmentManager fragmentManager, int containerViewId) {
      // Adds the map only when the container is empty, so repeated calls do not stack copies. The
      // class-name tag is what onFindOnMapClick looks up.
      if (fragmentManager.findFragmentById(containerViewId) == null) {
         Fragment fragment = DetailMapFragment.newInstance(mDineSession.mDineReservationItemPresenter.mDineFacility, false);

         fragmentManager.beginTransaction().add(containerViewId, fragment, DetailMapFragment.class.getName()).commit();
      }
   }

   /**
    * Requires the map to have been added by onAddDetailMapFragment on the same FragmentManager,
    * because the result of the tag lookup is used without a check.
    */
   @Override
   public final void onFindOnMapClick(FragmentManager fragmentManager) {
      ((DetailMapFragment) fragmentManager.findFragmentByTag(DetailMapFragment.class.getName())).refreshBounds();
   }

   @Override
   public void onBackPressed() {
      FragmentManager fragmentManager = getSupportFragmentManager();
      boolean backPressEventConsumed = false;
      if (fragmentManager.getFragments() != null) {
         // Every resumed BackKeyListener is asked, in list order, and any true answer consumes the
         // press. The default back handling runs only if no listener consumed it.
         for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment instanceof BackKeyListener && fragment.isResumed()) {
               backPressEventConsumed |= ((BackKeyListener) fragment).onBackPressed();
            }
         }
      }

      if (!backPressEventConsumed) {
         super.onBackPressed();
      }
   }
}
