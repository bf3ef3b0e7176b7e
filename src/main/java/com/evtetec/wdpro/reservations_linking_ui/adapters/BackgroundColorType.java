/*
 * A row marker that only reports view type 2, which is the key for the background-color delegate.
 */
package com.evtetec.wdpro.reservations_linking_ui.adapters;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

final class BackgroundColorType implements RecyclerViewType {

    /**
     * background color.
     */
    private static final int BACKGROUND_TYPE = 2;

    @Override
    public int getViewType() {
        return BACKGROUND_TYPE;
    }
}
