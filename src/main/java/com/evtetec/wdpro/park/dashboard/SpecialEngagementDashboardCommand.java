/*
 * Dashboard command whose retrieveInfo hands the section configuration straight to
 * DashboardManager.retrieveSpecialEngagement, which does the loading and delivers the result.
 */
package com.evtetec.wdpro.park.dashboard;

import com.evtetec.wdpro.park.dashboard.manager.DashboardManager;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;

/**
 * Special engagement command.
 */
public final class SpecialEngagementDashboardCommand implements DashboardCommand {

    private final DashboardManager dashboardManager;

    /**
     * Constructor.
     *
     * @param dashboardManager
     *         the dashboard manager
     */
    public SpecialEngagementDashboardCommand(final DashboardManager dashboardManager) {
        this.dashboardManager = dashboardManager;
    }

    @Override
    public void retrieveInfo(final DashboardSectionConfiguration dashboardSectionConfiguration) {

        dashboardManager.retrieveSpecialEngagement(dashboardSectionConfiguration);
    }

    @Override
    public String getErrorMessage() {
        // Returns null, so this command supplies no error message for its section.
        return null;
    }

}
