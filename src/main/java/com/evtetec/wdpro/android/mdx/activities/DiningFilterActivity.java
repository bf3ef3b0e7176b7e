/*
 * Runs the dining reservation flow. It picks a first screen from the extras of the launching
 * Intent, then opens each later screen when a fragment calls one of the action methods this class
 * implements. The three createIntent overloads write different sets of extras. onCreate tests them
 * in a fixed order (location name, then time, then date), so the keys present decide where the
 * flow starts. Every move goes through the navigator inherited from BaseActivity, and only the
 * first screen is opened with noPush().
 */
package com.evtetec.wdpro.android.mdx.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.business.PaymentMethodCardParser;
import com.evtetec.wdpro.android.mdx.contentprovider.model.DiningAvailabilities;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.fragments.BaseFragment;
import com.evtetec.wdpro.android.mdx.fragments.maps.DiningAvailabilityMapFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.DiningAvailabilityFilterFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.DiningAvailabilityListFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.DiningReservationConfirmationFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.DiningReservationDetailsFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.DiningReservationGuestPoliciesFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.DiningReservationSpecialRequestFragment;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.DiningDetailsWrapper;
import com.evtetec.wdpro.android.mdx.fragments.profile.PaymentMethodsAddEditFragment;
import com.evtetec.wdpro.android.mdx.models.dining.DiningOrder;
import com.evtetec.wdpro.android.mdx.models.dining.SpecialRequest;
import com.evtetec.wdpro.android.mdx.models.dining.TermsAndContidions;

import java.util.Date;
import java.util.List;

public class DiningFilterActivity extends BaseActivity implements DiningAvailabilityFilterFragment.DiningAvailabilityFilterActions, DiningAvailabilityListFragment.DiningAvailabilityListActions, DiningReservationDetailsFragment.DiningReservationDetailsActions, DiningReservationConfirmationFragment.DiningReservationConfirmationActions {

    /**
     * Keys for the Intent extras. The date goes in as a long and is read back with getLongExtra.
     */
    private static final String EXTRA_DATE = "EXTRA_DATE";
    private static final String EXTRA_TIME = "EXTRA_TIME";

    private static final String EXTRA_OFFER = "EXTRA_OFFER";
    private static final String EXTRA_EXPERIENCE = "EXTRA_EXPERIENCE";
    private static final String EXTRA_LOCATION_NAME = "EXTRA_LOCATION_NAME";

    private static final String EXTRA_WRAPPER = "EXTRA_WRAPPER";
    private static final String EXTRA_ORDER = "EXTRA_ORDER";

    /**
     * Starts at the filter screen for one experience. onCreate checks EXTRA_LOCATION_NAME before
     * any other key, and putExtra with a null String still stores the key, so hasExtra is true
     * even for a null locationName. DiningMainActivity.startDiningAvailabilityFlow passes null
     * here and still lands in that first branch.
     */
    public static Intent createIntent(Context context, String friendlyExperienceUrl, String locationName) {
        Intent intent = new Intent(context, DiningFilterActivity.class);
        intent.putExtra(EXTRA_LOCATION_NAME, locationName);
        intent.putExtra(EXTRA_EXPERIENCE, friendlyExperienceUrl);
        return intent;
    }

    /**
     * Holds only EXTRA_DATE, so onCreate skips the first two checks and opens the filter screen
     * preset to this long value.
     */
    public static Intent createIntent(Context context, long date) {
        Intent intent = new Intent(context, DiningFilterActivity.class);
        intent.putExtra(EXTRA_DATE, date);
        return intent;
    }

