/*
 * Header item for a duplicated guest to be added: view type 6, titled with the
 * guest_to_be_added_duplicated string.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import com.evtetec.wdpro.reservations_linking_ui.R;

final class GuestToBeAddedViewType implements HeaderDescriptionViewType {

    @Override
    public final int getViewType() {
        return 6;
    }

    @Override
    public final int getTitleResourceId() {
        return R.string.guest_to_be_added_duplicated;
    }

}
