/*
 * Header item for the duplicated-guests list, giving view type 5 and the string resource for its
 * title.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import com.evtetec.wdpro.reservations_linking_ui.R;

final class DuplicatedGuestsHeaderViewType implements HeaderDescriptionViewType {
    @Override
    public int getViewType() {
        return 5;
    }

    @Override
    public int getTitleResourceId() {
        return R.string.guest_to_be_added_duplicated_list_friends;
    }
}
