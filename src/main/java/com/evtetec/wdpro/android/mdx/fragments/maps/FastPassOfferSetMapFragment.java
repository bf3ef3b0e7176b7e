/*
 * Shows a set of FastPass offers as purple pins labelled with each offer's marker text.
 * newInstance keys the offers by a facility id made as id plus ";entityType=" plus type. In
 * onActivityCreated each key is resolved to a stored facility, and the found ones become the
 * selection. onResume then centers the map on all of them. The custom cluster renderer uses each
 * cluster item's id to find its offer in the same map, so both sides rely on that one key format.
 * The list menu item pops the back stack.
 */
package com.evtetec.wdpro.android.mdx.fragments.maps;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassOffer;
import com.google.android.m4b.maps.GoogleMap;
import com.google.android.m4b.maps.model.BitmapDescriptor;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.ui.IconGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FastPassOfferSetMapFragment extends FacilityMapFragment
{

    private static final String KEY_PAGE_NAME = "pageName";
    private static final String KEY_EXPERIENCES = "experiences";
    private static final String KEY_TITLE = "title";

    /**
     * Map from facility id string to offer. It is restored from the arguments and read by the
     * renderer for each pin.
     */
    private HashMap<String, FastPassOffer> experiences;
    private String pageName;

    /**
     * When experiences is null no map is stored, so onActivityCreated sets no selection. Offers
     * with the same id and type share one key, and the later one replaces the earlier.
     */
    public static Fragment newInstance(String title, String pageName, ArrayList<FastPassOffer> experiences)
    {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TITLE, title);
        bundle.putString(KEY_PAGE_NAME, pageName);
        if (null != experiences)
        {
            HashMap<String, FastPassOffer> offerMap = new HashMap<String, FastPassOffer>();
            String facilityId;
            for (FastPassOffer experience : experiences)
            {
                // For example, id "80010" with type "Attraction" gives the key
                // "80010;entityType=Attraction".
                facilityId = experience.getId() + ";entityType=" + experience.getType();
                offerMap.put(facilityId, experience);
            }
            bundle.putSerializable(KEY_EXPERIENCES, offerMap);
        }
        FastPassOfferSetMapFragment fragment = new FastPassOfferSetMapFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // Without this call onCreateOptionsMenu would not be called and the list item would not
        // appear.
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        if (null != args)
        {
            this.pageName = args.getString(KEY_PAGE_NAME);
            experiences = (HashMap<String, FastPassOffer>) args.getSerializable(KEY_EXPERIENCES);
            if (null != experiences)
            {
                List<Facility> facilities = new ArrayList<Facility>();
                // HashMap iteration order is unspecified, so the facilities may not follow the
                // order of the list given to newInstance.
                for (Map.Entry<String, FastPassOffer> entry : experiences.entrySet())
                {
                    // This is a synchronous lookup for each offer. Keys with no stored facility
                    // are skipped, so those offers get no pin.
                    Facility facility = apiClientregistry.getFacilityManager().getSingleFacilitySync(entry.getKey());
                    if (facility != null)
                    {
                        facilities.add(facility);
                    }
                }
                setSelectedFacilities(facilities);
            }

            String title = args.getString(KEY_TITLE);
            setTitle(title);
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The map is only updated when at least one offer resolved to a facility. Otherwise it
        // stays as the superclass left it.
        if (null != mSelectedFacilities && mSelectedFacilities.size() > 0)
        {
            updateMapMarkersWithCenterOn(FacilityMapCenterOnType.ALL);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.fastpass_offerset_map_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Returning true consumes the list item. Any other item is passed to the superclass, and
        // its result is returned.
        boolean retValue = true;
        if (item.getItemId() == R.id.item_menu_list)
        {
            baseActivity.popBackStack(null, false);
        }
        else
        {
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }

    @Override
    protected FacilityClusterManager getFacilityClusterManager()
    {
        // Replaces the default cluster manager with one whose renderer is the offer renderer
        // below. mMap is the map held by the cluster manager.
        return new FacilityClusterManager(getActivity(), mGoogleMap)
        {
            @Override
            public FacilityClusterRenderer getFacilityClusterRenderer()
            {
                return new FastPassOfferFacilityClusterRenderer(FastPassOfferSetMapFragment.this.getActivity(), mMap,
                        this);
            }
        };
    }

    @Override
    public String getAnalyticsPageName()
    {
        // This is null when the fragment has no arguments or no page name was given.
        return pageName;
    }

    @Override
    public void onFacilityInfoWindowClicked(Facility facility)
    {
        startActivity(DetailActivity.createIntent(getActivity(), facility));
    }

    /**
     * One IconGenerator and one inflated TextView are shared by every pin. Each render sets the
     * text and then takes a bitmap of the view, so the text must be set before makeIcon.
     */
    private class FastPassOfferFacilityClusterRenderer extends FacilityClusterRenderer
    {
        private IconGenerator mIconGenerator;
        private TextView marker;

        public FastPassOfferFacilityClusterRenderer(Context context, GoogleMap map,
                ClusterManager<FacilityClusterItem> clusterManager)
        {
            super(context, map, clusterManager);

            mIconGenerator = new IconGenerator(context);
            mIconGenerator.setBackground(FastPassOfferSetMapFragment.this.getResources()
                    .getDrawable(R.drawable.map_pin_empty_purple));
            View view = View.inflate(FastPassOfferSetMapFragment.this.getActivity(), R.layout.map_fastpass_offer_pin,
                    null);
            marker = (TextView) view.findViewById(R.id.marker);
            mIconGenerator.setContentView(view);
        }

        @Override
        protected void onBeforeClusterItemRendered(FacilityClusterItem facilityClusterItem,
                MarkerOptions markerOptions)
        {
            FastPassOffer experience;
            // The cluster item's id must match the key format built in newInstance. The text is
            // only replaced when an offer is found.
            experience = FastPassOfferSetMapFragment.this.experiences.get(facilityClusterItem.getId());
            if (null != experience)
            {
                marker.setText(experience.getMarker());
            }
            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon());

            // An anchor of (0.5, 1) puts the info window at the bottom center of the pin image.
            markerOptions.icon(icon).infoWindowAnchor(.5F, 1F);
        }
    }
}
