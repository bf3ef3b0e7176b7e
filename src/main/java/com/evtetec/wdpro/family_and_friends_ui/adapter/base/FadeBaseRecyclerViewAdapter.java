package com.evtetec.wdpro.family_and_friends_ui.adapter.base;

import com.evtetec.wdpro.commons.adapter.BaseRecyclerViewAdapter;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.family_and_friends_ui.ui.view.FadeRecyclerViewType;

/**
 * Base adapter for the family and friends UI related recycler view adapters.
 * This contains a {@link #changeFadeOutAllExcept(boolean fade, RecyclerViewType type)} method to toggle the fade of all {@link FadeRecyclerViewType} views
 */
public class FadeBaseRecyclerViewAdapter extends BaseRecyclerViewAdapter {

    protected static final int FIRST_POSITION = 0;

    /**
     * Will change (fadeIn/fadeOut) appearance of all view except the one passed in as a parameter
     *
     * @param fade       the boolean to determine whether this view will be faded
     * @param exceptType the type that will not be changed
     */
    public final void changeFadeOutAllExcept(boolean fade, RecyclerViewType exceptType) {
        // Items that are not FadeRecyclerViewType are skipped. exceptType is matched by reference,
        // so an equal but distinct instance still changes.
        for (RecyclerViewType rType : items) {
            if (rType instanceof FadeRecyclerViewType && rType != exceptType) {
                ((FadeRecyclerViewType) rType).setFade(fade);
            }
        }

        // The whole list is refreshed because any position may have changed; an empty list
        // notifies zero items.
        notifyItemRangeChanged(FIRST_POSITION, items.size());
    }
}
