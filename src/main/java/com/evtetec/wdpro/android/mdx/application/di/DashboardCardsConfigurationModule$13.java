package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;
import com.google.common.collect.Maps;

final class DashboardCardsConfigurationModule$13 implements RecyclerViewAnalyticsModelProvider {
    final DashboardCardsConfigurationModule this$0;
    final DashboardLinkCategoryProvider val$dashboardLinkCategoryProvider;

    DashboardCardsConfigurationModule$13(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.this$0 = dashboardCardsConfigurationModule;
        this.val$dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public final AnalyticsModel getCardAnalyticsModel(RecyclerViewType recyclerViewType) {
        // Tagged "myplans" under S.list1, the same context entry $3 uses. Only the action name
        // tells these taps apart, and the tapped card is not read.
        return DashboardAnalyticsModel.create(this.val$dashboardLinkCategoryProvider).withAction("UpNextCardTap").withContextEntries(Maps.immutableEntry("S.list1", "myplans")).build();
    }
}
