package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.model.UINonBookableItem;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

final class DashboardCardsConfigurationModule$2 implements RecyclerViewNavigationEntryProvider {
    final DashboardCardsConfigurationModule this$0;
    final Context val$context;

    DashboardCardsConfigurationModule$2(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, Context context) {
        this.this$0 = dashboardCardsConfigurationModule;
        this.val$context = context;
    }

    @Override
    public final NavigationEntry getNavigationEntry(RecyclerViewType recyclerViewType) {
        // The card must be a UINonBookableItem. The built entry carries the code set in
        // createNonBookableNavigationBuilder.
        return DashboardCardsConfigurationModule.createNonBookableNavigationBuilder((UINonBookableItem) recyclerViewType, this.val$context).build();
    }
}
