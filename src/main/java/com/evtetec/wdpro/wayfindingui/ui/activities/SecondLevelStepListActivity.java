/*
 * Shows a route's step list in a second-level screen that can be swiped down, with no live routing
 * updates. onCreate reads route, origin, destination and current step from the intent and adds a
 * StepListFragment once. Every resume sends a list-opened analytics event, and both swipe-down and
 * back close the screen.
 */
package com.evtetec.wdpro.wayfindingui.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.support.activities.SecondLevelActivity;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfindingui.ui.fragments.StepListFragment;
import com.evtetec.wdpro.wayfindingui.utils.AnalyticsUtils;

import java.util.Map;

public class SecondLevelStepListActivity extends SecondLevelActivity {
    public static final String SELECTED_ROUTE = "selectedRoute";

    public static final String ORIGIN = "origin";
    public static final String DESTINATION = "destination";
    /**
     * Read with a default of 0, so a missing extra opens the list at the first step.
     */
    public static final String CURRENT_STEP = "currentStep";
    private StepListFragment stepListFragment;
    private Route selectedRoute;

    private Facility origin;
    private Facility destination;
    private int currentStep;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null && !getIntent().getExtras().isEmpty()) {
            origin = (Facility) getIntent().getExtras().getSerializable(ORIGIN);
            destination = (Facility) getIntent().getExtras().getSerializable(DESTINATION);
            selectedRoute = (Route) getIntent().getExtras().getSerializable(SELECTED_ROUTE);
            currentStep = getIntent().getIntExtra(CURRENT_STEP, 0);
        }

        // Only a fresh start with a route adds the fragment; on re-creation nothing is added here.
        if (savedInstanceState == null && selectedRoute != null) {
            stepListFragment = StepListFragment.newInstance(selectedRoute, origin, destination, currentStep);
            FragmentNavigationEntry.Builder builder = navigator.to(stepListFragment);
            builder.noPush = true;
            builder.navigate();
        }
    }

    @Override
    public void onResume() {
        // Sent on every resume, not only the first, so coming back to this screen counts as
        // another opening.
        AnalyticsUtils.sendActionForRouteListOpened(analyticsHelper, origin, destination, selectedRoute, currentStep);
        super.onResume();
    }

    @Override
    public void onDismiss() {
        // Swipe-down is tracked as its own action and sets no result, unlike back.
        Map<String, Object> defaultContext = analyticsHelper.getDefaultContext();
        defaultContext.put("link.category", "Wayfind");
        analyticsHelper.trackAction("SwipeDown", defaultContext);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        setResult(RESULT_OK, intent);
        finish();
    }
}
