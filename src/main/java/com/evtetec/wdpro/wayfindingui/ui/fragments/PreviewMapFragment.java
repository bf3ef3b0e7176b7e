package com.evtetec.wdpro.wayfindingui.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.evtetec.wdpro.commons.utils.LatitudeLongitude;
import com.evtetec.wdpro.commons.utils.LatitudeLongitudeBounds;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facilityui.maps.provider.MapProvider;
import com.evtetec.wdpro.facilityui.model.FacilityType;
import com.evtetec.wdpro.wayfinding.googlemaps.model.Bound;
import com.evtetec.wdpro.wayfinding.model.Route;
import com.evtetec.wdpro.wayfindingui.R;
import com.evtetec.wdpro.wayfindingui.di.WayfindingUIComponentProvider;
import com.evtetec.wdpro.wayfindingui.maps.WayfindingMapFragment;
import com.evtetec.wdpro.wayfindingui.maps.provider.WayfindingMapProvider;
import com.evtetec.wdpro.wayfindingui.ui.activities.LocationCommonProperties;
import com.evtetec.wdpro.wayfindingui.utils.RouteUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Map fragment that previews a selected route. It is a sub class of the WayfindingMapFragment.
 */
public class PreviewMapFragment extends WayfindingMapFragment {

    /**
     * Key for the route in both the saved state and the arguments.
     */
    private static final String SELECTED_ROUTE = "selectedRoute";

    /**
     * Starts as an empty list, so a type lookup before injection sees no types instead of null.
     */
    @Inject
    protected List<FacilityType> facilityTypes = new ArrayList<>();

    protected PreviewMapListener listener;
    protected Route selectedRoute;
    /**
     * Set once the camera has been fitted. After that, later route changes no longer move the
     * camera.
     */
    private boolean cameraUpdated = false;

    /**
     * Listener that the hosting activity must implement.
     */
    public static interface PreviewMapListener extends LocationCommonProperties {

        public Facility getDestinationFacility();

        public void onMapClicked();
    }

    /**
     * Reads the selected route from the saved state or the arguments.
     *
     * @param savedInstanceState The saved state, if any.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		((WayfindingUIComponentProvider) getActivity().getApplication()).getWayfindingUiComponent().inject(this);

        /*
         * If we're doing a re-creation of this object.
         */
        if (savedInstanceState != null) {
            // If a saved state exists, it wins over the arguments.
            selectedRoute = (Route) savedInstanceState.getSerializable(SELECTED_ROUTE);
        } else if (getArguments() != null && !getArguments().isEmpty()) {
            selectedRoute = (Route) getArguments().getSerializable(SELECTED_ROUTE);
        }
    }

    /**
     * Draws the selected route and sets up the map controls and callbacks.
     *
     * @param view View instance.
     * @param savedInstanceState Saved state of the view itself.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        if (null != selectedRoute) {
            setSelectedRoute(selectedRoute);
        }
        
        mapProvider.enableUIControls();
        mapProvider.setMyLocationEnabled(false);
        mapProvider.enableGestures();
        mapProvider.removeMarkerOnClickListener(null);
        
        // Fit the camera to the route once the map has loaded.
        mapProvider.setOnMapLoadedCallback(new WayfindingMapProvider.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                if (null != selectedRoute) {
                    updateCamera();
                }
            }
        });
        
        mapProvider.setOnMapClickListener(new MapProvider.OnMapClickListener() {
            @Override
            public void onMapClicked() {
                // Let the hosting activity react to the click.
                listener.onMapClicked();
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement PreviewMapListener. Otherwise this cast throws
        // ClassCastException.
        listener = (PreviewMapListener) context;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putSerializable(SELECTED_ROUTE, selectedRoute);
    }

    /**
     * Draws the given route with the destination's icon and fits the camera to it
     * if that has not been done yet.
     *
     * @param route The route to show.
     */
    public final void setSelectedRoute(Route route) {
        selectedRoute = route;

		// The destination type's finder icon is used when it has one. An icon id of 0 means none,
		// so the default_destination icon is used.
		FacilityType facilityType = RouteUtils.lookupFacilityType(facilityTypes, listener.getDestinationFacility());
		int drawable = R.drawable.default_destination;
		
		if (facilityType != null && facilityType.getFinderIcon() != 0) {
			drawable = facilityType.getFinderIcon();
		}
		
		// On property, for a route that starts at the current location, 0 is passed in place of
		// the current-location start icon.
		if (null != listener && listener.isOnProperty() && listener.routeStartsFromCurrentLocation()) {
			mapProvider.drawRoute(route, 0, drawable, true);
		} else {
			mapProvider.drawRoute(route, R.drawable.ic_fac_currentlocation_dkb, drawable, true);
		}
        
        // The camera is fitted only once, so later routes keep the user's current view.
        if (!cameraUpdated) {
            updateCamera();
        }
    }

    /**
     * Zooms the map to the bounds of the selected route once the view has been laid out.
     */
    protected final void updateCamera() {
        // Requires selectedRoute to be set.
        Bound routeBounds = selectedRoute.mBounds;
        LatitudeLongitude southWestBounds =
            new LatitudeLongitude(routeBounds.southwest.lat, routeBounds.southwest.lng);
        LatitudeLongitude
                northEastBounds =
                new LatitudeLongitude(routeBounds.northeast.lat, routeBounds.northeast.lng);
        LatitudeLongitudeBounds
            latLngBounds =
            new LatitudeLongitudeBounds(southWestBounds, northEastBounds);

        // Before layout the view height is 0, so zooming is skipped. cameraUpdated then stays
        // false, and onMapLoaded or the next setSelectedRoute tries again.
        if ((getView() != null) && (getView().getHeight() > 0)) {
            cameraUpdated = true;
			// The zoom fits the route bounds into the view's pixel height and width.
			mapProvider.adjustZoom(latLngBounds, getView().getHeight(), getView().getWidth(), true);
        }
    }

    @Override
    public final String getAnalyticsPageName() {
        return "ignore";
    }
}
