package com.evtetec.wdpro.android.mdx.application.di;

import android.content.Context;

import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManager;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.DashboardCommand;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;

/**
 * This is the photo pass section command. Retrieval is forwarded to the dashboard manager together
 * with the section configuration passed in.
 */
final class DashboardSectionsConfigurationModule$1 implements DashboardCommand {
   final DashboardSectionsConfigurationModule module;
   final MDXDashboardManager dashboardManager;
   final Context context;

   DashboardSectionsConfigurationModule$1(DashboardSectionsConfigurationModule module, MDXDashboardManager dashboardManager,
         Context context) {
      this.module = module;
      this.dashboardManager = dashboardManager;
      this.context = context;
   }

   @Override
   public final void retrieveInfo(DashboardSectionConfiguration dashboardSectionConfiguration) {
      this.dashboardManager.retrievePhotoPass(dashboardSectionConfiguration);
   }

   @Override
   public final String getErrorMessage() {
      // The message is resolved on each call, so it follows the Context's current resources.
      return this.context.getString(R.string.dashboard_my_photos_error);
   }
}
