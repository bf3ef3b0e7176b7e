/*
 * Shows and manages one dining reservation. The static factories pack a reservation presenter, a
 * start-fragment selector and, in one overload, a facility id into an intent. onCreate unpacks
 * these, stores the reservation on the DineSession and shows a details fragment. It finishes at
 * once when no selector is present. The navigate methods then push the modify, conflict,
 * confirmation, terms, party and location fragments, or start other activities. The flag
 * mReservationModified, set through reservationModified, decides whether leaving the activity
 * returns MODIFY_RESERVATION_CODE or simply finishes. Cancelling returns CANCEL_RESERVATION_CODE
 * along with the cancelled item.
 */
package com.evtetec.wdpro.android.mdx.dine.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evtetec.wdpro.android.mdx.dine.commons.DineSession;
import com.evtetec.wdpro.android.mdx.dine.commons.DineSessionInterface;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsConstants;
import com.evtetec.wdpro.android.mdx.dine.commons.analytics.DineAnalyticsUtil;
import com.evtetec.wdpro.android.mdx.dine.commons.model.DineFacility;
import com.evtetec.wdpro.android.mdx.dine.commons.navigation.DineReservationNavigation;
import com.evtetec.wdpro.android.mdx.dine.commons.navigation.SnowballFlowAnimation;
import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.android.mdx.dine.reservation.common.DineFacilityMapFragment;
import com.evtetec.wdpro.android.mdx.dine.reservation.common.DineModsMapActionListener;
import com.evtetec.wdpro.android.mdx.dine.reservation.confirm.DineReviewAndConfirmFragment;
import com.evtetec.wdpro.android.mdx.dine.reservation.confirm.DineTermsAndConditionsFragment;
import com.evtetec.wdpro.android.mdx.dine.reservation.conflict.DineReservationConflictFragment;
import com.evtetec.wdpro.android.mdx.dine.reservation.conflict.model.DineConflictReservationItem;
import com.evtetec.wdpro.android.mdx.dine.reservation.details.DineReservationDetailFragment;
import com.evtetec.wdpro.android.mdx.dine.reservation.details.DineReservationUnableActionFragment;
import com.evtetec.wdpro.android.mdx.dine.reservation.location_details.DineLocationDetailFragment;
import com.evtetec.wdpro.android.mdx.dine.reservation.modify.DineModifyReservationFragment;
import com.evtetec.wdpro.android.mdx.dine.select_party.DineSelectPartyFragment;
import com.evtetec.wdpro.android.mdx.models.my_plan.DiningReservationItem;
import com.evtetec.wdpro.facilityui.activities.MenuListActivity;
import com.evtetec.wdpro.friendsservices.model.Friend;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.dining.TermsAndContidions;
import com.evtetec.wdpro.service.model.itinerary.PartyMix;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.google.common.base.Preconditions;

import java.util.ArrayList;

public class DineReservationActivity extends TemporarySecondLevelBaseActivity implements DineSessionInterface, DineReservationNavigation {

  /**
   * This same key is used for the intent extra and for the saved-instance bundle.
   */
  public static final String DINE_SESSION_KEY = "DINE_SESSION_KEY";

  public static final String START_FRAGMENT_KEY = "START_FRAGMENT_KEY";

  public static final String DINING_RESERVATION_ITEM = "DINING_RESERVATION_ITEM";

  public static final String FACILITY_ID = "FACILITY_ID";

  /**
   * These are values for the START_FRAGMENT_KEY extra that onCreate switches on. DEFAULT_FRAGMENT
   * is also what onCreate uses when the extra is missing.
   */
  public static final int DEFAULT_FRAGMENT = 0;

  public static final int RESERVATION_DETAILS_FRAGMENT = 1;

  public static final int RESTAURANT_MENU_FRAGMENT = 2;

  /**
   * These are result codes passed to setResult, and the caller that started this activity reads
   * them.
   */
  public static final int CANCEL_RESERVATION_CODE = 1;

  public static final int MODIFY_RESERVATION_CODE = 2;

