/*
 * Configuration for the truncated resort card adapter. It forwards both of its requests, the
 * analytics model and the navigation entry, to the two providers it was built with. The truncated
 * item is passed through unchanged, so those providers must handle UITruncatedResortItem values
 * themselves.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.my_plans_ui.adapter.TruncatedResortDelegateAdapter;
import com.evtetec.wdpro.my_plans_ui.model.UITruncatedResortItem;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

final class TruncatedResortConfiguration implements TruncatedResortDelegateAdapter.TruncatedResortDelegateAdapterConfiguration {
    private final RecyclerViewNavigationEntryProvider resortNavigationEntryProvider;

    private final RecyclerViewAnalyticsModelProvider
            recyclerViewAnalyticsModelProvider;

    /**
     * The constructor takes the analytics provider first and the navigation provider second, the
     * reverse of the field order, so callers must pass them in that order.
     */
    TruncatedResortConfiguration(RecyclerViewAnalyticsModelProvider resortDelegateAnalyticsModelProvider, RecyclerViewNavigationEntryProvider resortNavigationEntryProvider) {
        this.recyclerViewAnalyticsModelProvider = resortDelegateAnalyticsModelProvider;
        this.resortNavigationEntryProvider = resortNavigationEntryProvider;
    }

    @Override
    public AnalyticsModel getCardAnalyticsModel(UITruncatedResortItem uiTruncatedResortItem) {
        // There is no mapping or null check here: whatever the analytics provider returns,
        // including null, is returned unchanged.
        return recyclerViewAnalyticsModelProvider.getCardAnalyticsModel(uiTruncatedResortItem);
    }

    @Override
    public NavigationEntry getNavigationEntry(UITruncatedResortItem uiTruncatedResortItem) {
        // Navigation is passed straight through the same way, so the resort navigation provider
        // alone decides which entry the truncated card returns.
        return resortNavigationEntryProvider.getNavigationEntry(uiTruncatedResortItem);
    }

}
