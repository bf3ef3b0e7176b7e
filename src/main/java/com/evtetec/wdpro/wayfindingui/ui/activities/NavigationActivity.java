/*
 * Runs turn-by-turn guidance for one chosen route between an origin and a destination, keeping the
 * screen on. It hosts a routing map fragment and a footer fragment showing the current step. It
 * reacts to bus events from the shared RoutingHandler (arrival, rerouting, new route, step change)
 * and reports progress through analytics. The handler lives in the application component, so it
 * outlives this activity; onResume re-reads its route and step to catch up on anything missed
 * while the listener was unregistered in onPause. Result codes tell the caller whether the user
 * arrived, left mid-route or lost the route.
 */
package com.evtetec.wdpro.wayfindingui.ui.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.BaseActivity;
import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.FacilityUIComponentProvider;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfinding.model.Step;
import com.evtetec.wdpro.wayfindingui.R;
import com.evtetec.wdpro.wayfindingui.dataModels.StepInfo;
import com.evtetec.wdpro.wayfindingui.dataModels.TravelType;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponent;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponentProvider;
import com.evtetec.wdpro.wayfindingui.routing.RoutingHandler;
import com.evtetec.wdpro.wayfindingui.ui.fragments.MapFooterFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.RoutingMapFragment;
import com.evtetec.wdpro.wayfindingui.utils.AnalyticsUtils;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class NavigationActivity extends BaseActivity implements MapFooterFragment.OnMapFooterListener {
    public static final String SELECTED_ROUTE = "selectedRoute";
    public static final String ORIGIN = "origin";
    /**
     * Request code for StepListActivity; its result is handled in onActivityResult.
     */
    public static final int REQUEST_STEP_LIST_CODE = 1;
    /**
     * Custom result codes start at 1, so they never collide with RESULT_OK (-1) or RESULT_CANCELED
     * (0).
     */
    public static final int RESULT_DESTINATION_ARRIVED = 1;
    /**
     * StepListActivity declares the same value 2, and onActivityResult compares its result with
     * this constant, so the two must stay equal.
     */
    public static final int RESULT_NO_ROUTE_AVAILABLE = 2;
    public static final String DESTINATION = "destination";
    public static final String MAP_FRAGMENT_KEY = "mapFragment";
    public static final String FOOTER_FRAGMENT_KEY = "footerFragment";
    public static final String NAVIGATION_ROUTING_TAG = "navigationActivityTag";
    private RoutingHandler routingHandler;
    private TextView mapHeader;
    private RoutingMapFragment mapFragment;
    private MapFooterFragment mapFooterFragment;
    private View arrivalLayout;
    private View mapFooterContainer;
    private TextView arrivalDestinationFacility;
    private Facility origin;
    private Facility destination;
    MapConfiguration mapConfiguration;
    /**
     * Index into selectedRoute's steps; setFooter shows this step only while it is below
     * mNumberOfSteps.
     */
    private int currentStep;
    private Route selectedRoute;
    /**
     * Set on arrival; onBackPressed uses it to choose the result code and to skip the abandon
     * event.
     */
    private boolean destinationArrived;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);

        // The application must implement both component-provider interfaces, or these casts fail
        // with ClassCastException.
        WayfindingUIComponent wayfindingUIComponent = ((WayfindingUIComponentProvider) getApplication())
                .getWayfindingUiComponent();
        routingHandler = wayfindingUIComponent.getRoutingHandler();

        mapConfiguration = ((FacilityUIComponentProvider) getApplication()).getFacilityUiComponent()
                .getMapConfiguration();
        // All three extras are read together; if the bundle is missing or empty they stay null and
        // no route is started or shown.
        if (getIntent().getExtras() != null && !getIntent().getExtras().isEmpty()) {
            origin = (Facility) getIntent().getExtras().getSerializable(ORIGIN);
            destination = (Facility) getIntent().getExtras().getSerializable(DESTINATION);
            selectedRoute = (Route) getIntent().getExtras().getSerializable(SELECTED_ROUTE);
        }

        // The handler outlives this activity, so on re-creation (for example after rotation) a
        // route already running is kept rather than restarted from the first step.
        if (selectedRoute != null && !routingHandler.isRoutingExecuting()) {
            routingHandler.startRouting(selectedRoute);
        }
        currentStep = 0;

        mapHeader = (TextView) findViewById(R.id.map_view_header);
        arrivalLayout = findViewById(R.id.arrived_layout);
        mapFooterContainer = findViewById(R.id.map_footer_container);
        arrivalDestinationFacility = (TextView) findViewById(R.id.destination_name);
        Button mIMDoneButton = (Button) findViewById(R.id.arrival_im_done);
        Button mFindAnotherDestinationButton = (Button) findViewById(R.id.arrival_find_another_destination);
        // destination is dereferenced with no null check, so the launching intent must carry it.
        mapHeader.setText(destination.getName());

        mFindAnotherDestinationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> defaultContext = analyticsHelper.getDefaultContext();
                defaultContext.put("link.category", "Wayfind");
                analyticsHelper.trackAction("FindAnotherDestination", defaultContext);
                Intent intent = new Intent(NavigationActivity.this, LocationSelectionActivity.class);
                // Opens the location picker and finishes, so this screen is not left on the stack
                // under it.
                navigator.to(intent).navigate();
                finish();
            }
        });

        mIMDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, Object> defaultContext = analyticsHelper.getDefaultContext();
                defaultContext.put("link.category", "Wayfind");
                analyticsHelper.trackAction("ImDone", defaultContext);
                Intent intent = getIntent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });

        // A fresh start builds both fragments; on re-creation the instances saved under
        // MAP_FRAGMENT_KEY and FOOTER_FRAGMENT_KEY in onSaveInstanceState are fetched again.
        if (savedInstanceState == null && selectedRoute != null) {
            mapFragment = RoutingMapFragment.newInstance(selectedRoute, destination);
            FragmentNavigationEntry.Builder mapBuilder = navigator.to(mapFragment).withContainerId(R.id.map_navigation_container);
            mapBuilder.noPush = true;
            mapBuilder.navigate();
            mapFooterFragment = MapFooterFragment.newInstance();
            FragmentNavigationEntry.Builder footerBuilder = navigator.to(mapFooterFragment).withContainerId(R.id.map_footer_container);
            footerBuilder.noPush = true;
            footerBuilder.navigate();
        } else {
            mapFragment = (RoutingMapFragment) getSupportFragmentManager().getFragment(savedInstanceState, MAP_FRAGMENT_KEY);
            // A restored fragment that is already attached is put back into its container by a
            // direct transaction; otherwise it goes through the navigator like a new one.
            if(mapFragment != null && mapFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().replace(R.id.map_navigation_container, mapFragment).commit();
            } else {
                FragmentNavigationEntry.Builder mapBuilder = navigator.to(mapFragment).withContainerId(R.id.map_navigation_container);
                mapBuilder.noPush = true;
                mapBuilder.navigate();
            }

            mapFooterFragment = (MapFooterFragment) getSupportFragmentManager().getFragment(savedInstanceState, FOOTER_FRAGMENT_KEY);
            if(mapFooterFragment != null && mapFooterFragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().replace(R.id.map_footer_container, mapFooterFragment).commit();
            } else {
                FragmentNavigationEntry.Builder footerBuilder = navigator.to(mapFooterFragment).withContainerId(R.id.map_footer_container);
                footerBuilder.noPush = true;
                footerBuilder.navigate();
            }
        }

        // Keeps the display on while this window is visible, so guidance stays readable without
        // touching the phone.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AnalyticsUtils.sendStateForNavigationStart(analyticsHelper, "Map", selectedRoute, origin, destination, getClass().getSimpleName());

    }

    /**
     * Swaps the step footer for the arrival panel and sends the navigation-end analytics state;
     * both arrival paths (the bus event and onResume) call it.
     */
    private void showDestinationArrivedFragment() {
        arrivalDestinationFacility.setText(destination.getName());
        arrivalLayout.setVisibility(View.VISIBLE);
        mapFooterContainer.setVisibility(View.GONE);
        AnalyticsUtils.sendStateForNavigationEnd(analyticsHelper, "Map", selectedRoute, origin, destination, getClass().getSimpleName());
    }

    /**
     * Called by Otto when the handler posts arrival.
     */
    @Subscribe
    public void onDestinationArrived(RoutingHandler.DestinationArrivedEvent event) {
        destinationArrived = true;
        showDestinationArrivedFragment();
    }

    @Subscribe
    public void onRerouting(RoutingHandler.ReroutingEvent event) {
        mapFooterFragment.reroutingView.setVisibility(View.VISIBLE);
        mapFooterFragment.currentStepContainer.setVisibility(View.GONE);
        mapFragment.clearRoutes();
    }

    @Subscribe
    public void onNewRoute(RoutingHandler.NewRouteEvent event) {
        // A null route means rerouting found nothing, so the caller gets RESULT_NO_ROUTE_AVAILABLE
        // and this screen closes.
        if(event.route != null) {
            selectedRoute = event.route;
            // The step is taken from the handler, not reset here, because the handler tracks
            // progress along the new route.
            currentStep = routingHandler.getCurrentStep();
            mapFooterFragment.hideReroutingMessage();
            setFooter();
            mapFragment.setRoute(event.route);
            AnalyticsUtils.sendActionReroutingComplete(analyticsHelper, "Map", origin, destination, selectedRoute);
        } else {
            mapFooterFragment.hideReroutingMessage();
            Intent intent = getIntent();
            setResult(RESULT_NO_ROUTE_AVAILABLE, intent);
            finish();
        }
    }

    @Subscribe
    public void onStepUpdated(RoutingHandler.UpdateStepEvent event) {
        // The handler owns step progress; this copy only drives the footer and analytics.
        currentStep = routingHandler.getCurrentStep();
        setFooter();
        AnalyticsUtils.sendActionForRouteStep(analyticsHelper, "Map", selectedRoute, origin, destination, currentStep);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores both fragments in the bundle so onCreate can fetch them by key after re-creation.
        getSupportFragmentManager().putFragment(outState, MAP_FRAGMENT_KEY, mapFragment);
        getSupportFragmentManager().putFragment(outState, FOOTER_FRAGMENT_KEY, mapFooterFragment);
    }

    @Override
    public void onPause() {
        // Stops routing callbacks to this tag while in the background; onResume re-syncs state to
        // cover what was missed.
        routingHandler.unregisterRoutingListener(NAVIGATION_ROUTING_TAG);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read before registering the listener, so the check below works on the handler's state as
        // of resume.
        Route leaseRoute = routingHandler.getRoute();
        routingHandler.registerRoutingListener(NAVIGATION_ROUTING_TAG);
        // No route, or a step index at or past the step count, means the route is finished; for a
        // 5-step route, a handler step of 5 shows the arrival panel.
        if(leaseRoute == null || routingHandler.getCurrentStep() >= leaseRoute.mNumberOfSteps) {
            destinationArrived = true;
            showDestinationArrivedFragment();
            Location currentLocation = routingHandler.getCurrentLocation();
            // Marks the last known position, or passes null when the handler has no location.
            mapFragment.setMarkerInLocation(currentLocation == null ? null
                    : new LatitudeLongitude(currentLocation.getLatitude(), currentLocation.getLongitude()));
        } else {
            // Different bounds mean the handler rerouted while this screen was paused, so its
            // route replaces the one shown.
            if (!leaseRoute.mBounds.equals(selectedRoute.mBounds)) {
                selectedRoute = leaseRoute;
                mapFragment.setRoute(selectedRoute);
            }
            // Only a step already moved off 0 is refreshed from the handler; a value of 0 is kept
            // as is.
            if(currentStep != 0) {
                currentStep =  routingHandler.getCurrentStep();
            }
            setFooter();
        }
    }

    @Override
    public void onFooterClick() {
        Intent intent = new Intent(this, StepListActivity.class);
        intent.putExtra(SELECTED_ROUTE, selectedRoute);
        intent.putExtra(ORIGIN, origin);
        intent.putExtra(DESTINATION, destination);
        // Plain key string; StepListActivity reads the same "currentStep" key.
        intent.putExtra("currentStep", currentStep);
        startActivityForResult(intent, REQUEST_STEP_LIST_CODE);
    }

    @Override
    public void onBackPressed() {
        Intent intent = getIntent();
        // Arrival gives RESULT_DESTINATION_ARRIVED (1); leaving early gives RESULT_OK.
        setResult(destinationArrived ? RESULT_DESTINATION_ARRIVED : RESULT_OK, intent);

        if(!destinationArrived) {
            // Only an unfinished trip is logged as an abandon, with how far along the current step
            // the user got.
            long stepDistancePercent = AnalyticsUtils.getStepDistancePercent(selectedRoute, currentStep);
            Map<String, Object> defaultContext = analyticsHelper.getDefaultContext();
            defaultContext.put("link.category", "Wayfind");
            defaultContext.put("view.type", "Map");
            defaultContext.put("origin", AnalyticsUtils.removeNonAsciiChars(origin.getName()));
            defaultContext.put("destination", AnalyticsUtils.removeNonAsciiChars(destination.getName()));
            defaultContext.put("mode", selectedRoute.routeType);
            // Step is one-based against the total; currentStep 2 on a 7-step route gives "3:7".
            defaultContext.put("step", String.format("%d:%d", Integer.valueOf(currentStep + 1),
                    Integer.valueOf(selectedRoute.mSteps.size())));
            defaultContext.put("distance", stepDistancePercent);
            defaultContext.put("page.detailname", selectedRoute.mSummary);
            analyticsHelper.trackAction("MidRouteAbandon", defaultContext);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_STEP_LIST_CODE:
                // The step list lost its route, so this screen passes the same code to its own
                // caller and closes too.
                if(resultCode == RESULT_NO_ROUTE_AVAILABLE) {
                    setResult(RESULT_NO_ROUTE_AVAILABLE);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the footer views from the current step; nothing changes once currentStep reaches
     * mNumberOfSteps, which leaves the arrival panel or last step in place.
     */
    private void setFooter() {
        if(selectedRoute != null && currentStep < selectedRoute.mNumberOfSteps) {
            // The first walking step always gets the default icon, whatever its maneuver.
            boolean firstStep = (currentStep == 0);
            Step step = selectedRoute.getStep(currentStep);
            StepInfo info;
            // The final step gets the arrival wording in place of the regular instructions
            if (step.mInstructionsAdditionalInfo.contains(mapFooterFragment.getResources().getString(R.string.destination_check))) {
                info = new StepInfo(step.mInstructionsDirection, step.mInstructionsManeuver,
                        step.mInstructionsAdditionalInfo, step.mDistance.text,
                        TravelType.getTravelType(step.mTransportType.toString()),
                        mapFooterFragment.getResources().getString(R.string.destination_check),
                        mapFooterFragment.getResources().getString(R.string.to_arrive_string),
                        mapFooterFragment.getContext());
            } else {
                info = new StepInfo(step, mapFooterFragment.getContext());
            }
            info.setManeuver(step.mManeuver);
            mapFooterFragment.currentStepInstruction.setText(info.getInstructionsDirection());
            mapFooterFragment.currentStepDestination.setText(info.getInstructionsLocation());
            // The extra-instructions line is hidden when there is no text, so no empty row is
            // left.
            if (!info.getInstructionsAdditionalInfo().isEmpty()) {
                mapFooterFragment.currentStepDestinationInstructions.setText(info.getInstructionsAdditionalInfo());
                mapFooterFragment.currentStepDestinationInstructions.setVisibility(View.VISIBLE);
            } else {
                mapFooterFragment.currentStepDestinationInstructions.setVisibility(View.GONE);
            }
            // Walking steps show the maneuver icon from the second step on, if there is one; other
            // travel types show their mode icon.
            if (info.isWalking) {
                if (info.walkingManeuver != null && !firstStep) {
                    Picasso.with(mapFooterFragment.getContext()).load(info.walkingManeuver.iconResourceSelected)
                            .into(mapFooterFragment.currentStepIcon);
                } else {
                    Picasso.with(mapFooterFragment.getContext()).load(TravelType.DEFAULT.iconResourceSelected)
                            .into(mapFooterFragment.currentStepIcon);
                }
            } else {
                Picasso.with(mapFooterFragment.getContext()).load(info.travelType.iconResourceSelected)
                        .into(mapFooterFragment.currentStepIcon);
            }
        }
    }

}