    /**
     * Jumps straight to reservation details. onCreate casts the wrapper and order back from
     * getSerializableExtra, so both types have to stay Serializable for this round trip to work.
     */
    public static Intent createIntent(Context context, String time, String offer, DiningDetailsWrapper wrapper, DiningOrder order) {
        Intent intent = new Intent(context, DiningFilterActivity.class);
        intent.putExtra(EXTRA_TIME, time);

        intent.putExtra(EXTRA_OFFER, offer);
        intent.putExtra(EXTRA_WRAPPER, wrapper);
        intent.putExtra(EXTRA_ORDER, order);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Only on a fresh start; when the activity is recreated with saved state, no first screen
        // is opened here.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            Fragment firstFragment;
            // An Intent with none of the three keys falls through to the plain filter screen. One
            // example is the bare Intent that DiningMainActivity builds when the experience is
            // null.
            if (intent != null && intent.hasExtra(EXTRA_LOCATION_NAME)) {
                String experience = intent.getStringExtra(EXTRA_EXPERIENCE);
                String locationName = intent.getStringExtra(EXTRA_LOCATION_NAME);
                firstFragment = DiningAvailabilityFilterFragment.getInstance(experience, locationName);
            } else if(intent != null && intent.hasExtra(EXTRA_TIME)) {
                String time = intent.getStringExtra(EXTRA_TIME);
                String offer = intent.getStringExtra(EXTRA_OFFER);
                DiningDetailsWrapper wrapper = (DiningDetailsWrapper) intent.getSerializableExtra(EXTRA_WRAPPER);
                DiningOrder order = (DiningOrder) intent.getSerializableExtra(EXTRA_ORDER);

                firstFragment = DiningReservationDetailsFragment.getInstance(time, offer, wrapper, order);
            } else if (intent != null && intent.hasExtra(EXTRA_DATE)) {
                // The default of 0 is never returned here, because hasExtra was checked first.
                long date = intent.getLongExtra(EXTRA_DATE, 0);
                firstFragment = DiningAvailabilityFilterFragment.getInstance(date);
            } else {
                firstFragment = DiningAvailabilityFilterFragment.getInstance();
            }
            // noPush() applies only to this first screen; every later screen in this class is
            // opened without it.
            navigator.to(firstFragment).noPush().navigate();
        }
    }

    @Override
    public int getContentViewResId() {
        return R.layout.activity_core;
    }

    @Override
    public void showAvailabilityList(DiningDetailsWrapper wrapper, DiningAvailabilities diningAvailabilities) {
        Fragment fragment = DiningAvailabilityListFragment.newInstance(wrapper, diningAvailabilities);
        navigator.to(fragment).navigate();
    }

    @Override
    public void showDiningDetails(String time, String offer, DiningDetailsWrapper wrapper, DiningOrder diningOrder) {
        // Opens the same details screen as the time-based start in onCreate, but without noPush().
        Fragment fragment = DiningReservationDetailsFragment.getInstance(time, offer, wrapper, diningOrder);
        navigator.to(fragment).navigate();
    }

    @Override
    public void showAvailabilityMap(List<Facility> availableLocations, DiningAvailabilities diningAvailabilities, DiningDetailsWrapper wrapper) {
        // navigation to the next screen
        Fragment fragment = DiningAvailabilityMapFragment.newInstance(availableLocations, diningAvailabilities, wrapper);
        navigator.to(fragment).navigate();
    }

    @Override
    public void showTermsAndConditionsScreen(TermsAndContidions termsAndConditions) {
        // showTermsAndConditionsScreen and showGuestPoliciesScreen both build the same guest
        // policies fragment from the terms object.
        BaseFragment configFragment = DiningReservationGuestPoliciesFragment.newInstance(termsAndConditions);
        navigator.to(configFragment).navigate();
    }

    @Override
    public void showSpecialRequestScreen(SpecialRequest.SpecialRequestForm specialRequestForm) {
        BaseFragment configFragment = DiningReservationSpecialRequestFragment.newInstance(specialRequestForm);
        navigator.to(configFragment).navigate();
    }

    @Override
    public void showPaymentForm(Fragment parent, String chargeAccountId, PaymentMethodCardParser.CardPaymentMethod card) {
        // The only step here that opens an Intent instead of a fragment. It is started from the
        // given parent fragment with request code 255, and true is passed as the last argument to
        // the payment form's createIntent.
        Intent intent = PaymentMethodsAddEditFragment.createIntent(this, chargeAccountId, card, true);
        navigator.to(intent)
                .startFromFragment(parent)
                .withRequestCode(255)
                .navigate();
    }

    @Override
    public void showConfirmationScreen(String confirmationNumber, String partySize, String diningTime, long selectedDate, String facilityName, String firstName, String lastName, String email, String phone, String location, String cardType, String maskedCardNumber, DiningOrder diningOrder, boolean hasCharacterAppearance, String facilityNumberId) {
        // Forwards every argument, in the same order, to the confirmation fragment. Adding a field
        // means changing both parameter lists together, in matching positions.
        Fragment configFragment = DiningReservationConfirmationFragment.newInstance(confirmationNumber, partySize, diningTime, selectedDate, facilityName, firstName, lastName, email, phone, location, cardType, maskedCardNumber, diningOrder, hasCharacterAppearance, facilityNumberId);
        navigator.to(configFragment).navigate();
    }

    @Override
    public void goToHome() {
        // goToHome and goToMyPlans both end in navigateHome().
        navigateHome();
    }

    @Override
    public void goToMyPlans(Date date) {
        navigateHome();
    }

    @Override
    public void showGuestPoliciesScreen(TermsAndContidions termsAndConditions) {
        BaseFragment configFragment = DiningReservationGuestPoliciesFragment.newInstance(termsAndConditions);
        navigator.to(configFragment).navigate();
    }
}
