package com.evtetec.wdpro.android.mdx.application.di;

import com.evtetec.wdpro.android.mdx.dashboard.manager.MDXDashboardManager;
import com.evtetec.wdpro.park.dashboard.DashboardCommand;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;

/**
 * This is the merchandise section command. Retrieval is forwarded to the dashboard manager with
 * the given section configuration.
 */
final class DashboardSectionsConfigurationModule$2 implements DashboardCommand {
   final MDXDashboardManager dashboardManager;

   DashboardSectionsConfigurationModule$2(MDXDashboardManager dashboardManager) {
      this.dashboardManager = dashboardManager;
   }

   @Override
   public final void retrieveInfo(DashboardSectionConfiguration dashboardSectionConfiguration) {
      this.dashboardManager.retrieveMyMerchandise(dashboardSectionConfiguration);
   }

   @Override
   public final String getErrorMessage() {
      // This section has no error message, so callers of getErrorMessage must accept null.
      return null;
   }
}
