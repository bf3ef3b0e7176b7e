package com.evtetec.wdpro.android.mdx.business.magicband;

import java.util.List;

/**
 * Represents the overall order related information of MagicBands once ordered at demand.
 *
 */
public final class MagicBandOrder {

    /**
     * Holds the list of Entries; each item can be turned into one MagicBandOrder.
     */
    static final class MBXBandIdItem {

        List<Entries> entries;
    }

    static final class Entries {

        String requestStatus;
        String customizationSelectionId;
        String customizationEndDateTime;
    }

    public final String mState;

    private final String mCustomizationSelectionId;

    private final String mCustomizationEndDate;

    /**
     * Copies the three fields from one Entries item. A null orderEntry throws
     * NullPointerException, and null fields stay null.
     */
    public MagicBandOrder(Entries orderEntry) {
        this.mState = orderEntry.requestStatus;
        this.mCustomizationSelectionId = orderEntry.customizationSelectionId;
        this.mCustomizationEndDate = orderEntry.customizationEndDateTime;
    }

    /**
     * @return the request status of the order, such as "customization"
     */
    public String getState() {
        return mState;
    }
}
