/*
 * Shows a given set of dining facilities on the map with their availabilities. newInstance stores
 * the facilities, the availabilities and a base wrapper in the arguments. onCreate reads them
 * back, makes the facilities the selection and asks for markers centered on all of them. Tapping a
 * facility's info window looks up that facility's availability, builds a wrapper from it and opens
 * the detail screen. The overridden event handlers keep their @Subscribe annotation on this class
 * and each one passes the event to the superclass.
 */
package com.evtetec.wdpro.android.mdx.fragments.maps;

import android.os.Bundle;

import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.contentprovider.model.DiningAvailabilities;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.fragments.my_plans.utils.DiningDetailsWrapper;
import com.evtetec.wdpro.android.mdx.manager.events.WaitTimeEvents;
import com.evtetec.wdpro.android.mdx.models.dining.DiningAvailabilitiesHelper;
import com.evtetec.wdpro.android.mdx.utils.CompassMonitor;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener;
import com.google.common.base.Preconditions;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.List;

/**
 * Fragment that displays dining {@link Facility} items with their availabilities on a map.
 */
public class DiningAvailabilityMapFragment extends FacilityMapFragment
{

    /**
     * Read from the arguments in onCreate and searched by facility id each time an info window is
     * tapped.
     */
    private DiningAvailabilities diningAvailabilities;

    /**
     * The base wrapper that each tapped facility and its availability are combined with.
     */
    private DiningDetailsWrapper wrapper;

    /**
     * Fragment Arguments Bundle Keys
     */
    private static final String FACILITIES = "facilities_bundle_key";

    /**
     * The wrapper has no constant key; it uses the literal "dining_detail", so newInstance and
     * onCreate must keep that same string.
     */
    private static final String AVAILABILITIES = "availabilities_bundle_key";

    /**
     * Method to create instance of the DiningAvailabilityMapFragment
     *
     * @param selectedFacilities
     *            facilities to be displayed in map
     * @return DiningAvailabilityMapFragment Fragment instance
     */
    public static DiningAvailabilityMapFragment newInstance(List<Facility> selectedFacilities,
            DiningAvailabilities diningAvailabilities, DiningDetailsWrapper wrapper)
    {
        // All three arguments are required, so a null one fails here at creation and not later in
        // onCreate or on a tap.
        Preconditions.checkNotNull(selectedFacilities, "facilities must not be null.");
        Preconditions.checkNotNull(diningAvailabilities, "diningAvailabilities must not be null");
        Preconditions.checkNotNull(wrapper, "wrapper must not be null");
        DiningAvailabilityMapFragment diningAvailabilityMapFragment = new DiningAvailabilityMapFragment();
        Bundle args = new Bundle();
        // The list is cast to Serializable, so a List implementation that does not implement it
        // throws ClassCastException here.
        args.putSerializable(FACILITIES, (Serializable) selectedFacilities);
        args.putSerializable(AVAILABILITIES, diningAvailabilities);
        args.putSerializable("dining_detail", wrapper);
        diningAvailabilityMapFragment.setArguments(args);
        return diningAvailabilityMapFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Only instances built with newInstance have arguments; one made with the bare constructor
        // fails here with a message naming this class.
        Preconditions.checkNotNull(getArguments(),
                "Arguments must not be null, please create %s using newInstance(...) method.",
                DiningAvailabilityMapFragment.class.getName());
        super.onCreate(savedInstanceState);
        diningAvailabilities = (DiningAvailabilities) getArguments().getSerializable(AVAILABILITIES);
        wrapper = (DiningDetailsWrapper) getArguments().getSerializable("dining_detail");
        List<Facility> mFacilities = (List<Facility>) getArguments().getSerializable(FACILITIES);
        setSelectedFacilities(mFacilities);

        // Markers are centered on all facilities right away in onCreate, because the selection
        // comes entirely from the arguments and needs no loading.
        updateMapMarkersWithCenterOn(FacilityMapCenterOnType.ALL);
    }

    @Override
    public void onFacilityInfoWindowClicked(Facility selectedFacility)
    {
        // The availability is found by the tapped facility's id, and the helper receives it
        // together with the base wrapper.
        DiningAvailabilities.DiningAvailability availability = diningAvailabilities.getByFacility(selectedFacility
                .getId());
        DiningDetailsWrapper wrapperClicked = DiningAvailabilitiesHelper.getDiningDetailsWrapper(selectedFacility, availability, wrapper);
        // Each tap starts a new detail activity for the wrapper built for that facility.
        startActivity(DetailActivity.createIntent(getActivity(), wrapperClicked));
    }

    /**
     * Called when a new wait time has been received.
     *
     * @param event
     *            the wait time response
     */
    @Subscribe
    @Override
    public void onWaitTimeResponseEvent(WaitTimeEvents.WaitTimeResponseEvent event)
    {
        super.onWaitTimeResponseEvent(event);
    }

    @Override
    @Subscribe
    public void onCompassEvent(CompassMonitor.CompassEvent compassEvent)
    {
        super.onCompassEvent(compassEvent);
    }

    @Override
    @Subscribe
    public void onLocationChanged(LocationMonitorEventListener.LocationUpdateEvent locationUpdate)
    {
        super.onLocationChanged(locationUpdate);
    }
}
