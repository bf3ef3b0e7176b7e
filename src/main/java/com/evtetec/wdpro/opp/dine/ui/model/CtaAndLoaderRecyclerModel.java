/*
 * Row model for a call-to-action with a loader state. Its view type is fixed at 2404 in the
 * constructor rather than through a constant. showLoader is mutable, so one instance can be
 * toggled between states, while showDoubleConfirm is fixed at creation.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class CtaAndLoaderRecyclerModel implements RecyclerViewType {

    private final int viewType;
    private String orderId;

    public boolean showLoader;
    public final boolean showDoubleConfirm;

    public CtaAndLoaderRecyclerModel(String orderId, boolean showDoubleConfirm) {
        this.orderId = orderId;
        this.viewType = 2404;
        this.showDoubleConfirm = showDoubleConfirm;
    }


    @Override
    public final int getViewType() {
        return viewType;
    }
}
