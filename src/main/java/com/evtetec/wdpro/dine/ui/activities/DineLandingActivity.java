/*
 * Hosts the dining landing screen. It takes its managers, time zone and analytics helper from the
 * application's components, keeps a DineSession that survives recreation and new intents, and puts
 * DineLandingFragment on screen. The fragment calls back through the listener methods to read the
 * session, bus, time zone and analytics helper, to refresh the reservation list, and to open the
 * booking or reservation-detail activities. When the reservation activity returns a cancel result,
 * the cancelled item is stored in the session for the landing screen to read.
 */
package com.evtetec.wdpro.dine.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.commons.di.CommonsComponentProvider;
import com.evtetec.wdpro.dine.ui.DiningComponent;
import com.evtetec.wdpro.dine.ui.DiningComponentProvider;
import com.evtetec.wdpro.dine.ui.DiningConfiguration;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.ui.commons.DineBaseFragment;
import com.evtetec.wdpro.dine.ui.commons.DineSession;
import com.evtetec.wdpro.dine.ui.commons.navigation.DineLandingListener;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineAuthenticationManager;
import com.evtetec.wdpro.dine.ui.commons.service.manager.DineBookingManager;
import com.evtetec.wdpro.dine.ui.commons.service.manager.FriendManager;
import com.evtetec.wdpro.dine.ui.landing.DineLandingFragment;
import com.evtetec.wdpro.dine.ui.landing.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.utils.DineAnalyticsUtil;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.squareup.otto.StickyEventBus;

import java.util.Date;
import java.util.TimeZone;

