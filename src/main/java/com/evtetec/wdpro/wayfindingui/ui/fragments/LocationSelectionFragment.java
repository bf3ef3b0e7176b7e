/*
 * Runs the directions screen: it hosts a search child fragment and swaps either a suggestions list
 * or a route list into a shared results container. Child fragments call public methods such as
 * searchForSuggestions, showDirections and startNavigationActivity, which start requests on the
 * injected manager. The answers come back as Otto @Subscribe events that toggle the spinner, the
 * error views and the results. The fields lastSearchResult and lastSearchString are shared between
 * requests and answers so that stale search responses can be dropped. onCreate must run before
 * onCreateView, because the view step commits the search fragment that onCreate creates or
 * restores.
 */
package com.evtetec.wdpro.wayfindingui.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtetec.wdpro.commons.BaseFragment;
import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.support.accessibility.ContentDescriptionBuilder;
import com.evtetec.wdpro.support.dialog.Banner;
import com.evtetec.wdpro.support.dialog.ErrorBannerFragment;
import com.evtetec.wdpro.support.widget.Loader;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfindingui.R;
import com.evtetec.wdpro.wayfindingui.dataModels.CurrentLocation;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponent;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponentProvider;
import com.evtetec.wdpro.wayfindingui.manager.WayfindingUIManager;
import com.evtetec.wdpro.wayfindingui.monitor.EventLocationMonitor;
import com.evtetec.wdpro.wayfindingui.routing.RoutingHandler;
import com.evtetec.wdpro.wayfindingui.ui.activities.FacilityCommonProperties;
import com.evtetec.wdpro.wayfindingui.ui.activities.LocationCommonProperties;
import com.evtetec.wdpro.wayfindingui.ui.activities.NavigationActivity;
import com.evtetec.wdpro.wayfindingui.utils.AnalyticsUtils;
import com.evtetec.wdpro.wayfindingui.utils.CurrentLocationUtils;
import com.evtetec.wdpro.wayfindingui.utils.InputMethodUtils;
import com.evtetec.wdpro.wayfindingui.utils.LocationUtils;
import com.evtetec.wdpro.wayfindingui.utils.RouteUtils;
import com.evtetec.wdpro.wayfindingui.utils.StringUtils;
import com.evtetec.wdpro.wayfindingui.utils.UIUtils;
import com.evtetec.wdpro.wayfindingui.utils.WayFindingLatitudeLongitudeUtil;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.squareup.otto.Subscribe;

import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The host activity must implement OnLocationSelectionFragmentListener (checked in onAttach), and
 * instances should be built through newInstance so that onCreate can find the destination id and
 * filter.
 */
public final class LocationSelectionFragment extends BaseFragment {

    /**
     * Argument key read in onCreate and again by the retry callback in
     * onSpecificFacilitiesReceived, so the arguments must stay set for the fragment's lifetime.
     */
    public static final String DESTINATION_FACILITY_KEY = "destination_facility";
    /**
     * Key used both for the creation arguments and for the saved-instance bundle, so the filter
     * survives recreation by either route.
     */
    public static final String FACILITY_FILTER_KEY = "facility_filter";
    /**
     * Keys under which FragmentManager.putFragment stores the child fragments in
     * onSaveInstanceState; onCreate reads them back with the same keys.
     */
    private static final String SEARCH_FRAGMENT_STATE = "searchModuleFragment";
    private static final String SUGGESTION_FRAGMENT_STATE = "suggestionsFragment";
    private static final String ROUTE_SELECTION_FRAGMENT_STATE = "routeSelectionFragment";
    private static final int SEARCH_NUMBER_RESULTS = 40;
    /**
     * Tag handed to Banner.from for every error banner this fragment shows.
     */
    private static final String SERVICE_ERROR_BANNER_TAG = "service_error_banner";

    @Inject
    EventLocationMonitor eventLocationMonitor;
    @Inject
    WayfindingUIManager wayfindingUIManager;
    /**
     * Child fragment references. They are public because other code reaches into them directly.
     * routeSelectionFragment stays null until a successful directions event or a restore supplies
     * one.
     */
    public SuggestionsFragment suggestionsFragment;
    public RouteSelectionFragment routeSelectionFragment;
    public SearchModuleFragment searchModuleFragment;
    @Inject
    RoutingHandler routeHandler;
    @Inject
    MapConfiguration mapConfiguration;
    /**
     * generalContainer is the view that afterScroll animates; suggActivityHeader is the header it
     * slides over and then hides or shows.
     */
    public View generalContainer;
    public View suggActivityHeader;
    private static final long HEADER_ANIMATION_DURATION = 300L;
    /**
     * Header height captured when the header is hidden, then reused as the target Y when it is
     * shown again; it is zero until the first hide.
     */
    private int suggActivityHeaderHeight;

