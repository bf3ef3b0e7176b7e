package com.evtetec.wdpro.android.mdx.dashboard;

/**
 * Command design pattern used to retrieve information to be displayed on the Dashboard.
 */
public interface DashboardCommand {
    /**
     * Retrieves information to be displayed on the Dashboard.
     * @param dashboard instance created by the client that implements the {@link DashboardConfig} interface.
     */
    void retrieveInfo(DashboardConfig dashboard);

    /**
     * Gets the error message to be displayed if the request to retrieve data fails.
     * @return the generic error message to be displayed.
     */
    String getErrorMessage();
}
