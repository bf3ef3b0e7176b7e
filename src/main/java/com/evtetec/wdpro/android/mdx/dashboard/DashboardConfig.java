package com.evtetec.wdpro.android.mdx.dashboard;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

import java.util.List;

/**
 * Interface in charge of storing the information needed to render a single Dashboard. Access to interaction points
 * is provided through the following methods:
 *
 * <ul>
 *  <li>{@link DashboardConfig#getCommand() getCommand}, which returns a {@link DashboardCommand DashboardCommand} to
 *  be executed by clients to retrieve the Dashboard's data.
 *  <li>{@link DashboardConfig#setListener(DashboardConfig.DashboardConfigListener) setListener}, which allows
 *  subscribing to the {@link DashboardConfig.DashboardConfigListener DashboardConfigListener} to receive the
 *  responses.
 * </ul>
 */
public interface DashboardConfig {
    String PAGE_NAME = "Dashboard";

    /**
     * These rows are shown first, before any data arrives from the command.
     * DashboardConfigViewModel returns them as the initial rows.
     */
    List<RecyclerViewType> getRows();

    /**
     * This may return null. The view model then treats the config as static and never loads data.
     */
    DashboardCommand getCommand();

    /**
     * Registers the listener that receives onLoadData or onLoadDataException for this config.
     * DashboardSection keeps only one listener, so a later call replaces it.
     */
    void setListener(DashboardConfig.DashboardConfigListener listener);

    DashboardConfig.DashboardConfigListener getListener();

    /**
     * Provides the AnalyticsId for this {@link DashboardConfig}.
     *
     * @return The analytics id of this {@link DashboardConfig}.
     */
    String getAnalyticsId();

    /**
     * Callbacks triggered upon actual retrieving info (data or error exception) from the {@link DashboardCommand}.
     */
    public interface DashboardConfigListener {
        /**
         * Informs that the data requested to be displayed on the Dashboard has been loaded, so that the clients can stop
         * any loading views.
         * @param dashboardConfig the instance that informs the event of a loaded data.
         * @param data the data affecting the rows to be displayed on the Dashboard.
         *
         * @see DashboardConfig#getRows()
         * @see DashboardCommand#retrieveInfo(DashboardConfig)
         */
        void onLoadData(DashboardConfig dashboardConfig, List<RecyclerViewType> data);

        /**
         * Informs that any exception has happened and data can not be displayed on the Dashboard, so that the clients
         * can stop any loading views and/or show any silent error.
         * @param dashboardConfig the instance that informs the event of an exception on the data requested.
         */
        void onLoadDataException(DashboardConfig dashboardConfig);
    }
}
