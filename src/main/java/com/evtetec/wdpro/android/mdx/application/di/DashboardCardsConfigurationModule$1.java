package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.model.UIDiningItem;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

final class DashboardCardsConfigurationModule$1 implements RecyclerViewNavigationEntryProvider {
    final DashboardCardsConfigurationModule this$0;
    final Context val$context;

    DashboardCardsConfigurationModule$1(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, Context context) {
        this.this$0 = dashboardCardsConfigurationModule;
        this.val$context = context;
    }

    @Override
    public final NavigationEntry getNavigationEntry(RecyclerViewType recyclerViewType) {
        // The card passed in must be a UIDiningItem. The builder is built at once, so nothing can
        // change its animation afterwards.
        return DashboardCardsConfigurationModule.createDiningNavigationBuilder((UIDiningItem) recyclerViewType, this.val$context).build();
    }
}
