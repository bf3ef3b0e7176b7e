package com.evtetec.wdpro.my_plans_ui.model;

import com.google.common.base.Objects;

import java.util.Arrays;
import java.util.Date;

/**
 * Resort item keyed by a specific date rather than by its start date.
 */
public final class UITruncatedResortItem extends UIResortItem {

    /**
     * Grouping key used by DateKeyFunction in place of startDate. It must be set after
     * TruncatedResortItemFunction runs.
     */
    public Date date;

    @Override
    public int getViewType() {
        return 5009;
    }


    @Override
    public boolean equals(Object object) {
        // Adds date to the resort comparison. The same-class check in the base makes the cast
        // hold.
        return super.equals(object) && Objects.equal(date, ((UITruncatedResortItem) object).date);
    }

    @Override
    public int hashCode() {
        return super.hashCode() + Arrays.hashCode(new Object[]{date});
    }
}
