package com.evtetec.wdpro.android.mdx.fragments.maps;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.manager.WaitTimeManager;
import com.evtetec.wdpro.android.mdx.manager.events.BaseDaoEvent;
import com.evtetec.wdpro.android.mdx.manager.events.FacilityListLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.manager.events.WaitTimeEvents;
import com.evtetec.wdpro.android.mdx.utils.CompassMonitor;
import com.evtetec.wdpro.commons.monitor.LocationMonitorEventListener;
import com.google.android.m4b.maps.model.Marker;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.List;

/**
 * Fragment that displays details for a particular {@link Facility}.
 */
public class DetailFacilityMapFragment extends FacilityMapFragment
{
    private WaitTimeManager mWaitTimeManager;
    private Facility mFacility;

    /**
     * Method to create instance of the DetailFacilityMapFragment
     * 
     * @param selectedFacility
     *            facility to be displayed in map
     *
     * @return DetailFacilityMapFragment Fragment instance
     */
    public static DetailFacilityMapFragment newInstance(Facility selectedFacility)
    {
        // A null facility fails here, before anything is bundled.
        Preconditions.checkNotNull(selectedFacility, "Selected Facility must not be null.");
        String ancestorFacility;
        if (selectedFacility.getFacilityType() == FacilityType.POINT_OF_INTEREST)
        {
            ancestorFacility = selectedFacility.getAncestorFacility();
            if (!TextUtils.isEmpty(ancestorFacility))
            {
                // Only points of interest whose ancestor id appears inside this literal are
                // switched to RESTROOMS. The change is made on the caller's own object, before it
                // is serialized into the arguments.
                if ("345225;entityType=guest-service".contains(ancestorFacility))
                {
                    selectedFacility.setFacilityType(FacilityType.RESTROOMS);
                }
            }
        }
        DetailFacilityMapFragment detailFacilityMapFragment = new DetailFacilityMapFragment();
        Bundle args = new Bundle();
        // The class name is the key, and onCreate reads the facility back with the same key.
        args.putSerializable(Facility.class.getName(), selectedFacility);
        detailFacilityMapFragment.setArguments(args);
        return detailFacilityMapFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Arguments are set only by newInstance, so a fragment built any other way fails here,
        // before super.onCreate runs.
        Preconditions.checkNotNull(getArguments(),
                "Arguments must not be null, please create %s using newInstance(...) method.",
                DetailFacilityMapFragment.class.getName());
        super.onCreate(savedInstanceState);
        mFacility = (Facility) getArguments().getSerializable(Facility.class.getName());
        // The detail facility starts as the only selection. onFacilityListLoadComplete replaces it
        // when a FacilityListLoadCompleteEvent arrives.
        setSelectedFacility(mFacility);
        apiClientregistry.getFacilityManager().getEntertainmentFacilitiesAsync(mFacility.getId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // centerOnSelectedFacility dereferences this manager, so centring must not happen before
        // this point.
        mWaitTimeManager = apiClientregistry.getWaitTimeManager();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // With more than one selected facility (the detail plus loaded children), centre on all of
        // them. With none or one, centre on the single selected facility.
        if (mSelectedFacilities != null && mSelectedFacilities.size() > 1)
        {
            centerOnSelectedFacilities();
        }
        else
        {
            centerOnSelectedFacility();
        }
    }

    /**
     * Returns a view to render in the marker's info window as shown when a marker is clicked. If null is returned, then the default
     * info window view is used with content provided via getInfoContents(Marker).This method is only called if a non-null
     * information window adapter has been set using the setInfoWindowAdapter(MapView.InfoWindowAdapter) method. Otherwise,
     * the default info window is used with content provided by getInfoContents(Marker).
     * 
     * @param marker
     *            The marker for which an info window will be rendered.
     * 
     * @return The view to be used as the info window, potentially null.
     */
    @Override
    public View getInfoWindow(Marker marker)
    {
        View infoView;
        // only bind data if activity is going to be around
        if (getActivity() == null)
        {
            infoView = null;
        }
        else
        {
            infoView = super.getInfoWindow(marker);
            // the parent onMarkerClick sets selectedFacility to the arg telling us which one was clicked
            // so now we override it to show the VP which is a child of the selectedFacilities
            if (infoView != null && mSelectedFacilities != null && mSelectedFacilities.size() > 1)
            {
                // The title keeps this fragment's facility name, and the clicked child's name goes
                // in the land line.
                mInfoWindowViewHolder.nameText.setText(mFacility.getName());
                mInfoWindowViewHolder.landText.setText(mSelectedFacility.getName());

                // The text changed after the parent bound the view, so it is measured and drawn
                // again.
                infoView.requestLayout();
                infoView.invalidate();
            }

        }
        return infoView;
    }

    @Subscribe
    public void onFacilityListLoadComplete(FacilityListLoadCompleteEvent queryResult)
    {
        // Only the answer to this screen's query is shown, not the facility lists of others.
        if (queryResult.getRequestType() != BaseDaoEvent.DaoRequestType.ENTERTAINMENT_VANTAGE_POINTS)
        {
            return;
        }
        List<Facility> facilityList = queryResult.getQueryResult();
        // A null or empty result falls back to a one-item list holding mFacility, or to null if
        // there is no facility.
        if (facilityList != null && !facilityList.isEmpty())
        {
            setSelectedFacilities(facilityList);
            updateMapMarkersWithCenterOn(FacilityMapCenterOnType.ALL);
        }
        else
        {
            setSelectedFacilities(mFacility != null ? Lists.newArrayList(mFacility) : null);
            centerOnSelectedFacility();
        }
    }

    protected void centerOnSelectedFacility()
    {

        Facility selectedFacility = getSelectedFacility();
        if (selectedFacility != null)
        {
            updateMapMarkersWithCenterOn(FacilityMapCenterOnType.ONE, selectedFacility);
            // Wait times are requested only when the facility has a non-empty level-3 ancestor id.
            String facilityId = selectedFacility.getLevel3AncestorFacilityId();
            if (!Strings.isNullOrEmpty(facilityId))
            {
                mWaitTimeManager.getWaitTimeUpdate(false, facilityId);
            }
        }
    }

    /**
     * The cast assumes the host is a DetailActivity; any other host throws ClassCastException.
     */
    @Override
    public void onFacilityInfoWindowClicked(Facility selectedFacility)
    {
        // flip the detail card to show additional details
        ((DetailActivity) getActivity()).flipCard();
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
        // Otto registers only @Subscribe methods declared on the concrete class, so this
        // delegating override is what lets the event reach the parent handler.
        super.onWaitTimeResponseEvent(event);
    }

    @Override
    @Subscribe
    public void onLocationChanged(LocationMonitorEventListener.LocationUpdateEvent locationUpdate)
    {
        super.onLocationChanged(locationUpdate);
    }

    @Override
    @Subscribe
    public void onCompassEvent(CompassMonitor.CompassEvent compassEvent)
    {
        super.onCompassEvent(compassEvent);
    }
}
