package com.evtetec.wdpro.profile_ui.model.adapter_items;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * One affiliation row of the memberships and passes list: whose pass it is and what it is.
 */
public final class MembershipsAndPassesItem implements RecyclerViewType {

    public final String ownerName;
    public final String avatarUrl;
    public final String passName;
    public final String validityEndDate;

    public MembershipsAndPassesItem(String ownerName, String avatarUrl, String passName, String validityEndDate) {
        this.ownerName = ownerName;
        this.avatarUrl = avatarUrl;
        this.passName = passName;
        this.validityEndDate = validityEndDate;
    }

    @Override
    public int getViewType() {
        // view type of the affiliation row delegate adapter
        return 5;
    }
}
