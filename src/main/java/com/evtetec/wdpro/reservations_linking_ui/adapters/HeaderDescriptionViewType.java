package com.evtetec.wdpro.reservations_linking_ui.adapters;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public interface HeaderDescriptionViewType extends RecyclerViewType  {
    /**
     * Returned by getTitleResourceId when there is no title; the adapter then hides the title
     * view.
     */
    int NO_RESOURCE = -1;

    /**
     * title of the header as a string resource
     * @return string resource id for the header title, or NO_RESOURCE
     */
    public int getTitleResourceId();
}
