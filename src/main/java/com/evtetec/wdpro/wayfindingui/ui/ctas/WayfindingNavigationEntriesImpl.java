/*
 * An Intent aimed at LocationSelectionActivity carries the destination facility ID and the
 * optional filter as extras. It is wrapped in an IntentNavigationEntry that plays a sliding-up
 * animation.
 */
package com.evtetec.wdpro.wayfindingui.ui.ctas;

import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.aligator.IntentNavigationEntry;
import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.facilityui.fragments.WayfindingFacilityConfig;
import com.evtetec.wdpro.facilityui.model.FacilityFilter;
import com.evtetec.wdpro.support.anim.SlidingUpAnimation;
import com.evtetec.wdpro.wayfindingui.ui.activities.LocationSelectionActivity;

import javax.inject.Inject;

/**
 * Builds the navigation entry that opens the location selection screen with directions
 * to a given facility.
 */
public final class WayfindingNavigationEntriesImpl implements WayfindingFacilityConfig.WayfindingNavigationEntries {

    @Inject
    public WayfindingNavigationEntriesImpl() {
    }

    @Override
    public final NavigationEntry getFacilityDirectionsNavigationEntry(String facilityId, Context context, FacilityFilter facilityFilter) {

        Intent intent = new Intent(context, LocationSelectionActivity.class);
        // The extras are keyed by the literal strings destination_facility and facility_filter,
        // and whatever reads them must use the same keys.
        intent.putExtra("destination_facility", facilityId);
		// A null filter is stored under its key as a null value.
		intent.putExtra("facility_filter", facilityFilter);
		IntentNavigationEntry.Builder builder = new IntentNavigationEntry.Builder(intent);
        builder.withAnimations(new SlidingUpAnimation());
        return builder.build();
    }
}
