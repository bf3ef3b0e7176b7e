/*
 * FastPass itinerary row that keeps a string sub type. The sub type is counted in equals and
 * hashCode, and the row reports view type 5003 and commitment level 1.
 */
package com.evtetec.wdpro.my_plans_ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.google.common.base.Objects;

import java.util.Arrays;

public class UIFastPassItem extends UIItineraryItem implements RecyclerViewType {
    private static final int FASTPASS_STANDARD_COMMITMENT_LEVEL = 1;
    protected String subType;

    @Override
    public int getViewType() {
        return 5003;
    }

    /**
     * subType is a plain String, so nothing here limits it to these constant names.
     */
    public enum FastPassSubType {
        NON_STANDARD,
        STANDARD,
        DAS
    }

    /**
     * Final, so subclasses inherit but cannot override how the sub type is stored.
     */
    public final void setSubType(String subType) {
        this.subType = subType;
    }

    @Override
    public boolean equals(Object obj) {
        return (super.equals(obj) && Objects.equal(subType, ((UIFastPassItem) obj).subType));
    }

    @Override
    public int hashCode() {
        // Adds 31 plus the sub type's hash to the parent hash, for example 31 when subType is
        // null.
        return super.hashCode() + Arrays.hashCode(new Object[]{subType});
    }

    @Override
    public int getCommitmentLevel() {
        return FASTPASS_STANDARD_COMMITMENT_LEVEL;
    }
}
