package com.evtetec.wdpro.park.dashboard.models;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * Header row of the signed in dashboard with the guest's name and the link to the profile; the
 * name is read from the signed in user when the row is bound.
 */
public final class ProfileInfoItem implements RecyclerViewType {

    @Override
    public int getViewType() {
        return 15011;
    }
}
