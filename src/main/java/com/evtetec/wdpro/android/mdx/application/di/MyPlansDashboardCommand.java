/*
 * Loads the plans section's content by handing the section's DashboardConfig straight to
 * DashboardManager.retrieveMyPlans; how and when data reaches the section's listener is up to the
 * manager.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardCommand;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardConfig;
import com.evtetec.wdpro.android.mdx.dashboard.manager.DashboardManager;

final class MyPlansDashboardCommand implements DashboardCommand {

    final DashboardModule dashboardModule;
    final DashboardManager dashboardManager;
    final Context context;

    MyPlansDashboardCommand(final DashboardModule dashboardModule,
                            final DashboardManager dashboardManager,
                            final Context context) {
        this.dashboardModule = dashboardModule;
        this.dashboardManager = dashboardManager;
        this.context = context;
    }

    @Override
    public void retrieveInfo(final DashboardConfig config) {
        dashboardManager.retrieveMyPlans(config);
    }

    @Override
    public String getErrorMessage() {
        // The error text is read from a string resource on each call, through the Context given at
        // construction.
        return context.getString(R.string.my_dashbord_book_park);
    }
}