  public DineSession mDineSession;
  /**
   * This starts false, only reservationModified sets it, and nothing in this class sets it back.
   * Once it is true, every exit by back or pull-down reports MODIFY_RESERVATION_CODE.
   */
  private boolean mReservationModified = false;

  /**
   * Turns a My Plans DiningReservationItem into a presenter: it copies the reservation fields into
   * a new DiningItem, copies the party counts and attaches the guests. It also adds the facility
   * id, which makes onCreate use the facility-specific details fragment.
   */
  public static Intent createIntentForReservationDetails(final Context context, final DiningReservationItem resItem) {
    DineReservationItemPresenter item = new DineReservationItemPresenter();
    // A null resItem throws a NullPointerException here, before any field is read.
    Preconditions.checkNotNull(resItem);
    DiningItem.Builder dineReservationItemBuilder = new DiningItem.Builder();
    dineReservationItemBuilder.id(resItem.getId());
    dineReservationItemBuilder.confirmationNumber(resItem.getConfirmationNumber());
    dineReservationItemBuilder.mealPeriod(resItem.getMealPeriod());
    dineReservationItemBuilder.manageable(resItem.isManageable());
    dineReservationItemBuilder.startDateTime(resItem.getStartDateTime());
    dineReservationItemBuilder.ownerId(resItem.getOwnerId());
    dineReservationItemBuilder.facilityName(resItem.getName());
    dineReservationItemBuilder.land(resItem.getLand());
    dineReservationItemBuilder.location(resItem.getLocation());
    dineReservationItemBuilder.facilityId(resItem.getFacilityId());
    dineReservationItemBuilder.resortArea(resItem.getResortArea());
    PartyMix.Builder partyMixbuilder = new PartyMix.Builder();
    // Without a party mix on the source, the PartyMix is built with no counts set on the builder.
    if (resItem.getPartyMix() != null) {
      partyMixbuilder.adult(resItem.getPartyMix().mNumberOfAdult);
      partyMixbuilder.child(resItem.getPartyMix().mNumberOfChild);
      partyMixbuilder.infant(resItem.getPartyMix().mNumberOfInfant);
      partyMixbuilder.junior(resItem.getPartyMix().mNumberOfJunior);
      partyMixbuilder.senior(resItem.getPartyMix().mNumberOfSenior);
    }
    dineReservationItemBuilder.partyMix(partyMixbuilder.build());
    item.mReservationItem = dineReservationItemBuilder.build();
    item.updateReservationParty(resItem.getGuests());
    Intent intent = new Intent(context, DineReservationActivity.class);
    intent.putExtra(START_FRAGMENT_KEY, RESERVATION_DETAILS_FRAGMENT);
    intent.putExtra(DINING_RESERVATION_ITEM, item);
    // When getFacilityId returns null, the extra is null and onCreate falls back to
    // navigateToReservationDetails.
    intent.putExtra(FACILITY_ID, resItem.getFacilityId());
    return intent;
  }
  
