/*
 * Hosts the route-picking screen: a single LocationSelectionFragment placed in the fragment
 * container receives almost every callback that its child fragments raise through the listener
 * interfaces. The activity keeps the chosen origin and destination facilities, saves them together
 * with that fragment across recreation, and uses them for suggestion searches, analytics and the
 * step-list screen. While resumed it requests high-accuracy repeating updates from the event
 * monitor. Current location and on-property checks try the event monitor first and fall back to
 * the commons monitor. Results from the step-list screen come back through onActivityResult, which
 * either refreshes the search or closes this screen.
 */
package com.evtetec.wdpro.wayfindingui.ui.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.evtetec.wdpro.aligator.FragmentNavigationEntry;
import com.evtetec.wdpro.commons.monitor.LocationMonitor;
import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.maps.MapConfiguration;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.support.activities.SecondLevelActivity;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfindingui.R;
import com.evtetec.wdpro.wayfindingui.dataModels.CurrentLocation;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponentProvider;
import com.evtetec.wdpro.wayfindingui.monitor.EventLocationMonitor;
import com.evtetec.wdpro.wayfindingui.monitor.UpdatePriority;
import com.evtetec.wdpro.wayfindingui.ui.fragments.LocationSelectionFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.PreviewMapFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.RouteSelectionFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.SearchModuleFragment;
import com.evtetec.wdpro.wayfindingui.ui.fragments.SuggestionsFragment;
import com.evtetec.wdpro.wayfindingui.utils.AnalyticsUtils;
import com.evtetec.wdpro.wayfindingui.utils.CurrentLocationUtils;
import com.evtetec.wdpro.wayfindingui.utils.InputMethodUtils;
import com.evtetec.wdpro.wayfindingui.utils.LocationUtils;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class LocationSelectionActivity extends SecondLevelActivity implements LocationSelectionFragment.OnLocationSelectionFragmentListener,
		PreviewMapFragment.PreviewMapListener, RouteSelectionFragment.OnRouteSelectionListener, SearchModuleFragment.OnSearchModuleFragmentListener,
		SuggestionsFragment.OnSuggestionsListener {

	/**
	 * Links the repeating-update request made in onResume to its removal in onPause; both calls
	 * must pass this same tag or the updates are never removed.
	 */
	private static final String TAG_LOCATION_LISTENER = "location_selection_listener";

	/**
	 * Interval handed to scheduleRepeatingLocationUpdates on every resume.
	 */
	private static final int LOCATION_UPDATE_INTERVAL = 5000;

	/**
	 * Used as the launch extra key for a destination id string, and also as the saved-state key
	 * for the destination Facility object.
	 */
	public static final String DESTINATION_FACILITY_KEY = "destination_facility";
	/**
	 * Launch extra key for an optional FacilityFilter; it reaches the fragment only when a
	 * non-empty destination id is also given.
	 */
	public static final String FACILITY_FILTER_KEY = "facility_filter";
	private static final String ORIGIN_FACILITY_KEY = "origin_facility";

	private static final String LOCATION_SELECTION_FRAGMENT_KEY = "locationSelectionFragment";

	/**
	 * Both stay null until set through the setters or restored from saved state; a null origin
	 * makes suggestion searches use the destination instead.
	 */
	private Facility originFacility, destinationFacility;

	/**
	 * Comes from the launch extras or from the restored destination, and is read in onCreate only
	 * to pick how the fragment is built.
	 */
	private String destinationId;

	/**
	 * Assigned on both onCreate paths; nearly every callback dereferences it without a null check,
	 * so callbacks rely on onCreate having run first.
	 */
	LocationSelectionFragment selectionFragment;

	@Inject
	MapConfiguration mapConfiguration;

	@Inject
	EventLocationMonitor eventLocationMonitor;

	@Inject
	LocationMonitor commonsEventLocationMonitor;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		((WayfindingUIComponentProvider) getApplication()).getWayfindingUiComponent().inject(this);

		super.onCreate(savedInstanceState);

		// On recreation the fragment is fetched back from the FragmentManager, not rebuilt, and no
		// navigation runs because the restored fragment is already in its container.
		if (savedInstanceState != null) {
			originFacility = (Facility) savedInstanceState.getSerializable(ORIGIN_FACILITY_KEY);
			destinationFacility = (Facility) savedInstanceState.getSerializable(DESTINATION_FACILITY_KEY);
			if (destinationFacility != null) {
				destinationId = destinationFacility.getId();
			}
			selectionFragment = (LocationSelectionFragment) getSupportFragmentManager().getFragment(savedInstanceState, LOCATION_SELECTION_FRAGMENT_KEY);
		} else {
			// Fresh launch: the filter stays null unless the extras carry one.
			FacilityFilter facilityFilter = null;

			// Missing or empty extras leave destinationId null, which leads to the plain fragment
			// below.
			if (getIntent().getExtras() != null && !getIntent().getExtras().isEmpty()) {
				destinationId = getIntent().getExtras().getString(DESTINATION_FACILITY_KEY);
				facilityFilter = (FacilityFilter) getIntent().getExtras().getSerializable(FACILITY_FILTER_KEY);
			}
			// An empty id counts as no destination: an extra of "" builds new
			// LocationSelectionFragment() and ignores any filter.
			if (destinationId != null && !destinationId.isEmpty()) {
				selectionFragment = LocationSelectionFragment.newInstance(destinationId,
						facilityFilter);
			} else {
				selectionFragment = new LocationSelectionFragment();
			}

			FragmentNavigationEntry.Builder builder = navigator.to(selectionFragment);
			builder.noPush = true;
			builder.withContainerId(R.id.fragment_container).navigate();
		}
	}

	@Override
	public void onResume() {
		// Updates are requested on every resume and removed on every pause, so they run only while
		// the screen is in the foreground.
		eventLocationMonitor.scheduleRepeatingLocationUpdates(LOCATION_UPDATE_INTERVAL, TAG_LOCATION_LISTENER, UpdatePriority.HIGH_ACCURACY);
		super.onResume();
	}

	@Override
	public void onPause() {
		eventLocationMonitor.removeRepeatingLocationUpdates(TAG_LOCATION_LISTENER);
		super.onPause();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// putFragment stores a reference that getFragment in onCreate later turns back into the
		// restored fragment instance.
		outState.putSerializable(ORIGIN_FACILITY_KEY, originFacility);
		outState.putSerializable(DESTINATION_FACILITY_KEY, destinationFacility);
		getSupportFragmentManager().putFragment(outState, LOCATION_SELECTION_FRAGMENT_KEY, selectionFragment);
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void onDismiss() {
		super.onDismiss();
	}

  //region SuggestionsListener
	@Override
	public final void showCurrentLocationItem(boolean show) {
		selectionFragment.suggestionsFragment.showCurrentLocationItem(show);
	}

	@Override
	public final void showEmptyLocationFragment() {
		selectionFragment.showEmptySuggestionsFragment();
	}

	@Override
	public final void searchForSuggestions(String query) {
		// The search is anchored to the origin if one is set, else to the destination, else to
		// null.
		selectionFragment.searchForSuggestions(query, originFacility != null ? originFacility : destinationFacility);
	}

  //endregion

  //region RouteSelectionListener
	@Override
	public final void showDirections() {
		selectionFragment.showDirections();
	}

	@Override
	public final void showSpinner() {
		selectionFragment.showSpinner(false, 0);
	}

	@Override
	public final void hideNoResultsMessage() {
		selectionFragment.hideNoResultsMessage();
	}

	@Override
	public final void showClosureBanner() {
		// The route selection fragment may not exist yet, so it is checked before use.
		if (selectionFragment.routeSelectionFragment != null) {
			selectionFragment.routeSelectionFragment.showClosureBanner(false);
		}
	}

  //endregion

  //region SearchModuleListener
	@Override
	public final void searchFieldFocusGained() {
		if (selectionFragment.routeSelectionFragment != null) {
			// While the search field has focus, any closure notice is hidden and the map is greyed
			// with the tab bar hidden; onMapClicked undoes the grey-out and the tab bar.
			if (selectionFragment.routeSelectionFragment.noticeIsShown) {
				selectionFragment.routeSelectionFragment.showClosureBanner(false);
			}
			selectionFragment.routeSelectionFragment.greyOutMap(true);
			selectionFragment.routeSelectionFragment.showTabBar(false);
		}
	}

	@Override
	public final void onSearchCancelled() {
		// Gives the parent fragment a new RouteSelectionFragment object, so later null checks on
		// this reference pass and the calls act on the new object.
		selectionFragment.routeSelectionFragment = new RouteSelectionFragment();
	}

  //endregion

  //region LocationSelectionListener
	@Override
	public final void onFacilityForLocationSelected(Facility selectedFacility) {
		// Order matters: focus is set for the chosen facility first, then the suggestions are
		// cleared according to whether the search module now shows current location, then
		// directions are shown.
		selectionFragment.searchModuleFragment.setupFocus(selectedFacility);
		selectionFragment.suggestionsFragment.clearList(selectionFragment.searchModuleFragment.showCurrentLocation());
		selectionFragment.showDirections();
	}

	@Override
	public final void afterScroll(boolean clearOrDim) {
		selectionFragment.afterScroll(clearOrDim);
	}

	@Override
	public final Location getCurrentLocation() {
		// Fall back to the commons monitor when the event monitor has no location yet
		Location currentLocation = eventLocationMonitor.getLastKnownLocation();
		if (currentLocation == null) {
			currentLocation = commonsEventLocationMonitor.getLastKnownLocation(true);
		}
		// The result is recorded even when both monitors return null.
		CurrentLocation.changeLocation(this, currentLocation);
		return currentLocation;
	}

  //endregion

  //region Facility Properties
	@Override
	public final void setDestinationFacility(Facility destinationFacility) {
		this.destinationFacility = destinationFacility;
	}

	@Override
	public final void setOriginFacility(Facility originFacility) {
		this.originFacility = originFacility;
	}

	@Override
	public final Facility getOriginFacility() {
		return originFacility;
	}

	@Override
	public final Facility getDestinationFacility() {
		return destinationFacility;
	}

	@Override
	public final boolean isCurrentLocationFacilitySelected() {
		// True when either end of the route is the current-location facility as judged by
		// CurrentLocationUtils.
		return CurrentLocationUtils.isCurrentLocation(this, originFacility) || CurrentLocationUtils.isCurrentLocation(this, destinationFacility);
	}

	@Override
	public final boolean routeStartsFromCurrentLocation() {
		// Only the origin is checked here, unlike isCurrentLocationFacilitySelected.
		return CurrentLocationUtils.isCurrentLocation(this, originFacility);
	}
	//endregion

  //region Location Checks
	@Override
	public final boolean isOnProperty() {

		// Short-circuit: when the event monitor is inside the bounds, the commons monitor is not
		// asked; both bound checks run before the location-enabled check, so a result of true also
		// needs location services on.
		return (isEventLocationMonitorInsideParkBounds() || isMyLocationMonitorInsideParkBounds()) && LocationUtils.isLocationEnabled(this);
	}

	/**
	 * Refreshes the event monitor's best last known location and checks whether it lies
	 * inside the property bounds.
	 */
	private boolean isEventLocationMonitorInsideParkBounds() {

		LatitudeLongitudeBounds propertyBounds = mapConfiguration.getDestinationPropertyBounds();
		// The return value is discarded; the call is made for its refresh of lastLocation, which
		// the following lines read.
		eventLocationMonitor.getBestLastKnownLocation();
		// Debug output shows either "lastLocation null" or the bounds result as true or false.
		DLog.d("   isLastKnownLocationInBounds: " + (eventLocationMonitor.lastLocation == null ? "lastLocation null"
				: Boolean.valueOf(propertyBounds.contains(new LatitudeLongitude(eventLocationMonitor.lastLocation.getLatitude(),
						eventLocationMonitor.lastLocation.getLongitude())))));

		// A null lastLocation gives false without checking the bounds.
		return eventLocationMonitor.lastLocation != null && propertyBounds.contains(new LatitudeLongitude(eventLocationMonitor.lastLocation.getLatitude(),
				eventLocationMonitor.lastLocation.getLongitude()));
	}

	/**
	 * Checks whether the commons monitor's last known location is inside the property bounds.
	 */
	private boolean isMyLocationMonitorInsideParkBounds() {

		return commonsEventLocationMonitor.isLastKnownLocationInBounds(mapConfiguration.getDestinationPropertyBounds());
	}
	//endregion

  //region Navigation
	@Override
	public final void onNavigationStarted(Route route) {
		selectionFragment.startNavigationActivity(route);
	}

	@Override
	public final void onStaticDirectionsDisplayed(Route route) {

		// Analytics are sent before the step-list screen is opened.
		AnalyticsUtils.sendActionForRouteSelected(analyticsHelper, route,
				originFacility, destinationFacility, "SeeTransitDirections");

		// The step-list screen reads the extras "origin", "destination" and "selectedRoute";
		// request code 1 is not checked in onActivityResult, only the result code is.
		Intent intent = new Intent(this, SecondLevelStepListActivity.class);
		intent.putExtra("origin", originFacility);
		intent.putExtra("destination", destinationFacility);
		intent.putExtra("selectedRoute", route);

		startActivityForResult(intent, 1);
	}
  //endregion

	@Override
	public final void onMapClicked() {
		// Hides the keyboard and restores the map and tab bar that searchFieldFocusGained changed.
		InputMethodUtils.showKeyboard(this, false);
		if (selectionFragment.routeSelectionFragment != null) {
			selectionFragment.routeSelectionFragment.greyOutMap(false);
			selectionFragment.routeSelectionFragment.showTabBar(true);
		}
		selectionFragment.clearFocus();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result codes 2 and 1 act; for example RESULT_OK (-1) or RESULT_CANCELED (0) falls
		// through and leaves the screen as it is.
		if (2 == resultCode) {
			selectionFragment.searchModuleFragment.refreshSearch();
		} else if (1 == resultCode) {
			finish();
		}
	}

    // Subscription for LocationConnectionFailedEvent
	@Subscribe
    public void onLocationConnectionFailed(EventLocationMonitor.LocationConnectionFailedEvent event) {
    }

}