    /**
     * Last location taken from the host, refreshed in onResume and when facilities by id arrive.
     */
    private Location currentLocation;
    private FacilityFilter facilityFilter;

    private View resultsFragmentContainer;
    /**
     * Timestamp of the newest accepted search response. onFacilitiesRetrieved ignores older
     * responses unless their query matches lastSearchString.
     */
    private Date lastSearchResult;
    /**
     * Query text of the most recent searchForSuggestions call; the retry callback in
     * onFacilitiesRetrieved sends it again.
     */
    private String lastSearchString;
    private WayfindingUIComponent wayfindingUIComponent;
    private ViewGroup loading;
    private ViewGroup noResults;
    private ImageView noResultsImage;
    private TextView noResultsTitle;
    private TextView noResultsMessage;
    private ViewGroup locationAlertHeader;
    private Loader loadingSpinner;
    /**
     * Becomes true once a non-empty route list hides the location alert, so onResume no longer
     * shows the alert again.
     */
    private boolean locationBannerAlreadyDismissed;
    /**
     * The host activity, cast in onAttach; every facility and location lookup in this fragment
     * goes through it.
     */
    private OnLocationSelectionFragmentListener selectionListener;




    /* Implemented by the hosting activity to provide the facilities and location */
    public interface OnLocationSelectionFragmentListener extends FacilityCommonProperties,
            LocationCommonProperties {
    }

