/*
 * Two adapter row models: each property row carries its own view type, a title, an identifier and
 * the facility rows listed under it.
 */
package com.evtetec.wdpro.android.mdx.opp.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.facilityui.model.FinderItem;

/**
 * Wraps one finder item as a list row; every instance reports the same fixed view type.
 */
public final class FacilityRecyclerModel implements RecyclerViewType {

    public FinderItem finderItem;

    public FacilityRecyclerModel(final FinderItem finderItem) {
        this.finderItem = finderItem;
    }

    @Override
    public int getViewType() {
        return 16000;
    }

}
