/*
 * Maps the experiences a guest can pick for FastPass+. onActivityCreated turns each tier into a
 * facility id of the form id plus ";entityType=" plus type. It selects the facilities found in
 * storage and asks asynchronously for vantage points of all those ids. When that result arrives,
 * onFacilityListLoadComplete replaces the selection with the vantage points plus every selected
 * facility that has no vantage point. When a point of interest's info window is built, it shows
 * the ancestor's name and switches the selection to that ancestor.
 */
package com.evtetec.wdpro.android.mdx.fragments.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.FacilityType;
import com.evtetec.wdpro.android.mdx.manager.events.BaseDaoEvent;
import com.evtetec.wdpro.android.mdx.manager.events.FacilityListLoadCompleteEvent;
import com.evtetec.wdpro.android.mdx.models.fastpass.FastPassTier;
import com.google.android.m4b.maps.model.Marker;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Map of the experiences that can be selected for FastPass+.
 */
public class FastPassSelectExperienceMapFragment extends FacilityMapFragment
{

    private static final String KEY_EXPERIENCES = "experiences";
    /**
     * Restored from the arguments. It is null when newInstance got null.
     */
    private List<FastPassTier> experiences;

    /**
     * When experiences is null no list is stored, and onActivityCreated then selects nothing and
     * makes no request.
     */
    public static Fragment newInstance(ArrayList<FastPassTier> experiences)
    {
        Bundle bundle = new Bundle();
        if (null != experiences)
        {
            bundle.putSerializable(KEY_EXPERIENCES, experiences);
        }

        FastPassSelectExperienceMapFragment fragment = new FastPassSelectExperienceMapFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);

        getString(R.string.select_experience);
        Bundle args = getArguments();
        if (null != args)
        {
            experiences = (List<FastPassTier>) args.getSerializable(KEY_EXPERIENCES);
            if (null != experiences)
            {
                // An id is collected for every tier, even when no facility is found for it in
                // storage, so the asynchronous query still covers those tiers.
                List<String> facilitiesIds = Lists.newArrayList();
                List<Facility> facilities = new ArrayList<Facility>();
                String facilityId;
                for (FastPassTier experience : experiences)
                {
                    facilityId = experience.getId() + ";entityType=" + experience.getType();
                    facilitiesIds.add(facilityId);
                    Facility facility = apiClientregistry.getFacilityManager().getSingleFacilitySync(facilityId);
                    if (null != facility)
                    {
                        facilities.add(facility);
                    }
                }
                setSelectedFacilities(facilities);
                // The answer arrives as a FacilityListLoadCompleteEvent and is merged in
                // onFacilityListLoadComplete.
                apiClientregistry.getFacilityManager().getEntertainmentFacilitiesAsync(facilitiesIds);
            }
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Markers are only updated when at least one facility was found, so an empty selection
        // leaves the map as it was.
        if (null != mSelectedFacilities && mSelectedFacilities.size() > 0)
        {
            updateMapMarkersWithCenterOn(FacilityMapCenterOnType.ALL);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.fastpass_select_experience_map_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean retValue = true;
        // The list item is consumed and returns true. Other items take the superclass's result.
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
    public String getAnalyticsPageName()
    {
        // A fixed page name, unlike the offer-set map, which takes its page name from the
        // arguments.
        return "tools/fge/fastpassplus/selectexperiences";
    }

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
            // Only a point of interest is changed. Its type string is compared with
            // POINT_OF_INTEREST without regard to case.
            if (infoView != null && mSelectedFacility != null && FacilityType.POINT_OF_INTEREST.getType()
                    .equalsIgnoreCase(mSelectedFacility.getType()))
            {
                // The land line shows the point of interest itself, and the name line shows its
                // ancestor.
                mInfoWindowViewHolder.landText.setText(mSelectedFacility.getName());

                Facility ancestorFacility =
                        apiClientregistry.getFacilityManager()
                                .getSingleFacilitySync(mSelectedFacility.getAncestorFacility());
                if (ancestorFacility != null)
                {
                    mInfoWindowViewHolder.nameText.setText(ancestorFacility.getName());
                    // The selection becomes the ancestor, so later code reading the selected
                    // facility sees the ancestor and not the point of interest. If no ancestor is
                    // found, the selection is kept.
                    setSelectedFacility(ancestorFacility);
                }
                // The texts changed after the superclass built the view, so it is measured and
                // drawn again to fit the new text.
                infoView.requestLayout();
                infoView.invalidate();
            }

        }
        return infoView;
    }

    @Override
    public void onFacilityInfoWindowClicked(Facility facility)
    {
        startActivity(DetailActivity.createIntent(getActivity(), facility));
    }

    @Subscribe
    public void onFacilityListLoadComplete(FacilityListLoadCompleteEvent event)
    {
        final List<Facility> vantagePointsFacilityList = event.getQueryResult();
        // Only the answer to this screen's query is merged, not the facility lists of others.
        if (event.getRequestType() == BaseDaoEvent.DaoRequestType.ENTERTAINMENT_VANTAGE_POINTS
                && null != vantagePointsFacilityList && !vantagePointsFacilityList.isEmpty())
        {
            // Keeps each selected facility that no vantage point names as its ancestor. For
            // example, with A and B selected and a vantage point V whose ancestor is A's id, only
            // B is kept, and the merged selection becomes [V, B].
            Iterable<Facility> filtered = Iterables.filter(mSelectedFacilities, new Predicate<Facility>()
            {
                @Override
                public boolean apply(final Facility selectedFacility)
                {
                    Iterable<Facility> filtered = Iterables.filter(vantagePointsFacilityList, new Predicate<Facility>()
                    {
                        @Override
                        public boolean apply(Facility faciliy)
                        {
                            // Ids are compared without regard to case. A vantage point with a null
                            // ancestor never matches, because equalsIgnoreCase returns false for
                            // null.
                            return selectedFacility.getId().equalsIgnoreCase(faciliy.getAncestorFacility());
                        }

                    });
                    return Lists.newArrayList(filtered).isEmpty();
                }
            });
            // A copy of the event's list, which other subscribers share, is extended and then
            // becomes the selection. The lazy filter reads the event's list and the old selection,
            // neither of which changes here.
            List<Facility> facilities = Lists.newArrayList(vantagePointsFacilityList);
            Iterables.addAll(facilities, filtered);
            setSelectedFacilities(facilities);
            // After the merge the map is centered on all facilities, vantage points and kept
            // facilities alike.
            updateMapMarkersWithCenterOn(FacilityMapCenterOnType.ALL);
        }
    }
}