import javax.inject.Inject;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DineLandingActivity extends BaseActivity implements DineBaseFragment.BaseListener, DineLandingListener {

   /**
    * This key names both the intent extra that can hand a session in and the saved-state bundle
    * entry, so onCreate reads either source with the same key.
    */
   public static final String DINE_UI_SESSION_KEY = "DINE_UI_SESSION_KEY";

   /**
    * Request code for the reservation-detail activity, matched in onActivityResult. It equals
    * DineReservationActivity.CANCEL_RESERVATION_CODE, but one is a request code and the other a
    * result code, so they are compared in separate switches and never clash.
    */
   public static final int RESERVATION_ACTIVITY_REQUEST_CODE = 1;

   @Inject
   DiningConfiguration mDiningConfiguration;

   private DineAuthenticationManager mDineAuthenticationManager;

   private DineBookingManager mDineBookingManager;

   private FriendManager mFriendManager;

   private TimeZone mDestinationTimeZone;

   private AnalyticsHelper mAnalyticsHelper;

   /**
    * Shared with fragments through getDineSession. It is never null after onCreate, because every
    * branch there falls back to a new DineSession.
    */
   private DineSession mDineSession;

   @Override protected void attachBaseContext(Context newBase) {
      // Wrapping the base context with Calligraphy lets the views this activity inflates pick up
      // their font settings.
      super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
   }

   @Override
   public void finish() {
      super.finish();
      // This runs after super.finish so the slide-in-left and slide-out-right pair replaces the
      // default closing transition.
      overridePendingTransition(R.anim.dine_slide_in_left, R.anim.dine_slide_out_right);
   }

   @Override protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      DiningComponent diningComponent = ((DiningComponentProvider) getApplication()).getDiningComponent();
      diningComponent.inject(this);
      mDineBookingManager = diningComponent.getDineBookingManager();
      mDestinationTimeZone = diningComponent.getDestinationTimeZone();
      mDineAuthenticationManager = diningComponent.getDineAuthenticationManager();
      mAnalyticsHelper = ((CommonsComponentProvider) getApplication()).getCommonsComponent().getAnalyticsHelper();

      setContentView(R.layout.activity_base);
      setTitle(R.string.dine_landing_title);
      // Saved state takes priority over the intent. After recreation the session comes from the
      // bundle written in onSaveInstanceState; on a first start it comes from the launching
      // intent; a fresh session is made when the chosen source holds none.
      if (savedInstanceState == null) {
         if (getIntent().getSerializableExtra(DINE_UI_SESSION_KEY) != null) {
            mDineSession = (DineSession) getIntent().getSerializableExtra(DINE_UI_SESSION_KEY);
         } else {
            mDineSession = new DineSession();
         }

      } else {
         if (savedInstanceState.getSerializable(DINE_UI_SESSION_KEY) != null) {
            mDineSession = (DineSession) savedInstanceState.getSerializable(DINE_UI_SESSION_KEY);
         } else {
            mDineSession = new DineSession();
         }
      }
      // The landing fragment is navigated to on every onCreate, including recreation. The history
      // is cleared first and noPush is set on the entry before navigating.
      Fragment fragment = DineLandingFragment.newInstance();
      navigator.clearFragmentNavigationHistory();
      FragmentNavigationEntry.Builder builder = navigator.to(fragment);
      builder.noPush = true;
      builder.navigate();
   }

   @Override protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      Bundle extras = intent.getExtras();
      // The session is replaced only when the new intent carries a non-null value under the
      // session key; otherwise the current session is kept.
      if (extras != null) {
         if (extras.containsKey(DINE_UI_SESSION_KEY)) {
            if (extras.get(DINE_UI_SESSION_KEY) != null) {
               mDineSession = (DineSession) extras.get(DINE_UI_SESSION_KEY);
            }
         }
      }
   }

   @Override public final void navigateToLinkReservation() {
      Toast.makeText(this, "Navigate to link reservation", Toast.LENGTH_SHORT).show();
   }

   @Override public final void navigateToMakeReservation() {
      DineAnalyticsUtil.trackActionMyPlansBookDineCTA(analyticsHelper);
      navigator.to(DineBookActivity.createIntent(DineLandingActivity.this))
            .withAnimations(new SlidingUpAnimation())
            .navigate();
   }

   /**
    * Sends an analytics event with the party size and start time taken from the dining item. It
    * then opens the reservation activity on its detail screen with
    * RESERVATION_ACTIVITY_REQUEST_CODE, so the result comes back to onActivityResult.
    */
   @Override
   public final void navigateToReservationDetails(DineReservationItemPresenter diningReservationItem) {
      DiningItem diningItem = diningReservationItem.mDiningItem;
      int partySize = diningItem.getPartyMix().getNumberOfGuests();
      Date reservationDate = diningItem.getStartDateTime();
      DineAnalyticsUtil.trackActionMyPlansReservationDetails(analyticsHelper, partySize, reservationDate,
            diningReservationItem.mDineFacility);

      Intent intent = DineReservationActivity.createIntentForReservationDetails(this, diningReservationItem);
      IntentNavigationEntry.Builder builder = navigator.to(intent);
      builder.code = RESERVATION_ACTIVITY_REQUEST_CODE;
      builder.withAnimations(new SlidingUpAnimation()).navigate();
   }

   @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      switch (requestCode) {
         case RESERVATION_ACTIVITY_REQUEST_CODE:
            switch (resultCode) {
               // Only a cancel result is acted on: the returned DiningItem is put on the session,
               // where the landing fragment can read it through getDineSession. Other result and
               // request codes are ignored, and a cancel result must carry the item extra.
               case DineReservationActivity.CANCEL_RESERVATION_CODE:
                  DiningItem cancelledReservationItem = (DiningItem) data
                        .getSerializableExtra(DineReservationActivity.DINING_RESERVATION_ITEM);
                  mDineSession.mCancelledDineReservationItem = cancelledReservationItem;
                  break;
            }
      }
   }

   @Override
   public final DineSession getDineSession() {
      return mDineSession;
   }

   /**
    * Starts the booking manager's fetch; no result is returned through this method.
    */
   @Override
   public final void fetchDiningReservationList() {
      mDineBookingManager.fetchDiningReservationItemList();
   }

   @Override public final AnalyticsHelper getAnalyticsHelper() {
      return mAnalyticsHelper;
   }

   @Override
   public final StickyEventBus getBus() {
      return bus;
   }

   @Override
   public final TimeZone getDestinationTimeZone() {
      return mDestinationTimeZone;
   }

   @Override
   public final void enableConfirmToDismiss() {
   }

   @Override
   public final void disableConfirmToDismiss() {
   }

   @Override
   public final void enableConfirmBack() {
   }

   @Override
   public final void disableConfirmBack() {
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // Written under the same key that onCreate reads from the bundle, so the session comes back
      // after recreation.
      outState.putSerializable(DINE_UI_SESSION_KEY, mDineSession);
   }
}
