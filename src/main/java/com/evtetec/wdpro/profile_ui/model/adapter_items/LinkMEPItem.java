package com.evtetec.wdpro.profile_ui.model.adapter_items;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * The "link a pass" row of the memberships and passes list. Once a pass is linked the row is shown
 * disabled.
 */
public final class LinkMEPItem implements RecyclerViewType {

    public boolean mepLinked;

    public LinkMEPItem(boolean mepLinked) {
        this.mepLinked = mepLinked;
    }

    @Override
    public int getViewType() {
        // view type of the link MEP delegate adapter
        return 11;
    }
}
