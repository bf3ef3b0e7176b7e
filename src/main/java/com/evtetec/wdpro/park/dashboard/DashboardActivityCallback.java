package com.evtetec.wdpro.park.dashboard;

/**
 * Communication channel between dashboard and activity to notify about UI events.
 */
public interface DashboardActivityCallback {

    /**
     * Called when the dashboard fragment view is created, to publish data for the activity to consume.
     *
     * @param dashboardAnchorPoint
     *         anchor point for dashboard
     */
    void onDashboardFragmentViewCreated(Float dashboardAnchorPoint);

    /**
     * Is the dashboard visible.
     *
     * @return true if visible, false otherwise
     */
    boolean isDashboardVisible();

    /**
     * Is on welcome screen.
     *
     * @return true if on welcome screen, false otherwise
     */
    boolean isOnWelcomeScreen();

    /**
     * Show avatar view.
     *
     * @param imgUrl url of image to show
     */
    void showAvatar(String imgUrl);

}
