/*
 * Card model for personal schedule entries, view type 5005, that adds a free-text description to
 * the base equality and hash.
 */
package com.evtetec.wdpro.my_plans_ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.google.common.base.Objects;

import java.util.Arrays;

public final class UIPersonalScheduleItem extends UIItineraryItem implements RecyclerViewType {
    /**
     * Package-private and copied from the source item's description by the transformer.
     */
    String description;

    @Override public int getViewType() {
        return 5005;
    }

    @Override
    public boolean equals(Object object) {
        // Casting is only reached after super.equals has confirmed both objects share this exact
        // class.
        return super.equals(object) && Objects.equal(description, ((UIPersonalScheduleItem)object).description);
    }

    @Override
    public int hashCode() {
        return super.hashCode() +
                Arrays.hashCode(new Object[]{
                        description
                });
    }
}
