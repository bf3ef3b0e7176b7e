/*
 * Supplies the title and description string resources for a canceled-guest header, with view type
 * 10031. HeaderDescriptionAdapter shows both texts because neither is NONE_RESOURCE.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import com.evtetec.wdpro.my_plans_ui.R;

public final class GuestCanceledHeaderViewType implements HeaderDescriptionViewType {

    @Override
    public int getTitleResourceId() {
        return R.string.fp_guest_canceled_title;
    }

    @Override
    public int getDescriptionResourceId() {
        return R.string.fp_guest_canceled_description;
    }

    @Override
    public int getViewType() {
        return 10031;
    }
}
