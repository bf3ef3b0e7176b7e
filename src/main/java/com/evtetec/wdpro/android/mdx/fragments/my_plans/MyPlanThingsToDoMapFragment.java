/*
 * Shows on a map the facilities that the list fragment posts, centering on the first one, and
 * hides the host's map button while this map is visible, showing it again on pause. New content
 * arrives over the bus through onFilteredContentChanged, which calls updateMap.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_plans;

import android.view.View;

import com.evtetec.mdx.wdw.google.R;
import com.evtetec.wdpro.android.mdx.activities.DetailActivity;
import com.evtetec.wdpro.android.mdx.contentprovider.model.Facility;
import com.evtetec.wdpro.android.mdx.fragments.maps.FacilityMapCenterOnType;
import com.evtetec.wdpro.android.mdx.fragments.maps.FacilityMapFragment;
import com.evtetec.wdpro.android.mdx.manager.events.WaitTimeEvents;
import com.squareup.otto.Subscribe;

import java.util.List;

public class MyPlanThingsToDoMapFragment extends FacilityMapFragment {

	@Override
	public void onResume() {
		super.onResume();

		// Restores the centering on the first selected facility when the map becomes visible
		// again.
		if (mSelectedFacilities != null && mSelectedFacilities.size() > 0) {
			updateMapMarkersWithCenterOn(FacilityMapCenterOnType.ONE, mSelectedFacilities.get(0));
		}
		
		View mapButton = getActivity().findViewById(R.id.button_map);
		if (mapButton != null) {
			mapButton.setVisibility(View.GONE);
		}
		

	}

	@Override
	public void onPause() {
		super.onPause();
		View mapButton = getActivity().findViewById(R.id.button_map);
		if (mapButton != null) {
			mapButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFacilityInfoWindowClicked(Facility facility) {
		startActivity(DetailActivity.createIntent(getActivity(), facility));
	}

	@Override
	@Subscribe
	public void onWaitTimeResponseEvent(WaitTimeEvents.WaitTimeResponseEvent waitTimeResponseEvent) {
		// Otto looks for handlers only on the registered object's own class, so the override
		// repeats @Subscribe in order to keep receiving these events.
		super.onWaitTimeResponseEvent(waitTimeResponseEvent);
	}
	
	/**
	 * Sets the Selected Facilities for the map and forces an update on the map contents.
	 * @param selectedFacilities facilities to show; the first one is centered on
	 */
	public void updateMap(List<Facility> selectedFacilities) {
		setSelectedFacilities(selectedFacilities);

        if (selectedFacilities != null && selectedFacilities.size() > 0) {
            Facility facility = selectedFacilities.get(0);
			updateMapMarkersWithCenterOn(FacilityMapCenterOnType.ONE, facility);
		}
		else {
			// With no facilities selected, the markers are refreshed without centering on any
			// facility.
			updateMapMarkersWithCenterOn(FacilityMapCenterOnType.NONE);
		}
	}
	
	@Subscribe
	public void onFilteredContentChanged(FilterBarView.FilteredContentChanged<List<Facility>> facilities) {
	    // Receives the list fragment's posted content, or its producer's content when this map
	    // registers.
	    updateMap(facilities.getContent());
	}
}
