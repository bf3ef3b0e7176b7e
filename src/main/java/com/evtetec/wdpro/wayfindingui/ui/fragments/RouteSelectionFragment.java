/*
 * Shows the route choices for one trip as a row of travel-type tabs, a preview map and a button,
 * and decides whether the button starts live navigation or static directions. onCreate reduces the
 * incoming routes to the fastest one per TravelType and asks for today's destination schedules.
 * onCreateView builds one tab per non-DEFAULT TravelType, enables the tabs that have a route,
 * selects the first enabled one and shows its preview map. Selecting a tab updates selectedRoute,
 * the button text, the preview map and the closure banner. Schedules arrive later in
 * onScheduleRetrived, which keeps only the destination's own entries in schedulesFacility and
 * rebuilds the banner; onResume rebuilds it too.
 */
package com.evtetec.wdpro.wayfindingui.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.Time;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.Schedule;
import com.evtetec.wdpro.facilityui.adapters.FinderAdapterUtils;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfinding.model.TravelMode;
import com.evtetec.wdpro.wayfindingui.R;
import com.evtetec.wdpro.wayfindingui.dataModels.TravelType;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponent;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponentProvider;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingUIManager;
import com.evtetec.wdpro.wayfindingui.ui.activities.FacilityCommonProperties;
import com.evtetec.wdpro.wayfindingui.ui.activities.LocationCommonProperties;
import com.evtetec.wdpro.wayfindingui.utils.AnalyticsUtils;
import com.evtetec.wdpro.wayfindingui.utils.BannerTravelUtils;
import com.evtetec.wdpro.wayfindingui.utils.UIUtils;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * RouteSelectionFragment manages the run logic behind the Route selection screen. It contains all the logic to check for any alert or closure for any of the routes available and display a Banner accordingly. From here
 * we can switch between the different TravelMode options as well as the preview map for the current selected route.
 */
public final class RouteSelectionFragment extends BaseFragment {
	private static final String ALTERNATIVE_ROUTES = "alternativeRoutes";
    private static final String SELECTED_ROUTE = "selectedRoute";
    /**
     * Delay in milliseconds before the accessibility hover and focus events are posted, so they
     * reach a view that has finished its layout.
     */
    private static final int FOCUS_DELAY = 1000;
	/**
	 * After onCreate this holds only the fastest route of each travel type, not every route passed
	 * to newInstance; it is also the list that is saved and restored.
	 */
	private List<Route> alternativeRoutes;
	private Route selectedRoute;
    private View fragmentPreviewContainer;
    private View noRouteScreen;
    private Button mapCTA;
    private PreviewMapFragment previewMapFragment;
    private OnPropertyPreviewMapFragment onPropertyPreviewMapFragment;
    private OnRouteSelectionListener selectionListener;
    /**
     * Static, so both animations are created once and shared by every instance of the fragment.
     */
    protected static Animation fadeInAnimation;
    protected static Animation fadeOutAnimation;
    private ViewGroup destinationAlertHeader;
    /**
     * Only changed by showClosureBanner, and only once the alert header view exists.
     */
    public boolean noticeIsShown;
    private ViewGroup mapGradient;
    /**
     * Remembers the last state asked of greyOutMap, so an animation runs only when the state
     * actually changes.
     */
    private boolean mapIsGrey;
    private TabLayout tabLayout;
    /**
     * Filled only by onScheduleRetrived and not saved with the instance state, so it is empty
     * until the schedule answer arrives.
     */
    private List<Schedule> schedulesFacility;

    @Inject
    protected Time time;

    private WayfindingUIManager wayfindingUIManager;