  /**
   * This overload omits FACILITY_ID, so onCreate always takes the navigateToReservationDetails
   * branch for it.
   */
  public static Intent createIntentForReservationDetails(final Context context, final DineReservationItemPresenter reservation) {
    Preconditions.checkNotNull(reservation);
    Intent intent = new Intent(context, DineReservationActivity.class);
    intent.putExtra(START_FRAGMENT_KEY, RESERVATION_DETAILS_FRAGMENT);
    intent.putExtra(DINING_RESERVATION_ITEM, reservation);
    return intent;
  }

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The intent is read only on first creation. On recreation the session comes only from the
    // bundle, with no null fallback, and no fragment navigation is repeated.
    if (savedInstanceState == null) {
      if (getIntent().getSerializableExtra(DINE_SESSION_KEY) != null) {
        mDineSession = (DineSession) getIntent().getSerializableExtra(DINE_SESSION_KEY);
      } else {
        mDineSession = new DineSession();
      }
      // A missing selector yields DEFAULT_FRAGMENT, which finishes the activity at once. Any
      // unmatched value, such as RESTAURANT_MENU_FRAGMENT, shows nothing.
      switch (getIntent().getIntExtra(START_FRAGMENT_KEY, DEFAULT_FRAGMENT)) {
        case DEFAULT_FRAGMENT:
          finish();
          break;
        case RESERVATION_DETAILS_FRAGMENT:
          DineReservationItemPresenter reservation = (DineReservationItemPresenter) getIntent()
              .getSerializableExtra(DINING_RESERVATION_ITEM);
          // The reservation is kept on the session, which getDineSession exposes, because the
          // no-argument details fragment receives nothing else.
          mDineSession.mDineReservationItemPresenter = reservation;
          String facilityId = getIntent().getStringExtra(FACILITY_ID);
          if (facilityId != null) {
            Fragment fragment = DineReservationDetailFragment.newInstance(facilityId);
            navigator.clearFragmentNavigationHistory();
            navigator.to(fragment).navigate();
          } else {
            navigateToReservationDetails();
          }
          break;
        default:
          break;
      }
    } else {
      mDineSession = (DineSession) savedInstanceState.getSerializable(DINE_SESSION_KEY);
    }

