package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;
import com.google.common.collect.Maps;

final class DashboardCardsConfigurationModule$5 implements RecyclerViewAnalyticsModelProvider {
    final DashboardCardsConfigurationModule this$0;
    final DashboardLinkCategoryProvider val$dashboardLinkCategoryProvider;

    DashboardCardsConfigurationModule$5(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.this$0 = dashboardCardsConfigurationModule;
        this.val$dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public final AnalyticsModel getCardAnalyticsModel(RecyclerViewType recyclerViewType) {
        return DashboardAnalyticsModel.create(this.val$dashboardLinkCategoryProvider).withAction("PhotoExperienceCardTap").withContextEntries(Maps.immutableEntry("S.list1", "MyPhotos")).build();
    }
}
