/*
 * Supplies only a title resource for the duplicated guest-to-be-added header, with view type
 * 10050. Its description is NONE_RESOURCE, so HeaderDescriptionAdapter hides it.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import com.evtetec.wdpro.my_plans_ui.R;

public final class GuestToBeAddedHeaderViewType implements HeaderDescriptionViewType {

    @Override
    public int getTitleResourceId() {
        return R.string.fp_guest_to_be_added_duplicated;
    }

    @Override
    public int getDescriptionResourceId() {
        return HeaderDescriptionViewType.NONE_RESOURCE;
    }

    @Override
    public int getViewType() {
        return 10050;
    }
}
