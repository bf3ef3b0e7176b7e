/*
 * Shows a route's steps as a list that stays in step with the shared RoutingHandler. onCreate
 * reads the route and current step from the intent and adds a StepListFragment, or finds the
 * restored one in its container. Between onResume and onPause it listens under its own tag; bus
 * events then rewrite the fragment's adapter in place for a new route, close the screen when no
 * route is left, or mark the route finished on arrival. Its result codes match
 * NavigationActivity's, which launches it and checks the no-route result.
 */
package com.evtetec.wdpro.wayfindingui.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfinding.model.Step;
import com.evtetec.wdpro.wayfindingui.R;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponent;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponentProvider;
import com.evtetec.wdpro.wayfindingui.routing.RoutingHandler;
import com.evtetec.wdpro.wayfindingui.ui.adapters.StepAdapter;
import com.evtetec.wdpro.wayfindingui.ui.fragments.StepListFragment;
import com.evtetec.wdpro.wayfindingui.utils.AnalyticsUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

public class StepListActivity extends BaseActivity {
    private static final String SELECTED_ROUTE = "selectedRoute";
    private static final String ORIGIN = "origin";
    /**
     * Must equal NavigationActivity.RESULT_NO_ROUTE_AVAILABLE, which the caller compares this
     * result against.
     */
    public static final int RESULT_NO_ROUTE_AVAILABLE = 2;
    private static final String DESTINATION = "destination";
    private static final String CURRENT_STEP = "currentStep";
    /**
     * Its own tag, separate from NavigationActivity's, so registering or unregistering here uses a
     * different tag from the map screen's.
     */
    private static final String STEP_LIST_ROUTING_TAG = "stepListTag";
    private StepListFragment routeFragment;
    private RoutingHandler routingHandler;
    private Facility origin;
    private Facility destination;
    private Route selectedRoute;
    private int currentStep;
    /**
     * Same value as NavigationActivity.RESULT_DESTINATION_ARRIVED.
     */
    private static final int RESULT_DESTINATION_ARRIVED = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_step_list);

        WayfindingUIComponent wayfindingUIComponent = ((WayfindingUIComponentProvider) getApplication())
                .getWayfindingUiComponent();
        routingHandler = wayfindingUIComponent.getRoutingHandler();

        if (getIntent().getExtras() != null && !getIntent().getExtras().isEmpty()) {
            origin = (Facility) getIntent().getExtras().getSerializable(ORIGIN);
            destination = (Facility) getIntent().getExtras().getSerializable(DESTINATION);
            selectedRoute = (Route) getIntent().getExtras().getSerializable(SELECTED_ROUTE);
            currentStep = getIntent().getIntExtra(CURRENT_STEP, 0);
        }

        if (savedInstanceState == null && selectedRoute != null) {
            routeFragment = StepListFragment.newInstance(selectedRoute, origin, destination, currentStep);
            FragmentNavigationEntry.Builder builder = navigator.to(routeFragment);
            builder.noPush = true;
            builder.withContainerId(R.id.dynamic_steplist_container).navigate();
        } else {
            // On re-creation the restored fragment is looked up from its container.
            routeFragment = (StepListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.dynamic_steplist_container);
        }
    }

    @Override
    public void onResume() {
        // Registered before the analytics call and super.onResume, so routing updates are received
        // while the list is in the foreground.
        routingHandler.registerRoutingListener(STEP_LIST_ROUTING_TAG);
        AnalyticsUtils.sendActionForRouteListOpened(analyticsHelper, origin, destination, selectedRoute, currentStep);
        super.onResume();
    }

    @Override
    public void onPause() {
        routingHandler.unregisterRoutingListener(STEP_LIST_ROUTING_TAG);
        super.onPause();
    }

    @Subscribe
    public void onNewRoute(RoutingHandler.NewRouteEvent event) {
        // A null route means rerouting failed, so the caller gets the no-route code and this
        // screen closes.
        if (event.route != null) {
            // Reload the step list with the new route, starting from its first step
            routeFragment.loaderView.setVisibility(View.GONE);
            routeFragment.selectedRoute = event.route;
            // Resets the fragment's step to 0 and keeps the handler's step count out of it, unlike
            // NavigationActivity, which reads it.
            routeFragment.currentStep = 0;
            StepAdapter adapter = routeFragment.adapter;
            List<Step> steps = routeFragment.selectedRoute.mSteps;
            // Clearing before adding keeps old steps out of the list; notifyDataSetChanged then
            // redraws every row.
            adapter.stepInfoList.clear();
            adapter.addStepList(steps);
            adapter.notifyDataSetChanged();
            routeFragment.stepListView.setVisibility(View.VISIBLE);
            // Marks step 0 as current and scrolls to the top, matching the reset above.
            routeFragment.adapter.updateCurrentPosition(routeFragment.currentStep);
            routeFragment.recyclerView.scrollToPosition(routeFragment.currentStep);
            AnalyticsUtils.sendActionReroutingComplete(analyticsHelper, "List", origin, destination, event.route);
        } else {
            setResult(RESULT_NO_ROUTE_AVAILABLE);
            finish();
        }
    }

    /**
     * On arrival the result is set but the screen stays open; the caller receives the code only
     * when this activity finishes later.
     */
    @Subscribe
    public void onDestinationArrived(RoutingHandler.DestinationArrivedEvent event) {
        AnalyticsUtils.sendStateForNavigationEnd(analyticsHelper, "List", selectedRoute, origin, destination, getClass().getSimpleName());
        // Passes the step count as the position, which is past the last index; with 4 steps,
        // indices run 0 to 3 and position 4 is used.
        routeFragment.adapter.updateCurrentPosition(routeFragment.selectedRoute.mNumberOfSteps);
        routeFragment.recyclerView.scrollToPosition(routeFragment.selectedRoute.mNumberOfSteps);
        setResult(RESULT_DESTINATION_ARRIVED);
    }
}
