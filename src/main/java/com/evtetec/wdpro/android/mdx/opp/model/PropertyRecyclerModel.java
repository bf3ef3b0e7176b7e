/*
 * Adapter row for a property heading. The caller picks the view type when it builds the row, so
 * one class can serve several row layouts; the facility rows it groups are held as the list that
 * was passed in.
 */
package com.evtetec.wdpro.android.mdx.opp.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

import java.util.List;

public final class PropertyRecyclerModel implements RecyclerViewType {

    public final String title;
    public final List<FacilityRecyclerModel> facilityRecyclerModels;
    public final String facilityId;
    /**
     * Fixed at construction and returned unchanged by getViewType, so the caller's value decides
     * which layout the adapter uses.
     */
    private final int viewType;

    public PropertyRecyclerModel(final String facilityId,
                                 final int viewType,
                                 final String title,
                                 final List<FacilityRecyclerModel> facilityRecyclerModels) {
        this.facilityId = facilityId;
        this.viewType = viewType;
        this.title = title;
        this.facilityRecyclerModels = facilityRecyclerModels;
    }

    @Override
    public int getViewType() {
        return this.viewType;
    }

}
