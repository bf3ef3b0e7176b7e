package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.android.mdx.dashboard.model.MerchandiseCardItem;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;
import com.google.common.collect.Maps;

final class DashboardCardsConfigurationModule$9 implements RecyclerViewAnalyticsModelProvider {
    final DashboardCardsConfigurationModule this$0;
    final DashboardLinkCategoryProvider val$dashboardLinkCategoryProvider;

    DashboardCardsConfigurationModule$9(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.this$0 = dashboardCardsConfigurationModule;
        this.val$dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public final AnalyticsModel getCardAnalyticsModel(RecyclerViewType recyclerViewType) {
        // The card must be a MerchandiseCardItem. Its assetName is sent as the assetid context
        // entry, with no S.list1 entry.
        return DashboardAnalyticsModel.create(this.val$dashboardLinkCategoryProvider).withAction("ShopTileTap").withContextEntries(Maps.immutableEntry("assetid", ((MerchandiseCardItem) recyclerViewType).assetName)).build();
    }
}
