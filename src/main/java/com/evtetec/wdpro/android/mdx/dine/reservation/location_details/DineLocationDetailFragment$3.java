/*
 * Click handler that asks its fragment to hide the facility map, which the fragment ignores while
 * the map animates or is already hidden.
 */
package com.evtetec.wdpro.android.mdx.dine.reservation.location_details;

import android.view.View;

final class DineLocationDetailFragment$3 implements View.OnClickListener {
    final DineLocationDetailFragment fragment;
    
    DineLocationDetailFragment$3(DineLocationDetailFragment dinelocationdetailfragment) {
        fragment = dinelocationdetailfragment;
    }
    
    @Override
    public void onClick(View view) {
    	fragment.hideFacilityMapView();
    }
}
