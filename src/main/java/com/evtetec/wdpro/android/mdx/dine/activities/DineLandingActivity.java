/*
 * Serves as the Dine landing screen. It obtains a DineSession from the launching intent, from
 * saved state, or as a new instance. It then clears the fragment history and shows the landing
 * fragment, and it does this on recreation too. Its fragments call the navigate methods, which
 * start the link-reservation, booking and reservation-details activities from the given fragment,
 * each with request code RESERVATION_ACTIVITY_REQUEST_CODE. The session is written back to the
 * saved state in onSaveInstanceState and is exposed to fragments through getDineSession.
 */
package com.evtetec.wdpro.android.mdx.dine.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.activities.myplans.LinkDineReservationActivity;
import com.evtetec.wdpro.android.mdx.dine.commons.DineSession;
import com.evtetec.wdpro.android.mdx.dine.commons.DineSessionInterface;
import com.evtetec.wdpro.android.mdx.dine.commons.navigation.DineLandingNavigation;
import com.evtetec.wdpro.android.mdx.dine.landing.DineLandingFragment;
import com.evtetec.wdpro.android.mdx.dine.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.ui.activities.DineBookActivity;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;

public class DineLandingActivity extends DineBaseActivity implements DineSessionInterface, DineLandingNavigation {

  public static final String DINE_SESSION_KEY = "DINE_SESSION_KEY";

  private DineSession mDineSession;
  /**
   * This one request code is shared by all three launches. DineReservationActivity finishes with
   * result code CANCEL_RESERVATION_CODE (1) or MODIFY_RESERVATION_CODE (2), so a result handler
   * has to tell the cases apart by result code, not by request code.
   */
  public static final int RESERVATION_ACTIVITY_REQUEST_CODE = 1;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A fresh start reads the session from the intent extra and a recreation reads it from the
    // bundle. If either source lacks the key, the session becomes a new, empty DineSession, so
    // mDineSession is never left null.
    if (savedInstanceState == null) {
      if (getIntent().getSerializableExtra(DINE_SESSION_KEY) != null) {
        mDineSession = (DineSession) getIntent().getSerializableExtra(DINE_SESSION_KEY);
      } else {
        mDineSession = new DineSession();
      }
    } else {
      if (savedInstanceState.getSerializable(DINE_SESSION_KEY) != null) {
        mDineSession = (DineSession) savedInstanceState.getSerializable(DINE_SESSION_KEY);
      } else {
        mDineSession = new DineSession();
      }
    }
    Fragment dineLandingFragment = DineLandingFragment.newInstance();
    // The history is cleared first so that the landing fragment is the only entry, even when
    // onCreate runs again after recreation.
    navigator.clearFragmentNavigationHistory();
    FragmentNavigationEntry.Builder builder = navigator.to(dineLandingFragment);
    builder.noPush = true;
    builder.navigate();
  }

  @Override
  public final int getContentViewResId() {
    // Layout resource id
    return R.layout.activity_inbox_message_detail;
  }

  @Override
  public final void navigateToLinkReservation(final Fragment fragment) {
    // When the fragment is null, the method does nothing and no activity is started.
    if (fragment != null) {
      Intent intent = LinkDineReservationActivity.createInstance(this);
      IntentNavigationEntry.Builder builder = navigator.to(intent).startFromFragment(fragment);
      builder.code = RESERVATION_ACTIVITY_REQUEST_CODE;
      builder.withAnimations(new SlidingUpAnimation()).navigate();
    }
  }

  @Override
  public final void navigateToMakeReservation(final Fragment fragment) {
    if (fragment != null) {
      IntentNavigationEntry.Builder builder = navigator.to(DineBookActivity.createIntent(this))
          .startFromFragment(fragment);
      builder.code = RESERVATION_ACTIVITY_REQUEST_CODE;
      builder.navigate();
    }

  }

  @Override
  public final void navigateToReservationDetails(final DineReservationItemPresenter reservation, final Fragment fragment) {
    // Both the reservation and the fragment are required, and if either is null the call does
    // nothing. Unlike the link screen, the booking screen above opens without the sliding-up
    // animation.
    if (reservation != null && fragment != null) {
      Intent intent = DineReservationActivity.createIntentForReservationDetails(this, reservation);
      IntentNavigationEntry.Builder builder = navigator.to(intent).startFromFragment(fragment);
      builder.code = RESERVATION_ACTIVITY_REQUEST_CODE;
      builder.withAnimations(new SlidingUpAnimation()).navigate();
    }
  }

  @Override
  public final DineSession getDineSession() {
    return mDineSession;
  }

  @Override
  protected void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);
    // The session is stored under the same key that onCreate reads on recreation.
    outState.putSerializable(DINE_SESSION_KEY, mDineSession);
  }
}
