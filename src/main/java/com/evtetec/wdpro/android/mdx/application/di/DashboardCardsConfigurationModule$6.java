package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.analytics.AnalyticsModel;
import com.evtetec.wdpro.android.mdx.dashboard.model.OrderCardItem;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.park.dashboard.models.DashboardAnalyticsModel;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewAnalyticsModelProvider;
import com.google.common.collect.Maps;

final class DashboardCardsConfigurationModule$6 implements RecyclerViewAnalyticsModelProvider {
    final DashboardCardsConfigurationModule this$0;
    final DashboardLinkCategoryProvider val$dashboardLinkCategoryProvider;

    DashboardCardsConfigurationModule$6(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.this$0 = dashboardCardsConfigurationModule;
        this.val$dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public final AnalyticsModel getCardAnalyticsModel(RecyclerViewType recyclerViewType) {
        String str;
        // States outside 1 to 3 give an empty suffix, so the action is just "MobileOrderTap_".
        // State 3 gives "MobileOrderTap_Ready".
        int state = ((OrderCardItem) recyclerViewType).getState();
        switch (state) {
            case 1:
                str = "Ordered";
                break;
            case 2:
                str = "Preparing";
                break;
            case 3:
                str = "Ready";
                break;
            default:
                str = "";
                break;
        }
        // link.category is set explicitly to "Dashboard" here. The restaurant entry takes the
        // card's name as is.
        return DashboardAnalyticsModel.create(this.val$dashboardLinkCategoryProvider).withAction(new StringBuilder("MobileOrderTap_").append(str).toString()).withContextEntries(Maps.immutableEntry("restaurant", ((OrderCardItem) recyclerViewType).getName()), Maps.immutableEntry("link.category", "Dashboard")).build();
    }
}
