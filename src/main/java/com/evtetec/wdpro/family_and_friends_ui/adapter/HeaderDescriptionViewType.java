package com.evtetec.wdpro.family_and_friends_ui.adapter;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

/**
 * A {@link RecyclerViewType} that can be used with {@link HeaderDescriptionAdapter}
 */
public interface HeaderDescriptionViewType extends RecyclerViewType {

    /**
     * Returned in place of a resource id to hide the title or the description.
     */
    int NONE_RESOURCE = -1;

    int getTitleResourceId();

    int getDescriptionResourceId();
}
