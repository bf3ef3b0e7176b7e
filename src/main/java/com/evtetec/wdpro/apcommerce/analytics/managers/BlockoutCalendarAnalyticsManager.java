/*
 * Sends the blockout calendar's filter action, with the applied filter name and blockout link
 * category merged with the helper's default context.
 */
package com.evtetec.wdpro.apcommerce.analytics.managers;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.apcommerce.analytics.AnalyticsContextData;
import com.evtetec.wdpro.commons.BaseFragment;

public final class BlockoutCalendarAnalyticsManager extends AnalyticsManager {

    private static final String PRODUCT_TYPE = "Product Type:";

    public BlockoutCalendarAnalyticsManager(AnalyticsHelper analyticsHelper, BaseFragment fragment) {
        super(analyticsHelper, fragment);
    }

    public final void trackFilterAction(String appliedFilterName) {
        AnalyticsContextData.Builder builder = new AnalyticsContextData.Builder();
        // For a filter named X, the value becomes "Product Type:X" with no space; a null name
        // still yields "Product Type:null", so this entry is never skipped.
        builder.addEntry(AnalyticsContextData.FILTER_KEY, PRODUCT_TYPE + appliedFilterName);
        builder.addEntry(AnalyticsContextData.BLOCKOUT_CALENDAR_LINK_CATEGORY);
        builder.addEntries(analyticsHelper.getDefaultContext());
        analyticsHelper.trackAction("BlockoutDates_ApplyFilter", builder.buildMap());
    }

}