    /**
     * The destination id and the filter are stored as arguments. A first creation then looks up
     * the destination facilities from them, and the answer arrives in
     * onSpecificFacilitiesReceived.
     */
    public static LocationSelectionFragment newInstance(String destinationId, FacilityFilter facilityFilter) {
        Bundle args = new Bundle();
        args.putString(DESTINATION_FACILITY_KEY, destinationId);
        args.putSerializable(FACILITY_FILTER_KEY, facilityFilter);
        LocationSelectionFragment locationSelectionFragment = new LocationSelectionFragment();
        locationSelectionFragment.setArguments(args);
        return locationSelectionFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection happens before either branch, so the fields marked @Inject are set even on
        // restore.
        super.onCreate(savedInstanceState);

        FragmentActivity activity = getActivity();
        WayfindingUIComponentProvider app =
                (WayfindingUIComponentProvider) activity.getApplication();
        wayfindingUIComponent = app.getWayfindingUiComponent();
        wayfindingUIComponent.inject(this);

        // On a fresh start, the manager and routing handler are fetched from the component again
        // after injection, and new child fragments are made. routeSelectionFragment stays null
        // here.
        if (savedInstanceState == null) {
            wayfindingUIManager = wayfindingUIComponent.getWayfindingUIManager();
            routeHandler = wayfindingUIComponent.getRoutingHandler();
            suggestionsFragment = new SuggestionsFragment();
            searchModuleFragment = new SearchModuleFragment();
            lastSearchResult = new Date();
            Bundle extras = getArguments();
            // With no usable arguments no lookup is made. Without a filter key, facilityFilter
            // stays null and is passed as null.
            if (extras != null && !extras.isEmpty()) {
                if (getArguments().containsKey(FACILITY_FILTER_KEY)) {
                    facilityFilter = (FacilityFilter) getArguments().getSerializable(FACILITY_FILTER_KEY);
                }
                wayfindingUIManager.getMultipleFinderItemsByFacilityId(getArguments().getString(DESTINATION_FACILITY_KEY),
                        facilityFilter);
            }
        } else {
            // Restored child fragments come back from the fragment manager. suggestionsFragment is
            // saved only when it was added, so it is rebuilt when missing, while
            // routeSelectionFragment may stay null.
            facilityFilter = (FacilityFilter) savedInstanceState.getSerializable(FACILITY_FILTER_KEY);
            FragmentManager fragmentManager = getFragmentManager();
            searchModuleFragment = (SearchModuleFragment) fragmentManager.getFragment(savedInstanceState,
                    SEARCH_FRAGMENT_STATE);
            routeSelectionFragment = (RouteSelectionFragment)
                    fragmentManager.getFragment(savedInstanceState, ROUTE_SELECTION_FRAGMENT_STATE);
            suggestionsFragment = (SuggestionsFragment) fragmentManager.getFragment(savedInstanceState,
                    SUGGESTION_FRAGMENT_STATE);
            if (suggestionsFragment == null) {
                suggestionsFragment = new SuggestionsFragment();
            }
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs each time the view is created. The search fragment is committed every time, and the
        // route list is put back only if it is still added.
        View rootView = inflater.inflate(R.layout.fragment_location_selection, container, false);

        replaceFragment(searchModuleFragment, R.id.fragment_container_search);
        if (routeSelectionFragment != null && routeSelectionFragment.isAdded()) {
            replaceFragment(routeSelectionFragment, R.id.fragment_container_results);
        }
        // With location services off, the settings dialog opens at once; the alert header set up
        // below lets the user open it again later.
        if (!LocationUtils.isLocationEnabled(getActivity())) {
            showEnableLocationDialog();
        }

        ((TextView) rootView.findViewById(R.id.txt_screen_name)).setText(getResources().getString(R.string.directions_activity));

        suggActivityHeader = rootView.findViewById(R.id.sugg_activity_header);
        suggActivityHeader.setVisibility(View.VISIBLE);

        // Reset so that search responses stamped before this view existed are dropped unless their
        // query matches the last one.
        lastSearchResult = new Date();

        generalContainer = rootView.findViewById(R.id.general_container);
        resultsFragmentContainer = rootView.findViewById(R.id.fragment_container_results);
        loading = (ViewGroup) rootView.findViewById(R.id.loading);
        loadingSpinner = (Loader) rootView.findViewById(R.id.loading_spinner);
        noResults = (ViewGroup) rootView.findViewById(R.id.no_results);
        noResultsImage = (ImageView) rootView.findViewById(R.id.no_results_image);
        noResultsTitle = (TextView) rootView.findViewById(R.id.no_results_title);
        noResultsMessage = (TextView) rootView.findViewById(R.id.no_results_message);
        // UIUtils.alertHeader prepares the header group; tapping it reopens the location dialog.
        locationAlertHeader = UIUtils.alertHeader((ViewGroup) rootView.findViewById(R.id.alert_header_location));
        locationAlertHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showEnableLocationDialog();
            }
        });
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        // Fails fast with a clearer message when the host does not implement the listener; later
        // code calls selectionListener without null checks.
        super.onAttach(context);
        try {
            selectionListener = (OnLocationSelectionFragmentListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getClass().toString()
                    + " must implement OnLocationSelectionFragmentListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onResume() {
        super.onResume();
        boolean showHeader;

        if (routeHandler.isRoutingExecuting()) {
            routeHandler.stopRouting();
        }

        if (!LocationUtils.isLocationEnabled(getActivity())) {
            // The two halves of the prompt get different colours and are joined with a space. The
            // header shows only if no route list has dismissed it yet.
            Spanned span = StringUtils.getColoredSpanned(getResources().getString(R.string.gps_turn_on1), getResources().getColor(R.color.disney_blue));
            Spanned sp2 = StringUtils.getColoredSpanned(getResources().getString(R.string.gps_turn_on2), getResources().getColor(R.color.white));
            Spannable text = new SpannableStringBuilder(TextUtils.concat(span, " ", sp2));
            showHeader = !locationBannerAlreadyDismissed;
            showAlertHeader(locationAlertHeader, showHeader, text);
        } else {
            // With location on, the alert is hidden. On the property, a missing origin is replaced
            // by the current-location facility built from currentLocation. When setFocusToField
            // returns false, focus moves to the general container.
            currentLocation = selectionListener.getCurrentLocation();
            showAlertHeader(locationAlertHeader, false, "");
            Facility facility = selectionListener.getOriginFacility();
            if (selectionListener.isOnProperty()) {
                facility = facility == null ? CurrentLocation.getObject(getActivity(), currentLocation) : facility;
                searchModuleFragment.setFacilityProperties(facility, true);
                if (!searchModuleFragment.setFocusToField(false, true)) {
                    clearFocus();
                }
                suggestionsFragment.showCurrentLocationItem(searchModuleFragment.showCurrentLocation());
            } else {
                // Off the property, the only focus call made is setFocusToField(true, false).
                searchModuleFragment.setFocusToField(true, false);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.putFragment(outState, SEARCH_FRAGMENT_STATE, searchModuleFragment);
        if (suggestionsFragment != null && suggestionsFragment.isAdded()) {
            fragmentManager.putFragment(outState, SUGGESTION_FRAGMENT_STATE, suggestionsFragment);
        }
        if (routeSelectionFragment != null && routeSelectionFragment.isAdded()) {
            fragmentManager.putFragment(outState, ROUTE_SELECTION_FRAGMENT_STATE, routeSelectionFragment);
        }
        outState.putSerializable(FACILITY_FILTER_KEY, facilityFilter);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_CANCELED) {
            getActivity().finish();
        }
    }

    /**
     * Does nothing unless the host has both an origin and a destination. Otherwise it updates the
     * current location, hides the results, shows the route spinner, hides the keyboard, clears
     * both fields' focus and asks for directions, whose answer reaches onRouteListRetrieved. It is
     * also the retry action after a failed directions request.
     */
    public void showDirections() {
        LatitudeLongitude locationStart;
        LatitudeLongitude locationEnd;
        Facility originFacility = selectionListener.getOriginFacility();
        Facility destinationFacility = selectionListener.getDestinationFacility();
        if (originFacility != null && destinationFacility != null) {
            CurrentLocation.changeLocation(getActivity(), selectionListener.getCurrentLocation());
            locationStart = WayFindingLatitudeLongitudeUtil.getFacilityLatLng(originFacility);
            locationEnd = WayFindingLatitudeLongitudeUtil.getFacilityLatLng(destinationFacility);
            resultsFragmentContainer.setVisibility(View.GONE);
            showSpinner(true, R.string.route_loading_message);
            InputMethodUtils.showKeyboard(getActivity(), false);
            searchModuleFragment.originDisneyEditText.clearFocus();
            searchModuleFragment.destinationEditText.clearFocus();
            wayfindingUIManager.fetchDirections(locationStart, locationEnd);
        }
    }

    /**
     * The query is kept for stale-response checks and retries. An origin id is sent only when the
     * facility has a non-empty id and is not the current-location placeholder; otherwise
     * Optional.absent() goes along with the query and the current time.
     */
    public void searchForSuggestions(String query, Facility facility) {
        showSpinner(true, R.string.facility_loading_message);
        lastSearchString = query;
        Optional<String> originFacilityId = Optional.absent();
        if (facility != null && !Strings.isNullOrEmpty(facility.getId()) && !CurrentLocationUtils.isCurrentLocation(getActivity(), facility)) {
            originFacilityId = Optional.of(facility.getId());
        }
        wayfindingUIManager.remoteFacilitySearch(query, new Date(), originFacilityId);
    }

    /**
     * The message id is read only when showing, so callers hiding the spinner pass 0.
     */
    public void showSpinner(boolean show, int message) {
        loading.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            loadingSpinner.setMessage(getResources().getString(message));
        }
    }


    /**
     * Empties the suggestions list and makes sure the suggestions fragment fills the results
     * container, replacing a route list if one was shown.
     */
    public void showEmptySuggestionsFragment() {
        resultsFragmentContainer.setVisibility(View.VISIBLE);
        suggestionsFragment.clearList(searchModuleFragment.showCurrentLocation());
        if (!suggestionsFragment.isAdded()) {
            replaceFragment(suggestionsFragment, R.id.fragment_container_results);
        }
    }

    /**
     * Navigation needs location services on and the host on the property; otherwise only a toast
     * appears. Request code 1 ties the result to onActivityResult.
     */
    public void startNavigationActivity(Route route) {
        if (LocationUtils.isLocationEnabled(getActivity()) && selectionListener.isOnProperty()) {
            Facility originFacility = selectionListener.getOriginFacility();
            Facility destinationFacility = selectionListener.getDestinationFacility();
            // The route choice is recorded in analytics before the navigation activity starts.
            AnalyticsUtils.sendActionForRouteSelected(analyticsHelper, route, originFacility, destinationFacility, "StartWalking");
            Intent intent = new Intent(getActivity(), NavigationActivity.class);
            intent.putExtra("origin", originFacility);
            intent.putExtra("destination", destinationFacility);
            intent.putExtra("selectedRoute", route);
            startActivityForResult(intent, 1);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.cant_navigate_outside_property), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Moving focus to the general container takes it off the search fields.
     */
    public void clearFocus() {
        generalContainer.requestFocus();
    }

    /**
     * An upward fling over the suggestions (open) slides the screen content up over the
     * suggestions header, which is then hidden; a downward fling slides it back down and shows the
     * header again.
     */
    public void afterScroll(boolean open) {
        // Each branch acts only when the header is in the opposite state, so a second fling in the
        // same direction starts no new animation. Example: with a header 120 px tall, an upward
        // fling animates the container to y = -120, and a later downward fling animates it to y =
        // 120 before the end listener resets Y.
        if (open) {
            if (suggActivityHeader.getVisibility() == View.VISIBLE) {
                suggActivityHeaderHeight = suggActivityHeader.getHeight();
                generalContainer.animate().y(-suggActivityHeaderHeight).setDuration(HEADER_ANIMATION_DURATION)
                        .setListener(new HideHeaderListener(this));
            }
        } else if (suggActivityHeader.getVisibility() != View.VISIBLE) {
            generalContainer.animate().y(suggActivityHeaderHeight).setDuration(HEADER_ANIMATION_DURATION)
                    .setListener(new ShowHeaderListener(this));
        }
    }

    /**
     * A null fragment is ignored. The transaction goes through the activity's support fragment
     * manager rather than a child manager, and commit only schedules the change, so it is not
     * applied when this returns.
     */
    private void replaceFragment(Fragment fragment, int containerId) {
        if (fragment != null) {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(containerId, fragment);
            transaction.commit();
        }
    }

    /**
     * A resource id of 0 hides the title or the message. Visible texts are gathered into one
     * description that is announced only when play is true. The spinner and the results are hidden
     * so that only the error view shows.
     */
    private void showErrorMessage(boolean iconVisible, int title, int message, boolean play) {
        noResultsImage.setVisibility(iconVisible ? View.VISIBLE : View.GONE);
        noResultsTitle.setVisibility(title == 0 ? View.GONE : View.VISIBLE);
        noResultsMessage.setVisibility(message == 0 ? View.GONE : View.VISIBLE);
        ContentDescriptionBuilder builder = new ContentDescriptionBuilder(getContext());

        if (title != 0) {
            noResultsTitle.setText(title);
            builder.appendWithSeparator(title);
        }
        if (message != 0) {
            noResultsMessage.setText(message);
            builder.appendWithSeparator(message);
        }
        showSpinner(false, 0);
        resultsFragmentContainer.setVisibility(View.GONE);
        noResults.setVisibility(View.VISIBLE);
        if (play) {
            noResults.announceForAccessibility(builder.toString());
        }
    }

    private void showOfflineMessage() {
        // Icon and message without a title, and no spoken announcement.
        showErrorMessage(true, 0, R.string.no_internet, false);
    }

    /**
     * Reverses showErrorMessage by showing the results container again and hiding the error view.
     */
    public void hideNoResultsMessage() {
        resultsFragmentContainer.setVisibility(View.VISIBLE);
        noResults.setVisibility(View.GONE);
    }

    private static void showAlertHeader(ViewGroup container, boolean show, CharSequence text) {
        // The text is set even when the header is being hidden, as onResume does with an empty
        // string.
        UIUtils.setAlertHeaderMessage(container, text);
        container.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showEnableLocationDialog() {
        // Both buttons only record analytics, with true for the settings button and false for "not
        // now"; the settings intent is handed to UIUtils.createAlertDialog along with them.
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                AnalyticsUtils.sendActionForLocationServicesDialog(analyticsHelper, true);
            }
        };
        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                AnalyticsUtils.sendActionForLocationServicesDialog(analyticsHelper, false);
            }
        };

        UIUtils.createAlertDialog(getActivity(),
                getResources().getString(R.string.enable_location_dialog_header),
                getResources().getString(R.string.enable_location_dialog_message),
                getResources().getString(R.string.settings_button), getResources().getString(R.string.not_now_button),
                okListener, negativeListener,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * The banner can be dismissed and offers a retry; each caller's listener decides what the
     * retry sends again.
     */
    private void showErrorBanner(ErrorBannerFragment.ErrorBannerListener listener) {
        String title = getString(R.string.error_footer_title);
        Banner.from(getString(R.string.error_footer_message), SERVICE_ERROR_BANNER_TAG, getActivity())
                .addListener(listener)
                .setTitle(title)
                .cancelable()
                .withRetry().show();
    }

    @Override
    public String getAnalyticsPageName() {
        return "ignore";
    }

    @Subscribe
    public void onRouteListRetrieved(WayfindingUIManager.DirectionsEvent event) {
        showSpinner(false, 0);
        ErrorBannerFragment.ErrorBannerListener listener = new ErrorBannerFragment.ErrorBannerListener() {
            @Override
            public void onErrorBannerRetry(String s) {
                showDirections();
            }

            @Override
            public void onErrorBannerDismiss(String s) {

            }
        };

        if (!event.success) {
            showOfflineMessage();
            showErrorBanner(listener);

        } else {
            // On success any banner and error view are cleared. If either facility has been
            // cleared in the meantime, the empty suggestions list is shown instead; this early
            // return skips the keyboard hide at the end.
            List<Route> routes = RouteUtils.getRoutesFromDirections(event.payload);

            hideNoResultsMessage();
            Banner.dismissCurrentBanner();

            if (selectionListener.getDestinationFacility() == null || selectionListener.getOriginFacility() == null) {
                showEmptySuggestionsFragment();
                return;
            }

            // An empty route list still gets a RouteSelectionFragment, but leaves the location
            // alert, the suggestions and the focus as they are.
            if (routes.isEmpty()) {
                routeSelectionFragment = RouteSelectionFragment.newInstance(routes);
            } else {
                // A non-empty list dismisses the location alert for good, empties the suggestions
                // and takes focus off the fields.
                if (locationAlertHeader.isShown()) {
                    locationAlertHeader.setVisibility(View.GONE); // hidden from user
                    locationBannerAlreadyDismissed = true;
                }
                routeSelectionFragment = RouteSelectionFragment.newInstance(routes);
                suggestionsFragment.clearList(false);
                clearFocus();
            }
            replaceFragment(routeSelectionFragment, R.id.fragment_container_results);
        }

        // Reached on failure and on every success path except the early return above.
        InputMethodUtils.showKeyboard(getActivity(), false);
    }

    @Subscribe
    public void onSpecificFacilitiesReceived(WayfindingUIManager.FindFacilitiesByIdQueryEvent event) {
        if (event.success) {
            Banner.dismissCurrentBanner();
            List<Facility> facilities = event.payload;
            currentLocation = selectionListener.getCurrentLocation();
            if (!facilities.isEmpty()) {
                if (facilities.size() == 1) {
                    // The single facility is set with false. When location is on and the host is
                    // on the property, the current-location facility is then set with true, the
                    // flag onResume uses for the origin.
                    searchModuleFragment.setFacilityProperties(facilities.get(0), false);
                    if (LocationUtils.isLocationEnabled(getActivity()) && selectionListener.isOnProperty()) {
                        Facility currentLoc =
                                CurrentLocation.getObject(getActivity(), currentLocation);
                        searchModuleFragment.setFacilityProperties(currentLoc, true);
                    } else {
                        Facility facility = facilities.get(0);
                        // Off the property or with location off, a page view is tracked, with the
                        // facility name stripped of non-ASCII characters or "None".
                        Map<String, Object> defaultContext = analyticsHelper.getDefaultContext();
                        defaultContext.put("origin", "None");
                        defaultContext.put("destination",
                                facility != null && facility.getName() != null && !facility.getName().isEmpty()
                                        ? AnalyticsUtils.removeNonAsciiChars(facility.getName()) : "None");
                        analyticsHelper.trackStateWithSTEM("tools/wayfinding/getdirections",
                                getClass().getSimpleName(), defaultContext);
                    }
                    // Directions are fetched only if the host already has an origin; otherwise the
                    // user still has to choose one.
                    if (selectionListener.getOriginFacility() != null) {
                        clearFocus();
                        showDirections();
                    }
                } else {
                    // Several matches: the origin field is hidden and the destination field is
                    // focused with the error flag value 0, and the facilities fill the suggestions
                    // list with the flag true.
                    searchModuleFragment.showOriginEditText(false);
                    searchModuleFragment.destinationEditText.setInputType(InputType.
                            TYPE_NULL);  // keeps the soft keyboard from showing
                    searchModuleFragment.destinationEditText.requestFocus();
                    searchModuleFragment.setEditTextColor(searchModuleFragment
                            .destinationEditText, false);
                    searchModuleFragment.setEditTextError(searchModuleFragment
                            .destinationDisneyEditText, 0);
                    InputMethodUtils.showKeyboard(getActivity(), false);
                    Map<String, Object> defaultContext = analyticsHelper.getDefaultContext();
                    defaultContext.put("origin", "None");
                    defaultContext.put("destination", "None");
                    analyticsHelper.trackStateWithSTEM("tools/wayfinding/getdirections/multiple",
                            getClass().getSimpleName(), defaultContext);
                    suggestionsFragment.addFacilities(facilities,
                            searchModuleFragment.showCurrentLocation(), true);
                    resultsFragmentContainer.setVisibility(View.VISIBLE);
                    // On the property with location on, the origin is filled with the current
                    // location and shown again, and the current-location row is left out of the
                    // list.
                    if (LocationUtils.isLocationEnabled(getActivity()) && selectionListener
                            .isOnProperty()) {
                        Facility currentLoc =
                                CurrentLocation.getObject(getActivity(), currentLocation);
                        searchModuleFragment.setFacilityProperties(currentLoc, true);
                        searchModuleFragment.showOriginEditText(true);
                        suggestionsFragment.showCurrentLocationItem(false);
                    }
                }
            } else {
                resultsFragmentContainer.setVisibility(View.GONE);
            }
        } else {
            resultsFragmentContainer.setVisibility(View.GONE);
            showErrorBanner(new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String s) {
                    // The retry repeats the same lookup, which is why the arguments must still be
                    // set.
                    wayfindingUIManager.getMultipleFinderItemsByFacilityId(getArguments().getString(DESTINATION_FACILITY_KEY), facilityFilter);
                }

                @Override
                public void onErrorBannerDismiss(String s) {

                }
            });
        }
    }

    @Subscribe
    public void onFacilitiesRetrieved(WayfindingUIManager.FacilityQueryEvent event) {
        showSpinner(false, 0);

        if (event.success) {
            Banner.dismissCurrentBanner();
            WayfindingUIManager.FacilityListWithDate payload = event.payload;
            Date lastResultDate = payload.date;
            if (lastResultDate.after(lastSearchResult) || lastSearchString.equalsIgnoreCase(payload.query)) {
                lastSearchResult = lastResultDate;
                List<Facility> facilities = payload.facilities;

                // Matches fill the list and the count is announced; no matches hide the list and
                // show a spoken no-match message.
                if (!facilities.isEmpty()) {
                    suggestionsFragment.addFacilities(facilities,
                            searchModuleFragment.showCurrentLocation(), false);
                    resultsFragmentContainer.setVisibility(View.VISIBLE);
                    resultsFragmentContainer.announceForAccessibility(String.format(getString(R.string.accessibility_matches_found), facilities.size()));
                } else {
                    resultsFragmentContainer.setVisibility(View.GONE);
                    showErrorMessage(false, R.string.error_no_matches_found,
                            R.string.error_no_matches_text, true);
                }
            }
        } else {
            // On failure, the retry searches the last query again, using the origin facility or,
            // when there is none, the destination.
            showOfflineMessage();
            resultsFragmentContainer.setVisibility(View.GONE);
            showErrorBanner(new ErrorBannerFragment.ErrorBannerListener() {
                @Override
                public void onErrorBannerRetry(String s) {
                    Facility originFacility = selectionListener.getOriginFacility();
                    searchForSuggestions(lastSearchString,
                            originFacility != null ? originFacility : selectionListener.getDestinationFacility());
                }

                @Override
                public void onErrorBannerDismiss(String s) {

                }
            });
        }
    }

    /**
     * Fires when the hide animation ends: the header is removed and the container's Y is reset.
     */
    private static final class HideHeaderListener extends AnimatorListenerAdapter {
        final LocationSelectionFragment fragment;

        HideHeaderListener(LocationSelectionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Setting the container's Y to 0 returns it to its laid-out position.
            fragment.suggActivityHeader.setVisibility(View.GONE);
            fragment.generalContainer.setY(0.0f);
        }
    }

    /**
     * Fires when the show animation ends: the header is made visible again and the container's Y
     * is reset.
     */
    private static final class ShowHeaderListener extends AnimatorListenerAdapter {
        final LocationSelectionFragment fragment;

        ShowHeaderListener(LocationSelectionFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Setting the container's Y to 0 returns it to its laid-out position.
            fragment.suggActivityHeader.setVisibility(View.VISIBLE);
            fragment.generalContainer.setY(0.0f);
        }
    }
}
