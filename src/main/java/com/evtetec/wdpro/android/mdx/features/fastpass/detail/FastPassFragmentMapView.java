/*
 * Shows one or more facilities on a map for a FastPass detail screen and frames the camera once
 * the map has loaded. onCreate turns the arguments into the selected facility list, onResume asks
 * the location monitor for repeating updates, and each update event stores the latest fix in
 * lastKnownLocation. The map-loaded callback reads that field to choose between fitting both the
 * facility and the user in view or zooming to the facility alone.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.detail;

import android.location.Location;
import android.os.Bundle;
import android.view.View;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.fragments.maps.FacilityMapFragment;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener;
import com.evtetec.wdpro.facility.model.ViewArea;
import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * FastPass MAP view
 */
public final class FastPassFragmentMapView extends FacilityMapFragment {

    /**
     * Argument keys for a single facility, a list of facilities, and a list of view areas that
     * split the single facility into several points.
     */
    private static final String KEY_FACILITY_LOCATION = "KEY_FACILITY_LOCATION";
    private static final String KEY_FACILITY_LOCATION_LIST = "KEY_FACILITY_LOCATION_LIST";
    private static final String KEY_VIEW_AREA_LOCATION = "KEY_VIEW_AREA_LOCATION";
    /**
     * Latest device location from update events; while it is null the map zooms to the facility
     * alone.
     */
    Location lastKnownLocation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Throws a NullPointerException when the fragment has no arguments, since every later read
        // depends on them.
        Preconditions.checkNotNull(getArguments(),
                "Arguments must not be null, please create FastPassFragmentMapView using newInstance(...) method.");

        Bundle arguments = getArguments();

        Facility selectedFacility = (Facility) getArguments().getSerializable(KEY_FACILITY_LOCATION);
        if (selectedFacility != null) {
            // With view areas, each area yields a clone of the facility carrying that area's name
            // and coordinates, so two areas give two entries for the same facility; this branch
            // does not call setSelectedFacility.
            if(arguments.containsKey(KEY_VIEW_AREA_LOCATION)){
                List<ViewArea> viewAreaKids = (List<ViewArea>) arguments.getSerializable(KEY_VIEW_AREA_LOCATION);
                ImmutableList.Builder<Facility> builder = ImmutableList.builder();
                Facility kid;
                for(ViewArea viewAreaKid : viewAreaKids){
                    kid = selectedFacility.clone();
                    kid.setName(viewAreaKid.name);
                    kid.setPrimaryLocationLatitude(viewAreaKid.latitude);
                    kid.setPrimaryLocationLongitude(viewAreaKid.longitude);
                    builder.add(kid);
                }
                setSelectedFacilities(builder.build());
            } else{
                setSelectedFacilities(ImmutableList.of(selectedFacility));
                setSelectedFacility(selectedFacility);
            }
        }

        ArrayList<Facility> facilities = (ArrayList<Facility>) getArguments().getSerializable(KEY_FACILITY_LOCATION_LIST);

        // Runs after the single-facility handling, so a facility list in the arguments replaces
        // any selection set above.
        if (arguments.containsKey(KEY_FACILITY_LOCATION_LIST)) {
            setSelectedFacilities(facilities);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mGoogleMap comes from the parent fragment; when it is null no camera framing is set up.
        if (mGoogleMap != null) {
            // disable zoom to location on marker click
            mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    //center the bounds to the marker
                    LatLng latLng = getLatLngFromFacility(mSelectedFacilities.get(0));

                    if (latLng != null) {
                        // The user's fix is included only when it lies inside the custom tile
                        // bounds, whose contains check takes the gms LatLng type; otherwise the
                        // camera animates to zoom 16 on the first facility.
                        if (lastKnownLocation != null && Constants.FacilityMap.MAX_CUSTOM_TILE_BOUNDS.contains(new com.google.android.gms.maps.model.LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()))) {
                            LatLngBounds.Builder builder = new LatLngBounds.Builder();
                            builder.include(latLng);
                            builder.include(new LatLng(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude()));
                            centerOnBoundingBox(builder.build());
                        } else {
                            // Zoom to location if there is no location
                            CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(latLng, 16.0F);
                            mGoogleMap.animateCamera(camera);
                        }
                    }
                    // Runs whether or not the camera moved, and also when the facility has no
                    // position.
                    mGoogleMap.setOnMarkerClickListener(null);
                }
            });
        }
    }

    @Override
    public void onResume() {
        // After the parent resumes, repeating updates are requested under this class's name with
        // the shared refresh time and distance constants.
        super.onResume();

        //Request MDX actionable location updates
        locationMonitor.scheduleRepeatingLocationUpdates(Constants.LOCATION_REFRESH_TIME, Constants.LOCATION_REFRESH_DISTANCE, this.getClass().getName());
    }

    @Subscribe
    public void onLocationUpdateEvent(LocationMonitorEventListener.LocationUpdateEvent locationUpdateEvent) {
        lastKnownLocation = locationUpdateEvent.location;
    }

    /**
     * Left empty, so selecting a facility here triggers nothing extra.
     */
    @Override
    public void onSelectedFacility(Facility selectedFacility) {

    }

    /**
     * Returning null lets the map fall back to its default info window for the marker.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }
}
