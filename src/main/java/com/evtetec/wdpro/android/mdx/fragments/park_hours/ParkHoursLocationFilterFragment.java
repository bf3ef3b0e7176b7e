/*
 * Park-hours location filter that reuses the FinderFilterFragment filter UI and is created with a
 * BLANK facility type argument. After the base class builds the view, the filter-group container
 * is kept. When filter facets are queried, the base handling runs first, and then the "more
 * options" link of every group in the container is hidden.
 */
package com.evtetec.wdpro.android.mdx.fragments.park_hours;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtetec.wdpro.android.mdx.contentprovider.model.constants.MDXFacilityType;
import com.evtetec.wdpro.facilityui.fragments.finders.FinderFilterFragment;
import com.evtetec.wdpro.facilityui.manager.FacilityUIManager;
import com.evtetec.wdpro.park.R;
import com.squareup.otto.Subscribe;

public class ParkHoursLocationFilterFragment extends FinderFilterFragment {

    private static final String FACILITY_TYPE_ARGS = "facilityTypeArgs";

    private LinearLayout filterGroupContainer;

    public static ParkHoursLocationFilterFragment newInstance() {
        Bundle args = new Bundle();
        // Stored in the fragment arguments, which Android keeps when the fragment is recreated.
        args.putSerializable(FACILITY_TYPE_ARGS, MDXFacilityType.BLANK);

        ParkHoursLocationFilterFragment filterFragment = new ParkHoursLocationFilterFragment();
        filterFragment.setArguments(args);

        return filterFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // This lookup runs after super.onCreateView, so the base layout already exists. The field
        // stays null until onCreateView runs, so the facet callback depends on the view having
        // been created.
        filterGroupContainer = (LinearLayout) rootView.findViewById(R.id.filter_group_container);
        return rootView;
    }

    @Override
    @Subscribe
    public void onFilterFacetsQueried(FacilityUIManager.FilterFacetsQueryEvent filtersFacet) {
        // The base handling runs before the loop, so the loop covers whatever groups the container
        // holds at that point. Each child must be a ViewGroup containing more_options_tv,
        // otherwise the cast or the setVisibility call throws.
        super.onFilterFacetsQueried(filtersFacet);
        // Hide the "more options" link of every filter group
        for(int i = 0; i < filterGroupContainer.getChildCount(); i++){
            ViewGroup viewGroup = (ViewGroup) filterGroupContainer.getChildAt(i);
            TextView textView = (TextView) viewGroup.findViewById(R.id.more_options_tv);
            textView.setVisibility(View.GONE);
        }
    }
}
