/*
 * Shows the steps of one route in a RecyclerView, highlighting and scrolling to the current step.
 * newInstance packs the route, both facilities and the starting step into the arguments; onCreate
 * injects the facility types and unpacks the arguments, and onCreateView then builds the header,
 * adapter and layout manager and sends a navigation-start analytics state. Methods marked with
 * Otto's @Subscribe move the highlight on step events and swap the list for a loader on rerouting
 * events.
 */
package com.evtetec.wdpro.wayfindingui.ui.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfindingui.R;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponentProvider;
import com.evtetec.wdpro.wayfindingui.routing.RoutingHandler;
import com.evtetec.wdpro.wayfindingui.ui.adapters.StepAdapter;
import com.evtetec.wdpro.wayfindingui.utils.AnalyticsUtils;
import com.evtetec.wdpro.wayfindingui.utils.RouteUtils;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

/**
 * Lists the {@link com.evtetec.wdpro.wayfinding.model.Route} steps and updates the list
 * as the routing changes.
 */

public final class StepListFragment extends BaseFragment {

    /**
     * Filled by the component injection in onCreate; used to look up the destination's facility
     * type for the adapter.
     */
    @Inject
    protected List<FacilityType> facilityTypes;

    public Route selectedRoute;
    private Facility origin;
    private Facility destination;
    /**
     * Index of the highlighted step, starting from the argument and then following step events.
     */
    public int currentStep;
    public StepAdapter adapter;
    public RecyclerView recyclerView;
    public View loaderView;
    public View stepListView;

    /**
     * These keys must match the ones read in onCreate; the route and facilities go into the Bundle
     * as Serializable.
     */
    public static StepListFragment newInstance(final Route routeSelected
            , final Facility originFacility
            , final Facility destinationFacility
            , final int currentStep) {
        StepListFragment fragment = new StepListFragment();
        Bundle args = new Bundle();
        args.putSerializable("selectedRoute", routeSelected);
        args.putSerializable("origin", originFacility);
        args.putSerializable("destination", destinationFacility);
        args.putInt("currentStep", currentStep);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application object must implement WayfindingUIComponentProvider, or this cast
        // throws; injection runs before the arguments are read, so facilityTypes is ready for
        // onCreateView.
        WayfindingUIComponentProvider componentProvider = (WayfindingUIComponentProvider) getActivity().getApplication();
        componentProvider.getWayfindingUiComponent().inject(this);

        if (getArguments() != null && !getArguments().isEmpty()) {
            selectedRoute = (Route) getArguments().getSerializable("selectedRoute");
            origin = (Facility) getArguments().getSerializable("origin");
            destination = (Facility) getArguments().getSerializable("destination");
            currentStep = getArguments().getInt("currentStep");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_step_list, container, false);

        recyclerView = (RecyclerView) view.findViewById(R.id.route_recycler_view_fragment);
        stepListView = view.findViewById(R.id.step_list);
        loaderView = view.findViewById(R.id.rerouting_loader);
        TextView textViewHeader = (TextView) view.findViewById(R.id.list_header);
        // The header row is shown only for a destination with a non-empty name.
        if (destination != null && !destination.getName().isEmpty()) {
            textViewHeader.setText(destination.getName());
            view.findViewById(R.id.list_route_header).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.list_route_header).setVisibility(View.GONE);
        }


        // Without a route no adapter is set, and the list stays empty.
        if (selectedRoute != null) {
            FacilityType facilityType = RouteUtils.lookupFacilityType(facilityTypes, destination);
            adapter = new StepAdapter(getContext(), selectedRoute.mSteps, currentStep, destination.getName(), facilityType);
            recyclerView.setAdapter(adapter);
        }


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // The scroll is set before the layout manager is attached, so the list opens with the
        // current step at the top.
        layoutManager.scrollToPositionWithOffset(currentStep, 0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        AnalyticsUtils.sendStateForNavigationStart(analyticsHelper, "List", selectedRoute, origin, destination, this.getClass().getSimpleName());

        return view;
    }

    @Subscribe
    public void onStepEventChanged(final RoutingHandler.UpdateStepEvent event) {
        // Updates the stored index, the adapter's highlight and the scroll position, then logs the
        // step for analytics.
        if (event != null) {
            currentStep = event.currentStep;
            adapter.updateCurrentPosition(currentStep);
            recyclerView.scrollToPosition(currentStep);
            AnalyticsUtils.sendActionForRouteStep(analyticsHelper, "List", selectedRoute, origin, destination, currentStep);
        }
    }

    @Subscribe
    public void onRerouting(final RoutingHandler.ReroutingEvent event) {
        // Nothing in this class hides the loader again.
        loaderView.setVisibility(View.VISIBLE);
        stepListView.setVisibility(View.GONE);
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }
}
