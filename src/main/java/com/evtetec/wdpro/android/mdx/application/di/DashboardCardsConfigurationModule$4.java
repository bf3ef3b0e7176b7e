package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;

final class DashboardCardsConfigurationModule$4 implements RecyclerViewAnalyticsModelProvider {
    final DashboardCardsConfigurationModule this$0;
    final DashboardLinkCategoryProvider val$dashboardLinkCategoryProvider;

    DashboardCardsConfigurationModule$4(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.this$0 = dashboardCardsConfigurationModule;
        this.val$dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public final AnalyticsModel getCardAnalyticsModel(RecyclerViewType recyclerViewType) {
        // Sends the same action as $5 but without an S.list1 entry. The two are told apart only by
        // whether that entry is present.
        return DashboardAnalyticsModel.create(this.val$dashboardLinkCategoryProvider).withAction("PhotoExperienceCardTap").build();
    }
}
