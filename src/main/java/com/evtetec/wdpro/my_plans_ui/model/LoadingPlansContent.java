package com.evtetec.wdpro.my_plans_ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * Loading State to be shown while we wait for data in our RecyclerView Adapters.
 */

public final class LoadingPlansContent implements RecyclerViewType {

    /**
     * Adapters use this view type to pick the loading row, so it must differ from every other view
     * type.
     */
    @Override
    public int getViewType() {
        return 5007;
    }
}
