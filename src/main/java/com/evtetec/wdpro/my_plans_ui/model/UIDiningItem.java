/*
 * Dining itinerary row that adds a meal period to UIItineraryItem. It counts that period in equals
 * and hashCode, and reports view type 5002 and commitment level 2.
 */
package com.evtetec.wdpro.my_plans_ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.google.common.base.Objects;

import java.util.Arrays;

public final class UIDiningItem extends UIItineraryItem implements RecyclerViewType {
    private static final int DINING_COMMITMENT_LEVEL = 2;
    public String mealPeriod;

    @Override
    public int getViewType() {
        return 5002;
    }

    @Override
    public boolean equals(Object obj) {
        // super.equals must pass before the cast. Objects.equal treats two null meal periods as
        // equal.
        return super.equals(obj) && Objects.equal(mealPeriod, ((UIDiningItem) obj).mealPeriod);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode on one element gives 31 plus that element's hash, so a null meal period
        // adds 31.
        return super.hashCode() + Arrays.hashCode(new Object[]{mealPeriod});
    }

    @Override
    public int getCommitmentLevel() {
        return DINING_COMMITMENT_LEVEL;
    }
}
