/*
 * Loads the photos section's content, fetching through the DashboardManager only if PhotoPass was
 * enabled when the section was built.
 */
package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardCommand;
import com.evtetec.wdpro.android.mdx.dashboard.DashboardConfig;
import com.evtetec.wdpro.android.mdx.dashboard.manager.DashboardManager;

final class PhotoPassDashboardCommand implements DashboardCommand {

    final DashboardModule dashboardModule;
    final DashboardManager dashboardManager;
    final Context context;
    final boolean enablePhotopass;

    PhotoPassDashboardCommand(final DashboardModule dashboardModule,
                              final boolean enablePhotopass,
                              final DashboardManager dashboardManager,
                              final Context context) {
        this.dashboardModule = dashboardModule;
        this.enablePhotopass = enablePhotopass;
        this.dashboardManager = dashboardManager;
        this.context = context;
    }

    @Override
    public void retrieveInfo(final DashboardConfig dashboardConfig) {
        if (enablePhotopass) {
            dashboardManager.retrievePhotoPass(dashboardConfig);
        } else {
            // With PhotoPass off, the listener is answered at once, inside this call, with null in
            // place of a list, so the listener has to accept null data.
            dashboardConfig.getListener().onLoadData(dashboardConfig, null);
        }
    }

    @Override
    public String getErrorMessage() {
        // The same error text is returned whether or not PhotoPass is enabled.
        return context.getString(R.string.my_dashbord_sign_in_photos);
    }
}
