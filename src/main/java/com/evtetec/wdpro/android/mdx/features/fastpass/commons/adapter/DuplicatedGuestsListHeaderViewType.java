/*
 * Header row model with a fixed title resource, view-type id 10051 and -1 in place of a
 * description resource, the same no-description value MemberConflict.NONE uses.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.adapter;

import com.evtetec.wdpro.my_plans_ui.R;

public final class DuplicatedGuestsListHeaderViewType implements HeaderDescriptionViewType {

    public static final int VIEW_TYPE = 10051;

    @Override
    public final int getTitleResourceId() {
        return R.string.fp_guest_to_be_added_duplicated_list_friends;
    }

    @Override
    public final int getDescriptionResourceId() {
        return -1;
    }

    @Override
    public final int getViewType() {
        return VIEW_TYPE;
    }
}
