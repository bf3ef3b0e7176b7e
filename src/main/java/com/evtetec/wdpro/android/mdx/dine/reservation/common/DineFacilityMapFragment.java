/*
 * Map fragment that shows one dining facility. newInstance passes the facility as a serializable
 * argument, and onCreate reads it back. After the activity is created, that facility becomes the
 * only selected one and the map toolbar is enabled. Centering frames both the facility and the
 * user when the user's last known position lies inside fixed bounds, and otherwise zooms to the
 * facility alone. A camera move waits for the map-loaded callback until the map has loaded once.
 */
package com.evtetec.wdpro.android.mdx.dine.reservation.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.evtetec.wdpro.android.mdx.analytics.AnalyticsConstants;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.dine.commons.model.DineFacility;
import com.evtetec.wdpro.android.mdx.fragments.maps.FacilityMapFragment;
import com.evtetec.wdpro.commons.monitor.EventLocationMonitor;
import com.google.android.m4b.maps.CameraUpdate;
import com.google.android.m4b.maps.CameraUpdateFactory;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.android.m4b.maps.model.Marker;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

public final class DineFacilityMapFragment extends FacilityMapFragment implements
        DineModsMapActionListener {

    public static final String KEY_FACILITY = "KEY_FACILITY";

    /**
     * Area inside which the user's position is included when the camera is framed.
     */
    private LatLngBounds wdwBounds;

    /**
     * Becomes true only inside the map-loaded callback.
     */
    private boolean isMapLoaded;

    private Facility mFacility;

    public static Fragment newInstance(final DineFacility facility) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_FACILITY, facility);
        Fragment fragment = new DineFacilityMapFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments exist only when the fragment was built by newInstance; a fragment constructed
        // directly fails here.
        Preconditions.checkNotNull(getArguments(),
                "Arguments must not be null, please create %s using newInstance(...) method.",
                DineFacilityMapFragment.class.getSimpleName());

        // The argument must be a DineFacility, or the cast throws.
        mFacility = (DineFacility) getArguments().get(KEY_FACILITY);
        wdwBounds = new LatLngBounds(AnalyticsConstants.SOUTH_WEST_BOUNDS,
                AnalyticsConstants.NORTH_EAST_BOUNDS);
    }

    @Override public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setSelectedFacilities(Lists.newArrayList(mFacility));
        setSelectedFacility(mFacility);

        // The map may not exist yet at this point, so the toolbar setting is skipped when it is
        // null.
        if (mGoogleMap != null) {
            mGoogleMap.getUiSettings().setMapToolbarEnabled(true);
        }
    }

    @Override
    public void centerOnFacilityAndLastKnownLocation() {
        if (mGoogleMap != null) {
            CameraUpdate update;
            LatLng position = getLatLngFromFacility(mFacility);

            // Without a facility position, the camera does not move.
            if (position != null) {
                // Include the user's position only when it lies inside the resort bounds
                if (mLastKnownPosition != null && wdwBounds.contains(mLastKnownPosition)) {
                    final LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(position);
                    builder.include(mLastKnownPosition);
                    // The 200 is padding in pixels around the box that holds both points.
                    update = CameraUpdateFactory.newLatLngBounds(builder.build(), 200);
                } else {
                    // Zoom level 17 on the facility alone.
                    update = CameraUpdateFactory.newLatLngZoom(position, 17);
                }

                centerOnMap(update);
            }
        }
    }

    private void centerOnMap(final CameraUpdate positionUpdate) {
        if (isMapLoaded) {
            mGoogleMap.animateCamera(positionUpdate);
        } else {
            // The setter replaces any earlier callback, so only the latest pending update runs
            // once loading finishes.
            mGoogleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    isMapLoaded = true;
                    mGoogleMap.animateCamera(positionUpdate);
                }
            });
        }
    }

    @Override
    @Subscribe
    public void onLocationChanged(final EventLocationMonitor.LocationUpdateEvent locationUpdateEvent) {
        // Redeclared only to carry @Subscribe on this class; it delegates to the parent.
        super.onLocationChanged(locationUpdateEvent);
    }

    @Override
    public View getInfoWindow(final Marker marker) {
        // Returning null leaves the info window to the map's default frame.
        return null;
    }
}
