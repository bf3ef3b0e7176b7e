/*
 * Header row naming a facility with its land area and its park or resort location, reported as
 * view type 2008. The class is non-final; OrderDetailFacilityRecyclerModel extends it.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public class FacilityDetailRecyclerModel implements RecyclerViewType {

    public final String name;
    public final String locationParkResort;
    public final String locationLandArea;

    /**
     * The arguments take land area before park resort, the reverse of the field order. Swapping
     * the two at a call site still compiles but mislabels the location.
     */
    public FacilityDetailRecyclerModel(String name, String locationLandArea, String locationParkResort) {
        this.name = name;
        this.locationLandArea = locationLandArea;
        this.locationParkResort = locationParkResort;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    private static final int VIEW_TYPE = 2008;
}
