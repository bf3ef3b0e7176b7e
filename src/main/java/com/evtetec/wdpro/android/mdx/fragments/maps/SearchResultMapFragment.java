/*
 * Shows the facilities from a search on a map, with a line echoing the search term above it.
 * getInstance packs the facility list, the term and an all-locations flag into the arguments, and
 * onCreate reads them back. onResume posts a task to the main-thread handler that runs one second
 * later, and onPause cancels it. That task refreshes the markers and moves the camera in one of
 * three ways, picked by the facility types and the flag. The event handlers only forward to the
 * parent so that the bus can find them here.
 */
package com.evtetec.wdpro.android.mdx.fragments.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.manager.events.WaitTimeEvents;
import com.evtetec.wdpro.android.mdx.utils.CompassMonitor;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.List;

public class SearchResultMapFragment extends FacilityMapFragment {

    /**
     * Argument keys; each one is written in getInstance and read back under the same name in
     * onCreate.
     */
    private static final String ARG_FACILITIES = "facilities";
    private static final String ARG_SEARCH_TERM = "searchTerm";
    private static final String ARG_ALL_LOCATIONS = "location";
    private TextView mQueryTextView;
    private ImageView mDetailButton;
    private String mSearchTerm;
    private boolean isAllLocations;
    /**
     * Bound to the main looper, so the delayed task runs on the UI thread; the same instance lets
     * onPause cancel it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Both checks throw NullPointerException on null input. The cast to Serializable throws
     * ClassCastException if the list class does not implement Serializable.
     */
    public static SearchResultMapFragment getInstance(List<Facility> facilities, String searchTerm, boolean isAllLocation) {
        Preconditions.checkNotNull(facilities, "facilities are required");
        Preconditions.checkNotNull(searchTerm, "searchTerm is required");

        Bundle args = new Bundle();
        args.putSerializable(ARG_FACILITIES, (Serializable) facilities);
        args.putString(ARG_SEARCH_TERM, searchTerm);
        args.putBoolean(ARG_ALL_LOCATIONS, isAllLocation);

        SearchResultMapFragment fragment = new SearchResultMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An unchecked cast; it holds only because getInstance stored a List<Facility> under this
        // key.
        List<Facility> facilities = (List<Facility>) getArguments().getSerializable(ARG_FACILITIES);
        setSelectedFacilities(facilities);
        mSearchTerm = getArguments().getString(ARG_SEARCH_TERM);
        isAllLocations = getArguments().getBoolean(ARG_ALL_LOCATIONS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        
        // Both views must exist in the layout inflated by the parent; if an id is missing,
        // findViewById returns null and the next call throws.
        mDetailButton = (ImageView) view.findViewById(R.id.button_details);
        mDetailButton.setOnClickListener(createOnDetailClick());
        mQueryTextView = (TextView) view.findViewById(R.id.txt_query);
        // The search term is passed as the format argument of the query-line string resource.
        mQueryTextView.setText(getResources().getString(R.string.search_query_line, mSearchTerm));
        return view;
    }
    
    private View.OnClickListener createOnDetailClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the host activity's popBackStack with no entry name.
                baseActivity.popBackStack(null, false);
            }
        };
    }    

    @Override
    public void onResume() {
        super.onResume();

        // Runs 1000 ms after resume. If the fragment pauses before then, onPause removes the task
        // and it never runs.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                updateMapMarkersWithCenterOn(FacilityMapCenterOnType.NONE);

                // With a null or empty selection, the markers are still refreshed but the camera
                // does not move.
                boolean hasFacilities = mSelectedFacilities != null && !mSelectedFacilities.isEmpty();
                if (hasFacilities) {
                    // This check comes first. For example, a list of two guest-service facilities
                    // centers on index 0, while a restaurant plus a guest service falls through to
                    // the all-locations flag.
                    if (isListOnlyGuestFacilities()) {
                        centerOn(mSelectedFacilities.get(0));
                    } else if (isAllLocations) {
                        centerOnSelectedFacilitiesBoundingBox();
                    } else {
                        centerOnSelectedFacilities();
                    }
                }
            }
        }, 1000);
    }

    @Override
    public void onPause() {
        // A null token removes every pending callback and message on this handler, including the
        // delayed centering task.
        mHandler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void centerMapView(boolean shouldUseBoundingBox) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (mSelectedFacilities != null && !mSelectedFacilities.isEmpty()) {

            // Guest-service facilities are never included in the bounds, and neither are
            // facilities whose LatLng is null.
            for (Facility f : mSelectedFacilities) {
                if (!fetchTypeGuestServicesList().contains(f.getFacilityType())) {
                    LatLng latLng = getLatLngFromFacility(f);
                    if (latLng != null) {
                        builder.include(latLng);
                    }
                }
            }

            // At least one facility outside the guest-service types, with a known location, must
            // have been included here; the Maps builder throws IllegalStateException when built
            // with no points.
            LatLngBounds bounds = builder.build();
            // True fits the camera to the box, and false centers on the bounds.
            if (shouldUseBoundingBox) {
                centerOnBoundingBox(bounds);
            } else {
                centerOn(bounds);
            }
        }
    }

    /**
     * Returns true on the first full pass and false at the first facility of another type. An
     * empty list also gives true, but onResume only calls this with a non-empty list. A null list
     * would throw.
     */
    private boolean isListOnlyGuestFacilities() {
        List<FacilityType> guestServicesTypes = fetchTypeGuestServicesList();
        for (Facility facility : mSelectedFacilities) {
            if (!guestServicesTypes.contains(facility.getFacilityType())) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onFacilityInfoWindowClicked(Facility facility) {
        // Tapping a marker's info window opens DetailActivity for that facility.
        startActivity(DetailActivity.createIntent(getActivity(), facility));
    }
    
    @Override
    @Subscribe
    public void onWaitTimeResponseEvent(WaitTimeEvents.WaitTimeResponseEvent event) {
        super.onWaitTimeResponseEvent(event);
    }
    
    @Override
    @Subscribe
    public void onLocationChanged(LocationMonitorEventListener.LocationUpdateEvent event) {
        super.onLocationChanged(event);
    }

    @Override
    @Subscribe
    public void onCompassEvent(CompassMonitor.CompassEvent event) {
        super.onCompassEvent(event);
    }

    /**
     * The layout the parent inflates; it must contain button_details and txt_query.
     */
    @Override
    public int getMapFragmentLayout() {
        return R.layout.fragment_search_map;
    }

}
