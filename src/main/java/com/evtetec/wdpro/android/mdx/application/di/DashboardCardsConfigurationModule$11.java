package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.my_plans_ui.model.UIFastPassItem;
import com.evtetec.wdpro.support.recyclerview.RecyclerViewNavigationEntryProvider;

final class DashboardCardsConfigurationModule$11 implements RecyclerViewNavigationEntryProvider {
    final DashboardCardsConfigurationModule this$0;
    final Context val$context;

    DashboardCardsConfigurationModule$11(DashboardCardsConfigurationModule dashboardCardsConfigurationModule, Context context) {
        this.this$0 = dashboardCardsConfigurationModule;
        this.val$context = context;
    }

    @Override
    public final NavigationEntry getNavigationEntry(RecyclerViewType recyclerViewType) {
        // The card must be a UIFastPassItem. The id trimming and the subtype check happen in
        // createFastPassNavigationBuilder.
        return DashboardCardsConfigurationModule.createFastPassNavigationBuilder((UIFastPassItem) recyclerViewType, this.val$context).build();
    }
}