    /**
     * The list is stored by casting it to Serializable, so the caller must pass a serializable
     * list such as an ArrayList or the cast throws ClassCastException.
     */
    public static RouteSelectionFragment newInstance(final List<Route> routes) {
		final RouteSelectionFragment routeSelectionFragment = new RouteSelectionFragment();
		final Bundle args = new Bundle();
		args.putSerializable(ALTERNATIVE_ROUTES, (Serializable) routes);
		routeSelectionFragment.setArguments(args);
		return routeSelectionFragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The application object must implement WayfindingUIComponentProvider; injection fills the
        // time field used by the banner calculations.
        WayfindingUIComponent wayfindingUIComponent = ((WayfindingUIComponentProvider) getActivity().getApplication()).getWayfindingUiComponent();
        wayfindingUIComponent.inject(this);
        wayfindingUIManager = wayfindingUIComponent.getWayfindingUIManager();

        if (savedInstanceState != null) {
			// The saved list is already reduced to the fastest route per type, so it is used as is
			// without filtering again.
			alternativeRoutes = (List<Route>) savedInstanceState.getSerializable(ALTERNATIVE_ROUTES);
            selectedRoute = (Route) savedInstanceState.getSerializable(SELECTED_ROUTE);
            requestSchedules();
		} else {
			if (getArguments() != null && !getArguments().isEmpty()) {
				alternativeRoutes = (List<Route>) getArguments().getSerializable(ALTERNATIVE_ROUTES);
                // Here we get the fastest route for each travel type for the tabs
                List<Route> fastestRouteList = new ArrayList<>();
                // Each TravelType, DEFAULT included, is matched against routeType through its
                // transportType, ignoring case; a type with no matching route adds nothing.
                for (TravelType travelType : TravelType.values()) {
                    List<Route> routeList = new ArrayList<>();
                    // Check all the routes we have available.
                    if (alternativeRoutes != null) {
                        for (Route route : alternativeRoutes) {
                            // Compare the current Route's type with the transport type of the TravelType.
                            if (route.routeType.equalsIgnoreCase(travelType.transportType.toString())) {
                                // Add routes that match the current TravelType.
                                routeList.add(route);
                            }
                        }
                    }

                    // Sort the routes by duration and keep the fastest one for this travel type.
                    Collections.sort(routeList, new Comparator<Route>() {
                        // Sorts ascending by duration, so index 0 is the fastest; for walking
                        // routes of 12 and 8 minutes the 8-minute route is kept.
                        public int compare(Route route1, Route route2) {
                            return (int) (route1.mDurationInMinutes - route2.mDurationInMinutes);
                        }
                    });

                    if (!routeList.isEmpty()) {
                        fastestRouteList.add(routeList.get(0));
                    }
                }

                // The result follows TravelType declaration order, which later decides which
                // enabled tab is found first.
                alternativeRoutes = fastestRouteList;

                requestSchedules();
            }
		}

        if (fadeInAnimation == null) {
            fadeInAnimation = new AlphaAnimation(0.5f, 1.0f);
            // setFillAfter keeps the end alpha after the 300 ms animation, so the gradient stays
            // at 0.5 or 1.0 instead of jumping back.
            fadeInAnimation.setFillAfter(true);
            fadeInAnimation.setDuration(300);
            fadeInAnimation.setInterpolator(new AccelerateInterpolator());
        }

        if (fadeOutAnimation == null) {
            fadeOutAnimation = new AlphaAnimation(1.0f, 0.5f);
            fadeOutAnimation.setFillAfter(true);
            fadeOutAnimation.setDuration(300);
            fadeOutAnimation.setInterpolator(new AccelerateInterpolator());
        }

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_route_selection, container, false);
        mapCTA = (Button) rootView.findViewById(R.id.route_selection_button);
        mapGradient = (ViewGroup) rootView.findViewById(R.id.map_gradient);
        fragmentPreviewContainer = rootView.findViewById(R.id.fragment_preview_container );
        noRouteScreen = rootView.findViewById(R.id.no_route_screen);
        destinationAlertHeader =  (ViewGroup) rootView.findViewById(R.id.alert_header_destination);
        destinationAlertHeader.findViewById(R.id.dismiss_icon).setVisibility(View.GONE);
        UIUtils.alertHeader(destinationAlertHeader);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tabs);
        // The first child of the TabLayout is the strip that holds one view per tab; disabling its
        // children stops taps on tabs without a route.
        ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);

        int lastGeneratedViewId = View.NO_ID;
        int tabCount = 0;
        // Tabs use a custom view and are created one by one, except for the DEFAULT TravelType.
        for (TravelType travelType: TravelType.values()) {
            if (travelType != TravelType.DEFAULT) {
                TabLayout.Tab tab = tabLayout.newTab();
                View customTabView = LayoutInflater.from(getActivity()).inflate(R.layout.tab_item, null);
                // Both the custom view and its strip child start as not clickable; a tab becomes
                // enabled only when a route is found for it below.
                customTabView.setClickable(false);
                tab.setCustomView(customTabView);
                // The tag holds the enum name, which is how routes, button text and content
                // descriptions find their tab later.
                tab.setTag(travelType.name());
                tabLayout.addTab(tab);
                tabStrip.getChildAt(tabCount).setClickable(false);
                tabCount++;

                // Chain the accessibility traversal order of the tabs; only available on API 22 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    int viewId = View.generateViewId();
                    customTabView.setId(viewId);
                    // The first tab is placed after View.NO_ID and each later tab after the one
                    // before it, giving the tabs a left-to-right reading order.
                    customTabView.setAccessibilityTraversalAfter(lastGeneratedViewId);
                    lastGeneratedViewId = viewId;
                }

                Picasso.with(getActivity()).load(travelType.iconResource).into(((ImageView) customTabView.findViewById(R.id.tab_icon)));
            }
        }

        // If we have any routes available, enable their tabs and allow the user to switch between them.
        if (!UIUtils.isNullOrEmpty(alternativeRoutes)) {
            boolean isFirstEffectiveTab = true;
            for (Route route :alternativeRoutes) {
                // Each fastest route is mapped back to its TravelType and its tab is found by
                // comparing the tag with the enum name.
                TravelType travelType = TravelType.getTravelType(route.routeType);
                String time = String.valueOf(route.mDurationInMinutes);

                TabLayout.Tab tab = null;

                if (tabLayout != null) {
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        TabLayout.Tab candidate = tabLayout.getTabAt(i);
                        if (candidate != null && candidate.getTag() != null && candidate.getTag().equals(travelType.name())) {
                            tab = candidate;
                            break;
                        }
                    }
                }
                if (tab != null) {
                    // Enabling the strip child and giving the custom view its own click listener
                    // is needed because the custom view would otherwise swallow taps meant for the
                    // tab.
                    tabStrip.getChildAt(tab.getPosition()).setClickable(true);
                    View customView = tab.getCustomView();
                    if (customView != null) {
                        final TabLayout.Tab finalTab = tab;
                        customView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finalTab.select();
                            }
                        });
                    }
                    // Passing the duration fills the tab's time text and makes the custom view
                    // clickable; only the first route's tab gets the active colours here.
                    changeTabStyle(isFirstEffectiveTab, tab, time);
                    // The tab listener is attached further down, so these selections change the
                    // visual state only and do not run the route, map or analytics logic.
                    tab.select();
                }
                isFirstEffectiveTab = false;
            }
            toggleScreenVisibility(true);
        } else {
            toggleScreenVisibility(false);
            showClosureBanner(false);
        }

        int i = 0;
        // Scans the first four tab positions and stops at the first tab whose custom view was made
        // clickable, which is the first travel type that has a route.
        while (i < 4) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() != null && tab.getCustomView().isClickable()) {
                if (!alternativeRoutes.isEmpty()) {
                    changeTabStyle(true, tab, null);
                    buttonTextSetup((String) tab.getTag());
                    tab.select();
                    // Sets the route shown on first display; it comes from the tab position, not
                    // from the route loop above.
                    selectedRoute = getRouteByPosition(tab.getPosition());

                    final View tabView = tab.getCustomView();
                    tabView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Delayed by FOCUS_DELAY so a screen reader lands on the chosen tab
                            // after the screen has settled.
                            tabView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
                        }
                    }, FOCUS_DELAY);
                    break;
                }
            }
            i++;
        }

        updateTabsContentDescription();

        // Does nothing on the first creation unless schedules are already held; the banner then
        // appears when onScheduleRetrived runs.
        buildBannersIfSchedulesExist();

        // Updates the tab events. Now if we select another tab the route displayed to be switched also.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The route is looked up again on every selection; if none matches, or a facility
                // is missing, the no-route screen is shown instead.
                selectedRoute = getRouteByPosition(tab.getPosition());
                if (isRouteAvailableAndFieldsPopulated()) {
                    buttonTextSetup(tab.getTag().toString());
                    changeTabStyle(true, tab, null);
                    mapCTA.setClickable(true);
                    displayPreviewMap(selectedRoute);
                    // Banners depend on the selected route's arrival time, so they are rebuilt for
                    // each newly selected travel type.
                    buildBannersIfSchedulesExist();

                    final AnalyticsHelper analyticsHelper = RouteSelectionFragment.this.analyticsHelper;
                    final Route route = selectedRoute;
                    final Facility originFacility = selectionListener.getOriginFacility();
                    final Facility destinationFacility = selectionListener.getDestinationFacility();

                    // The analytics event is skipped when any of the three values is null, so a
                    // change to a tab without data does not fail here.
                    if (route != null && originFacility != null && destinationFacility != null) {
                        final Map<String, Object> context = analyticsHelper.getDefaultContext();
                        context.put("link.category", "Wayfind");
                        context.put("origin", AnalyticsUtils.removeNonAsciiChars(originFacility.getName()));
                        context.put("destination", AnalyticsUtils.removeNonAsciiChars(destinationFacility.getName()));
                        context.put("route.type", route.routeType);
                        context.put("route.time", route.mDurationInMinutes);
                        analyticsHelper.trackAction("ChangeRouteType", context);
                    }
                } else {
                    toggleScreenVisibility(false);
                }
                updateTabsContentDescription();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Runs for the old tab before onTabSelected runs for the new one, so the button is
                // re-enabled only if the new tab has a usable route.
                changeTabStyle(false, tab, null);
                mapCTA.setClickable(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the selected tab again keeps the route shown.
            }
        });

        // Button CTA
        mapCTA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectedRoute != null) {
                    // Live navigation needs all three conditions (on property, a walking route and
                    // a start at the current location); every other case shows static directions.
                    if (selectionListener.isOnProperty() && TravelType.isWalkingType(selectedRoute) && selectionListener.routeStartsFromCurrentLocation()) {
                        selectionListener.onNavigationStarted(selectedRoute);
                    } else {
                        selectionListener.onStaticDirectionsDisplayed(selectedRoute);
                    }
                }

            }
        });

        // Without a route and both facilities the fragment shows the no-route screen and returns
        // before the analytics and preview map below.
        if (!isRouteAvailableAndFieldsPopulated()) {
            toggleScreenVisibility(false);
            return rootView;
        }

        final AnalyticsHelper analyticsHelper = RouteSelectionFragment.this.analyticsHelper;
        final Route route = selectedRoute;
        // Counts the fastest-per-type list, so the reported number of results is the number of
        // travel types with a route.
        final int resultCount = alternativeRoutes.size();
        final Facility originFacility = selectionListener.getOriginFacility();
        final Facility destinationFacility = selectionListener.getDestinationFacility();
        final String viewName = this.getClass().getSimpleName();

        final Map<String, Object> context = analyticsHelper.getDefaultContext();
        context.put("origin", AnalyticsUtils.removeNonAsciiChars(originFacility.getName()));
        context.put("destination", AnalyticsUtils.removeNonAsciiChars(destinationFacility.getName()));
        context.put("route.results", resultCount);
        context.put("route.type", route.routeType);
        context.put("route.time", route.mDurationInMinutes);
        context.put("view.type", "Map");
        // Page-view tracking for this screen is done here with the state name and the class's
        // simple name.
        analyticsHelper.trackStateWithSTEM("tools/wayfinding/routeselection", viewName, context);

        displayPreviewMap(selectedRoute);
		return rootView;
	}

    @Override
    public void onResume() {
        super.onResume();
        // Restores the tab bar and map brightness that other screens may have changed through the
        // public showTabBar and greyOutMap.
        showTabBar(true);
        greyOutMap(false);
        buildBannersIfSchedulesExist();
    }

    @Override
	public void onSaveInstanceState(Bundle outState) {
		// The schedule list is not saved. onCreate requests schedules again when restoring from
		// saved state.
		outState.putSerializable(ALTERNATIVE_ROUTES, (Serializable) alternativeRoutes);
        outState.putSerializable(SELECTED_ROUTE, selectedRoute);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host activity must implement OnRouteSelectionListener or this cast throws; onAttach
		// runs before onCreate, so the listener is set before requestSchedules uses it.
		selectionListener = (OnRouteSelectionListener) context;
	}

    /**
     * Add the required attributes to work well with accessibility.
     */
    private void updateTabsContentDescription() {

        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }

            View tabContainer = tab.getCustomView();
            if (tabContainer != null) {
                @SuppressLint("DefaultLocale")
                String tabName = tab.getTag().toString().toLowerCase();
                // A tab counts as enabled when its custom view is clickable, which changeTabStyle
                // sets only for tabs that received a route duration.
                boolean enabled = tabContainer.isClickable();
                boolean selected = tab.isSelected();

                ContentDescriptionBuilder contentDescriptionBuilder = new ContentDescriptionBuilder(getContext());

                contentDescriptionBuilder.append(String.format(getString(R.string.accessibility_directions_tab), tabName));
                // Adds the position as one-based, so the third of five tabs is read with 3 and 5,
                // followed by the disabled suffix when it has no route.
                contentDescriptionBuilder.appendWithSeparator(R.string.accessibility_tab_suffix).appendWithSeparator(String.valueOf(i + 1)).append(R.string.accessibility_of_suffix).append(String.valueOf(tabCount));

                if (!enabled) {
                    contentDescriptionBuilder.appendWithSeparator(R.string.accessibility_disabled_suffix);
                }

                final String accessibility = contentDescriptionBuilder.toString();
                tabContainer.setContentDescription(accessibility);
            }
        }
    }

    /**
     * Returns the route matching the tab position. The position of the tab corresponds to the index in the TravelType enum; a walking
     * route also matches position 0.
     * @param routeSelected the tab position
     * @return the matching route, or null if none
     */
    private Route getRouteByPosition(int routeSelected) {
        if (!UIUtils.isNullOrEmpty(alternativeRoutes)) {
            for (Route route : alternativeRoutes) {
                // Compares routeType with the enum's toString at that index, ignoring case, and
                // returns the first match in alternativeRoutes order.
                if (route.routeType.equalsIgnoreCase(TravelType.values()[routeSelected].toString())
                        || (TravelMode.WALKING.toString().equalsIgnoreCase(route.routeType) && routeSelected == 0)) {
                    return route;
                }
            }
        }
        return null;
    }

    private void buttonTextSetup(String routeType) {
        TravelType travelType = TravelType.getTravelType(routeType);
        // The closure banner is hidden for walking routes before the button text is chosen.
        if (TravelType.WALKING == travelType) {
            if (noticeIsShown) {
                showClosureBanner(false);
            }

            // The live-navigation text uses the same on-property and current-location test as the
            // button's click handler, so the label matches the action.
            if (selectionListener.isOnProperty() && selectionListener.routeStartsFromCurrentLocation()) {
                mapCTA.setText(getResources().getString(R.string.selection_route_button_walking_dynamic));
            } else {
                mapCTA.setText(getResources().getString(R.string.selection_route_button_walking_static));
            }

        } else {
            mapCTA.setText(getResources().getString(R.string.selection_route_button_transit_static));
        }
        // The content description copies the text so screen readers announce the current label.
        mapCTA.setContentDescription(mapCTA.getText());
    }

    private void displayPreviewMap(Route selectedRoute) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

        toggleScreenVisibility(true);

        // A new preview fragment is created on every call and replaces whatever is in the
        // container; each receives the route under the SELECTED_ROUTE key.
        if (selectionListener.getDestinationFacility() != null) {
            if (selectionListener.isOnProperty() && selectionListener.routeStartsFromCurrentLocation()) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(SELECTED_ROUTE, selectedRoute);
                onPropertyPreviewMapFragment = new OnPropertyPreviewMapFragment();
                onPropertyPreviewMapFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.fragment_preview_container, onPropertyPreviewMapFragment);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable(SELECTED_ROUTE, selectedRoute);
                previewMapFragment = new PreviewMapFragment();
                previewMapFragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.fragment_preview_container, previewMapFragment);
            }

            fragmentTransaction.commit();
        } else {
            // Without a destination no preview is added and the transaction is never committed.
            toggleScreenVisibility(false);
        }

    }

    /**
     * Schedules are requested when there is a destination and at least one route, on a fresh
     * creation and on restore. The answer arrives in onScheduleRetrived. Called from onCreate:
     * onAttach runs before it, so selectionListener is already set.
     */
    private void requestSchedules() {
        if (selectionListener.getDestinationFacility() != null && !UIUtils.isNullOrEmpty(alternativeRoutes)) {
            Facility destinationFacility = selectionListener.getDestinationFacility();
            // Asks for two ids: the destination's own id and the value FinderAdapterUtils.either
            // picks from the ancestor park, resort, venue, water park and resort area ids, with an
            // empty string as the last argument.
            List<String> scheduleIds = new ArrayList<>();
            scheduleIds.add(destinationFacility.getId());
            scheduleIds.add(FinderAdapterUtils.either(destinationFacility.getAncestorThemeParkId(), destinationFacility.getAncestorResortId(), destinationFacility.getAncestorEntertainmentVenueId(), destinationFacility.getAncestorWaterParkId(), destinationFacility.getAncestorResortAreaId(), ""));
            // Schedules are asked for the current date only.
            wayfindingUIManager.fetchScheduleForFacilityAndDate(new Date(), scheduleIds);
        }
    }

    /**
     * Builds the closure banners once both the destination schedules and the routes are available.
     */
    private void buildBannersIfSchedulesExist() {
        if (!UIUtils.isNullOrEmpty(schedulesFacility) && !UIUtils.isNullOrEmpty(alternativeRoutes)) {
            buildBanners();
        }
    }

    private void buildBanners() {
        // The banner is hidden first so a message from an earlier route or schedule does not stay
        // on screen when the new one is empty.
        showClosureBanner(false);
        if (selectionListener.isOnProperty() && isRouteAvailableAndFieldsPopulated()) {
            // The arrival time is computed from the current time and the selected route, and that
            // time decides which closure message applies.
            long arrivalTimeMillis = BannerTravelUtils.getArrivalTimeForRoute(new Date().getTime(), selectedRoute);
            int closureResource = BannerTravelUtils.getClosureMessage(arrivalTimeMillis, schedulesFacility, time);
            String closureMessage = BannerTravelUtils.getTextForBanner(getActivity(), new Date().getTime(), selectedRoute, closureResource, schedulesFacility, time);

            if (!Strings.isNullOrEmpty(closureMessage)) {
                final AnalyticsHelper analyticsHelper = RouteSelectionFragment.this.analyticsHelper;
                final String alertTitle;
                final String alertMessage = closureMessage;
                final Facility originFacility = selectionListener.getOriginFacility();
                final Facility destinationFacility = selectionListener.getDestinationFacility();

                // Maps the chosen message resource to a fixed analytics title; any other resource
                // gives an empty title.
                if (closureResource == R.string.operating_hours_closing_at) {
                    alertTitle = "Closing Soon";
                } else if (closureResource == R.string.operating_hours_opening_at) {
                    alertTitle = "Opening Soon";
                } else if (closureResource == R.string.operating_hours_reopening_at) {
                    alertTitle = "Reopening At";
                } else if (closureResource == R.string.operating_hours_closed) {
                    alertTitle = "Closed Now";
                } else if (closureResource == R.string.operating_hours_now_closed) {
                    alertTitle = "Closed";
                } else {
                    alertTitle = "";
                }

                final Map<String, Object> context = analyticsHelper.getDefaultContext();
                context.put("alert.title", alertTitle);
                context.put("alert.message", alertMessage);
                context.put("origin", AnalyticsUtils.removeNonAsciiChars(originFacility.getName()));
                context.put("destination", AnalyticsUtils.removeNonAsciiChars(destinationFacility.getName()));
                // The alert is tracked each time a non-empty banner is built, including rebuilds
                // from onResume and tab changes.
                analyticsHelper.trackAction("User Alert", context);

                UIUtils.setAlertHeaderMessage(destinationAlertHeader, closureMessage);
                showClosureBanner(true);
            }
        }
    }

    private boolean isRouteAvailableAndFieldsPopulated() {
        return selectedRoute != null && selectionListener.getOriginFacility() != null && selectionListener.getDestinationFacility() != null;
    }

    public void showClosureBanner(boolean show) {
        if (destinationAlertHeader != null) {
            // Uses GONE rather than INVISIBLE so the header takes no space while hidden.
            destinationAlertHeader.setVisibility(show ? View.VISIBLE : View.GONE);
            noticeIsShown = show;
        }
    }

    public void showTabBar(boolean show) {
        if (tabLayout != null) {
            tabLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void greyOutMap(boolean grayOut) {
        if (mapGradient != null) {
            // With mapIsGrey tracking the last state, calling greyOutMap(true) twice runs the
            // fade-out only once.
            if (grayOut && !mapIsGrey) {
                mapGradient.startAnimation(fadeOutAnimation);
            } else if (!grayOut && mapIsGrey) {
                mapGradient.startAnimation(fadeInAnimation);
            }
        }
        // The state is recorded even when the gradient view does not exist yet, so a later call
        // compares against it.
        mapIsGrey = grayOut;
    }

    /**
     * Changes the style of the tabs.
     */
    private void changeTabStyle(boolean active, TabLayout.Tab tab, String time) {
        View customView = tab.getCustomView();
        int colorDarkBlue = ContextCompat.getColor(getActivity(),R.color.dark_blue_icon_tapped);
        int colorLightBlue = ContextCompat.getColor(getActivity(),R.color.disney_blue);
        TextView tabTime = (TextView)customView.findViewById(R.id.tab_time_value);
        tabTime.setTextColor(active ? colorDarkBlue : colorLightBlue);
        ImageView tabIcon = (ImageView) customView.findViewById(R.id.tab_icon);
        // SRC_ATOP tints the icon's own pixels with the chosen colour and leaves transparent areas
        // untouched.
        tabIcon.setColorFilter(active ? colorDarkBlue : colorLightBlue, PorterDuff.Mode.SRC_ATOP);
        TextView tab_time_unit = (TextView)customView.findViewById(R.id.tab_time_unit);
        tab_time_unit.setTextColor(active ? colorDarkBlue : colorLightBlue);
        // With a null or empty time only the colours change, which is how selection and
        // unselection restyle a tab without touching its duration.
        if (!Strings.isNullOrEmpty(time)) {
            customView.findViewById(R.id.tab_time_unit).setVisibility(View.VISIBLE);
            tabTime.setText(time);
            // Marking the custom view clickable here is what later counts the tab as enabled in
            // the selection loop and in the content descriptions.
            customView.setClickable(true);
        }
    }

    /**
     * Shows and hides the "no route" screen/map.
     * @param show true to show the regular map/buttons, false to show "no route" screen.
     */
    private void toggleScreenVisibility(boolean show) {
        mapCTA.setVisibility(show ? View.VISIBLE : View.GONE);
        fragmentPreviewContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        noRouteScreen.setVisibility(show ? View.GONE : View.VISIBLE);
        if (show) {
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.disney_blue));
        } else {
            // A transparent indicator keeps any tab from looking selected while the no-route
            // screen is shown.
            tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(getActivity(), R.color.transparent_white));
            final View noRouteView = noRouteScreen;
            noRouteView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Delayed by FOCUS_DELAY so accessibility focus moves to the no-route screen
                    // once it is visible.
                    noRouteView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                }
            }, FOCUS_DELAY);
        }
    }

    @SuppressWarnings("unchecked")
    @Subscribe
    public void onScheduleRetrived(final WayfindingUIManager.ScheduleQueryEvent event) {
        // On a failed query the previous schedulesFacility is kept unchanged.
        if (event.success) {
            Facility facility = selectionListener.getDestinationFacility();
            if ( facility != null) {
                List<Schedule> schedules = event.payload;
                String facilityId = facility.getId();
                List<Schedule> schedulesFacilityAux = new ArrayList<>();
                if (!UIUtils.isNullOrEmpty(schedules) && !Strings.isNullOrEmpty(facilityId)) {
                    for (Schedule schd : schedules) {
                        // Keeps only entries for the destination itself, so a payload with
                        // destination and ancestor schedules keeps just the destination's.
                        if (facilityId.equals(schd.getFacilityId())) {
                            schedulesFacilityAux.add(schd);
                        }
                    }
                }
                schedulesFacility = schedulesFacilityAux;
                // The answer can arrive before onCreateView; without the tab layout the banner is
                // left for onCreateView or onResume, and once it exists even an empty filtered
                // list rebuilds, which first hides the banner.
                if (tabLayout != null) buildBanners();
            }
        }
    }

    /**
     * Interface for the RouteSelectionFragment to be able to communicate with the activity.
     */
    public interface OnRouteSelectionListener extends FacilityCommonProperties, LocationCommonProperties {
        void onNavigationStarted(final Route route);
        void onStaticDirectionsDisplayed(final Route route);
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }
}
