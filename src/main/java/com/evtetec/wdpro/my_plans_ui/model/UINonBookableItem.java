/*
 * Card model for non-bookable itinerary entries, reporting view type 5004 and commitment level 3
 * in place of the base 5.
 */
package com.evtetec.wdpro.my_plans_ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class UINonBookableItem extends UIItineraryItem implements RecyclerViewType{
    private static final int NON_BOOKABLE_COMMITMENT_LEVEL = 3;

    @Override
    public int getViewType() {
        return 5004;
    }

    @Override
    public int getCommitmentLevel() {
        return NON_BOOKABLE_COMMITMENT_LEVEL;
    }
}
