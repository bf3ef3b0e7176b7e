package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardCommand;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardConfig;
import com.evtetec.wdpro.android.mdx.dashboard.model.MerchandiseCardItem;
import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

import java.util.ArrayList;
import java.util.List;

final class MerchandiseDashboardCommand implements DashboardCommand {

    final DashboardModule dashboardModule;
    final Context context;

    MerchandiseDashboardCommand(final DashboardModule dashboardModule,
                                final Context context) {
        this.dashboardModule = dashboardModule;
        this.context = context;
    }

    @Override
    public void retrieveInfo(final DashboardConfig dashboardConfig) {
        // There is no remote call here. The listener always receives exactly one card, built
        // synchronously from two string resources, within this call. It has no image, shop asset
        // or animation.
        List<RecyclerViewType> imageCardItems = new ArrayList<>();
        imageCardItems.add(new MerchandiseCardItem(context.getResources().getString(R.string.my_dashbord_buy_merchandise_sting),
                context.getResources().getString(R.string.my_dashbord_buy_merchandise_second_sting), null, null, null));
        dashboardConfig.getListener().onLoadData(dashboardConfig, imageCardItems);
    }

    @Override
    public String getErrorMessage() {
        // This command has no error message, so callers of getErrorMessage must accept null.
        return null;
    }
}