    // Tapping the pull-down view records an analytics action and then applies the same exit rule
    // as back on the last stack entry.
    mPullDownView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(final View v) {
        DineAnalyticsUtil.trackDiningReservationAction(application.analyticsHelper,
            DineAnalyticsConstants.DineAnalyticActionsEnum.ACTION_RETURN_LEVEL);
        if (mReservationModified) {
          navigateToDineLandingUpdatingReservation();
        } else {
          finish();
        }
      }
    });

  }

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    outState.putSerializable(DINE_SESSION_KEY, mDineSession);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onBackPressed() {
    // If fragment has processed the back, then do nothing, otherwise we pass on to the next chain.
    if (!isFragmentBackKeyHandled()) {
      // With a single entry left, back leaves the activity and reports a modification if there was
      // one. With deeper stacks, a fragment class listed in mNavigationMap pops to its mapped tag.
      // The flag 0 keeps the named entry, so with a stack A, B, C where C maps to A's tag, B and C
      // are removed and A shows.
      if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
        if (mReservationModified) {
          navigateToDineLandingUpdatingReservation();
        } else {
          finish();
        }
      } else {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_frame);
        String className = fragment.getClass().getSimpleName();
        if (mNavigationMap.containsKey(className)) {
          String tag = mNavigationMap.get(className);
          getSupportFragmentManager().popBackStackImmediate(tag, 0);
        } else {
          super.onBackPressed();
        }
      }
    }
  }

  @Override
  public final DineSession getDineSession() {
    return mDineSession;
  }

  @Override
  public final void navigateFragmentBack() {
    navigator.fragmentManager.popBackStack();
  }

  @Override
  public final void navigateToDineLanding() {
    finish();
  }

  @Override
  public final void navigateToDineLandingUpdatingReservation() {
    Intent intent = new Intent();
    // The result intent has no extras, so the caller learns only that something changed and has to
    // reload.
    setResult(MODIFY_RESERVATION_CODE, intent);
    finish();
  }

  @Override
  public final void navigateToDineLandingCancellingReservation(final DiningItem itemToCancel) {
    Intent intent = new Intent();
    // The whole item and its id are both returned. itemToCancel must not be null, because getId is
    // called on it.
    intent.putExtra(DINING_RESERVATION_ITEM, itemToCancel);
    intent.putExtra("CANCELLED_ITEM_ID", itemToCancel.getId());
    setResult(CANCEL_RESERVATION_CODE, intent);
    finish();
  }

  @Override
  public final void reservationModified() {
    mReservationModified = true;
  }

  @Override
  public final void navigateToReservationDetails() {
    Fragment fragment = DineReservationDetailFragment.newInstance();
    // The history is cleared so that the details fragment becomes the root entry and back from it
    // reaches the one-entry exit path.
    navigator.clearFragmentNavigationHistory();
    navigator.to(fragment).navigate();
  }

  @Override
  public final void navigateToUnableToCancelReservation() {
    Fragment fragment = DineReservationUnableActionFragment.newInstance(
        DineReservationUnableActionFragment.ReservationUnableType.RESERVATION_UNABLE_CANCEL);
    navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
  }

  @Override
  public final void navigateToModifyReservation(final long loadingStarted) {
    // The modified-reservation data from any earlier modify attempt is dropped before a new modify
    // screen opens.
    mDineSession.mDineModifiedReservationData = null;
    Fragment fragment = DineModifyReservationFragment.newInstance(loadingStarted);
    navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
  }

  @Override
  public final void navigateToUnableToModifyReservation() {
    Fragment fragment = DineReservationUnableActionFragment.newInstance(
        DineReservationUnableActionFragment.ReservationUnableType.RESERVATION_UNABLE_MODIFY);
    // Unlike the unable-to-cancel screen, which is animated on top of the stack, this screen
    // replaces the whole history.
    navigator.clearFragmentNavigationHistory();
    navigator.to(fragment).navigate();
  }

  @Override
  public final void navigateToExperienceConflictResolution(final String mealPeriod, final String originalTime,
    final DineConflictReservationItem conflictReservationItem) {
    Fragment fragment = DineReservationConflictFragment.newInstance(mealPeriod, originalTime, conflictReservationItem);
    navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
  }

  @Override
  public final void navigateToSingleConflictResolution(final DineReservationItemPresenter conflictItem) {
    Fragment fragment = DineReservationConflictFragment.newInstance(conflictItem);
    navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
  }

  @Override
  public final void navigateToDoubleConflictResolution(final DineReservationItemPresenter modifiedConflictItem,
                                                 final DineReservationItemPresenter conflictItem) {
    Fragment fragment = DineReservationConflictFragment.newInstance(modifiedConflictItem, conflictItem);
    navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
  }

  @Override
  public final void navigateToRestaurantMenu(final DineFacility facility) {
    // The menu activity gets the facility id and name as string extras under "facility_id" and
    // "facility_name", so facility must be non-null.
    Intent intent = new Intent(DineReservationActivity.this, MenuListActivity.class);
    Bundle args = new Bundle();
    args.putString("facility_id", facility.getId());
    args.putString("facility_name", facility.getName());
    intent.putExtras(args);
    navigator.to(intent).navigate();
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
  public final void navigateToReviewAndConfirm(final DineReservationItemPresenter reservation) {
    Fragment fragment = DineReviewAndConfirmFragment.newInstance(reservation);
    navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
  }

  @Override
  public final void navigateToTermsAndConditions(final TermsAndContidions terms) {
    Fragment fragment = DineTermsAndConditionsFragment.newInstance(terms);
    navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
  }

  @Override
  public final void navigateToSelectParty(final String accessCategoryName, final int guestsLimit, final ArrayList<Friend> previouslySelectedGuests) {
    Fragment fragment = DineSelectPartyFragment.newInstance(accessCategoryName, guestsLimit, previouslySelectedGuests);
    navigator.to(fragment).withAnimations(new SnowballFlowAnimation()).navigate();
  }

  @Override
  public final void navigateToAddNewGuest() {
    Intent intent = DineAddAGuestActivity.createIntent(this);
    navigator.to(intent).withAnimations(new SlidingUpAnimation()).navigate();
  }

  @Override
  public final DineModsMapActionListener loadFacilityMapFragment(final DineFacility facility) {
    Fragment fragment = DineFacilityMapFragment.newInstance(facility);
    // The map goes straight into the facility_map container through a plain transaction, so it is
    // not recorded in the navigator's history. commit only schedules the change, so the returned
    // listener may not be attached yet. The cast relies on the fragment implementing
    // DineModsMapActionListener.
    getSupportFragmentManager().beginTransaction().replace(R.id.facility_map, fragment).commit();
    return (DineModsMapActionListener) fragment;
  }
}
