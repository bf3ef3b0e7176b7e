package com.evtetec.wdpro.park.dashboard.models;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * Row marking where the sliding dashboard anchors: once laid out, anchorPoint holds the distance in
 * pixels from the top of the dashboard list to the top of this row.
 */
public class AnchorPointItem implements RecyclerViewType {

    /**
     * Null until the row has been laid out.
     */
    public Float anchorPoint;

    @Override
    public int getViewType() {
        return 15019;
    }
}
