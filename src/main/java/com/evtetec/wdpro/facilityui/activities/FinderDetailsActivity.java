/*
 * Shows the detail screen for one finder item. The static factories pack the item and its display
 * options into an Intent, and onCreate unpacks them, sets up exit navigation and hosts a
 * FinderDetailFragment. The optional facility filter is the only state the activity keeps itself.
 * It comes from the Intent on a fresh start and from the saved Bundle after recreation, and
 * call-to-action clicks pass it on to filter-aware actions. Back presses go to the detail fragment
 * first when it implements OnBackPressedListener.
 */
package com.evtetec.wdpro.facilityui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.evtetec.wdpro.facilityui.R;
import com.evtetec.wdpro.facilityui.fragments.detail.FinderDetailFragment;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.facilityui.model.FinderItem;
import com.evtetec.wdpro.facilityui.model.finderfilter.CallToActionWithFacilityFilter;
import com.evtetec.wdpro.support.activities.SwipeToDismissActivity;
import com.evtetec.wdpro.support.views.CTASection;
import com.evtetec.wdpro.support.views.CallToAction;

/**
 * Hold the information about the Details of a specific Facility
 */
public class FinderDetailsActivity extends SwipeToDismissActivity implements CTASection.CTAListener {

    public static final String FACILITY_PARAM = "facility";
    public static final String RESORT_HEADER_PARAM = "header";
    private static final String MOBILE_ORDER_PARAM = "mobile_order_flow";
    private static final String PARENT_ACTIVITY_PARAM = "parent_activity";
    private static final String USE_THIRD_LEVEL_ANIMATIONS_ON_EXIT = "use_third_level_animations_on_exit";
    private static final String FACILITY_FILTER_PARAM = "facility_filter";
    /**
     * May be null when no filter was passed. It is written into the saved state so it survives
     * recreation.
     */
    private FacilityFilter facilityFilter;
    private static final String HIDE_RELATED_LOCATION_AREA_PARAM = "hideRelatedLocationArea";

    /**
     * Sets hideRelatedLocationArea to false and adds no filter.
     */
    public static Intent createIntentForFacility(Context context, FinderItem facility) {
        return createIntentForFacility(context, facility, false);
    }

    public static Intent createIntentForFacility(Context context, FinderItem facility, boolean hideRelatedLocationArea){
        Intent intent = new Intent(context, FinderDetailsActivity.class);
        intent.putExtra(FACILITY_PARAM, facility);
        intent.putExtra(HIDE_RELATED_LOCATION_AREA_PARAM, hideRelatedLocationArea);

        return intent;
    }

    /**
     * Builds on the three-argument factory, so the filter is added alongside the facility and the
     * hide flag.
     */
    public static Intent createIntentForFacility(Context context, FinderItem facility, boolean hideRelatedLocationArea, FacilityFilter facilityFilter){
        Intent intent = createIntentForFacility(context, facility, hideRelatedLocationArea);
        intent.putExtra(FACILITY_FILTER_PARAM, facilityFilter);

        return intent;
    }

    /**
     * Marks the Intent for the mobile order flow. It adds a header string from resources, asks for
     * third-level exit animations and records the parent class, which onCreate passes to
     * supportThirdLevelNavigation.
     */
    public static Intent createIntentForMobileOrderFacility(Context context, FinderItem facility, Class parentClass) {
        String resortHeader = context.getString(R.string.mobile_order_restaurant);

        Intent intent = createIntentForFacility(context, facility, false);
        intent.putExtra(RESORT_HEADER_PARAM, resortHeader);
        intent.putExtra(MOBILE_ORDER_PARAM, true);
        intent.putExtra(USE_THIRD_LEVEL_ANIMATIONS_ON_EXIT, true);
        intent.putExtra(PARENT_ACTIVITY_PARAM, parentClass);

        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every extra is read before the null check. Only the facility is required; a missing
        // header or parent class reads as null, and a missing flag reads as false.
        FinderItem facility = (FinderItem) getIntent().getSerializableExtra(FACILITY_PARAM);
        String resortHeader = getIntent().getStringExtra(RESORT_HEADER_PARAM);
        Class parentActivity = (Class)getIntent().getSerializableExtra(PARENT_ACTIVITY_PARAM);
        boolean hideRelatedLocationArea = getIntent().getBooleanExtra(HIDE_RELATED_LOCATION_AREA_PARAM,false);
        boolean mobileOrderFlow = getIntent().getBooleanExtra(MOBILE_ORDER_PARAM, false);

        // A missing facility is treated as a programming error, and creation ends with an
        // exception.
        if (facility == null) {
            throw new IllegalStateException("FinderDetailsActivity was called with no Facility!");
        }
        if(parentActivity != null) {
            supportThirdLevelNavigation(parentActivity);
        }

        if(getIntent().getBooleanExtra(USE_THIRD_LEVEL_ANIMATIONS_ON_EXIT,false)){
            useThirdLevelAnimationsOnExit();
        }

        // On a fresh start the fragment is created here and the filter is read from the Intent.
        // After recreation no new fragment is added, and the filter is read back from the Bundle
        // written in onSaveInstanceState.
        if (savedInstanceState == null) {
            facilityFilter = (FacilityFilter)getIntent().getSerializableExtra(FACILITY_FILTER_PARAM);

            // onBackPressed uses this tag to look the fragment up again.
            navigator.to(FinderDetailFragment.newInstance(facility, resortHeader, mobileOrderFlow, hideRelatedLocationArea))
                    .withTag(FinderDetailFragment.TAG).noPush().navigate();
        }else {
            facilityFilter = (FacilityFilter) savedInstanceState.getSerializable(FACILITY_FILTER_PARAM);
        }
    }

    /**
     * Filter-aware actions build their navigation entry from the current facilityFilter, which may
     * be null. Any other action uses its own entry.
     */
    @Override
    public final void onCallToActionClicked(com.evtetec.wdpro.support.views.CallToAction callToAction) {
        if(callToAction instanceof CallToActionWithFacilityFilter){
            navigator.navigateTo(((CallToActionWithFacilityFilter) callToAction).getNavigationEntry(facilityFilter));
        } else {
            navigator.navigateTo(callToAction.getNavigationEntry());
        }
    }

    @Override
    public void onBackPressed() {
        // The detail fragment gets the first say on a back press. The activity's default back
        // handling runs only when that fragment reports that it did not handle the press.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(FinderDetailFragment.TAG);
        if (fragment instanceof OnBackPressedListener) {
            boolean backPressedHandled  = ((OnBackPressedListener) fragment).onBackPressed();
            if (!backPressedHandled) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stores the filter under the same key as the Intent extra, which is where onCreate reads
        // it after recreation.
        outState.putSerializable(FACILITY_FILTER_PARAM, facilityFilter);
    }

    /**
     * Lets the fragment tagged FinderDetailFragment.TAG intercept back presses before the
     * activity's own handling.
     */
    public interface OnBackPressedListener {
        /**
         * @return
         *   true if the back key press has been handled and no more action is required
         */
        boolean onBackPressed();
    }
}
