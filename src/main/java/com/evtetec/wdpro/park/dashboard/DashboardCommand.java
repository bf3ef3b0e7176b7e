package com.evtetec.wdpro.park.dashboard;

import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;

/**
 * Command design pattern used to retrieve information to be displayed on the Dashboard.
 */
public interface DashboardCommand {

    /**
     * Retrieves information to be displayed in a section of the Dashboard.
     *
     * @param dashboardSectionConfiguration the section the information is for
     */
    void retrieveInfo(DashboardSectionConfiguration dashboardSectionConfiguration);

    /**
     * Gets the error message to be displayed if the request to retrieve data fails.
     *
     * @return the error message, null to display the generic one
     */
    String getErrorMessage();
}
