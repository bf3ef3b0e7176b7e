/*
 * Dining landing screen that shows DineLandingFragment and keeps a DineSession for it. The session
 * comes from the saved state, the launching intent or a new intent, and is written back in
 * onSaveInstanceState. The navigation methods log analytics, then open the booking or
 * reservation-details activity with a sliding-up animation. The details screen is started with
 * request code 1, and a result code of 1 stores the cancelled reservation in the session.
 */
package com.evtetec.wdpro.dine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.dine.di.DiningComponent;
import com.evtetec.wdpro.dine.di.DiningComponentProvider;
import com.evtetec.wdpro.dine.fragment.DineBaseFragment;
import com.evtetec.wdpro.dine.fragment.DineLandingFragment;
import com.evtetec.wdpro.dine.listener.DineLandingListener;
import com.evtetec.wdpro.dine.model.DineReservationItemPresenter;
import com.evtetec.wdpro.dine.model.DineSession;
import com.evtetec.wdpro.dine.ui.R;
import com.evtetec.wdpro.dine.util.DineAnalyticsUtil;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;

import java.util.Date;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class DineLandingActivity extends DineBaseActivity implements DineBaseFragment.BaseListener, DineLandingListener {

    public static final String DINE_UI_SESSION_KEY = "DINE_UI_SESSION_KEY";
    public static final int RESERVATION_ACTIVITY_REQUEST_CODE = 1;

    private DineSession mDineSession;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void finish() {
        super.finish();

        // Called after super.finish() so the slide animations replace the default exit transition.
        this.overridePendingTransition(R.anim.dine_slide_in_left, R.anim.dine_slide_out_right);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast cannot fail here, because DineBaseActivity.onCreate already threw for any other
        // application type.
        DiningComponent diningComponent = ((DiningComponentProvider) getApplication()).getDiningComponent();
        diningComponent.inject(this);
        // These reassign the booking manager and time already set in the base onCreate, taking
        // them from the same component.
        mDineBookingManager = diningComponent.getDineBookingManager();
        mTime = diningComponent.getTime();

        setContentView(R.layout.activity_base);
        setTitle(R.string.dine_landing_title);

        // A fresh start reads the session from the intent and a restoration reads it from the
        // bundle. Each path falls back to an empty DineSession, so mDineSession is never null
        // after onCreate.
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

        // This runs on restoration too, so a new landing fragment is navigated to on every
        // creation.
        Fragment fragment = DineLandingFragment.newInstance();
        navigator.clearFragmentNavigationHistory();
        FragmentNavigationEntry.Builder entryBuilder = navigator.to(fragment);
        entryBuilder.noPush = true;
        entryBuilder.navigate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Bundle extras = intent.getExtras();
        // The session is replaced only when the extra exists and is non-null. Otherwise the
        // current session is kept. setIntent is not called, so getIntent still returns the
        // original intent.
        if (extras != null && extras.containsKey(DINE_UI_SESSION_KEY)) {

            if (extras.get(DINE_UI_SESSION_KEY) != null) {

                mDineSession = (DineSession) extras.get(DINE_UI_SESSION_KEY);
            }
        }
    }

    @Override
    public final void navigateToLinkReservation() {
        // TODO: navigate to link reservation
        Toast.makeText(this, "Navigate to link reservation", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void navigateToMakeReservation() {
        DineAnalyticsUtil.trackActionMyPlansBookDineCTA(analyticsHelper);

        IntentNavigationEntry.Builder entryBuilder = navigator.to(DineBookActivity.createIntent(this));
        entryBuilder.withAnimations(new SlidingUpAnimation()).navigate();
    }

    @Override
    public final void navigateToReservationDetails(DineReservationItemPresenter diningReservationItem) {
        DiningItem diningItem = diningReservationItem.mDiningItem;
        int numGuests = diningItem.getPartyMix().getNumberOfGuests();
        Date facilityTime = diningItem.getStartDateTime();
        DineAnalyticsUtil.trackActionMyPlansReservationDetails(analyticsHelper, numGuests, facilityTime, diningReservationItem.mDineFacility);

        // The presenter's guests are refreshed from the dining item before it is packed into the
        // details intent.
        diningReservationItem.updateReservationGuests(diningReservationItem.mDiningItem.getGuests());
        Intent reservationDetailsIntent = DineReservationActivity.createIntentForReservationDetails(this, diningReservationItem);
        IntentNavigationEntry.Builder entryBuilder = navigator.to(reservationDetailsIntent);
        // The request code lets onActivityResult recognise results coming back from this screen.
        entryBuilder.code = RESERVATION_ACTIVITY_REQUEST_CODE;
        entryBuilder.withAnimations(new SlidingUpAnimation()).navigate();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Example: request 1 with result 1 (Activity.RESULT_FIRST_USER) stores the item. Request 1
        // with RESULT_OK (-1) is ignored.
        if (requestCode == RESERVATION_ACTIVITY_REQUEST_CODE && resultCode == 1) {
            // retrieve information about the cancelled reservation
            DiningItem itemCancelled = (DiningItem) data.getSerializableExtra("DINING_RESERVATION_ITEM");
            // The landing fragment can read this through getDineSession. It also survives
            // recreation, since the whole session is saved.
            mDineSession.mCancelledDineReservationItem = itemCancelled;
        }
    }

    @Override
    public final DineSession getDineSession() {
        return mDineSession;
    }

    @Override
    public final void fetchDiningReservationList() {
        // The list is not returned here and reaches the screen by another path.
        mDineBookingManager.fetchDiningReservationItemList();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // It is saved under the key that the restoration branch of onCreate reads.
        outState.putSerializable(DINE_UI_SESSION_KEY, mDineSession);
    }
}
