package com.evtetec.wdpro.profile_ui.model.adapter_items;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * The PIN row kept below the payment cards.
 */
public final class ResetPinItem implements RecyclerViewType {

    public boolean pinSet;

    @Override
    public int getViewType() {
        // view type of the reset PIN delegate adapter
        return 8;
    }
}
