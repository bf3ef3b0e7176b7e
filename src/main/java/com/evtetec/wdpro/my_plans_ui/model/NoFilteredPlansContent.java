package com.evtetec.wdpro.my_plans_ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * No Plans reservations for the specified filter
 */
public final class NoFilteredPlansContent implements RecyclerViewType {
    @Override
    public int getViewType() {
        // This id must stay distinct from the other view types in the list.
        return 6001;
    }
}
