/*
 * Declares the two dashboard loading calls, one for plans and one for photo cards, each marked as
 * a UI event and driven by a DashboardConfig.
 */
package com.evtetec.wdpro.android.mdx.dashboard.manager;

import com.evtetec.wdpro.android.mdx.dashboard.DashboardConfig;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

public interface DashboardManager {
    @UIEvent
    void retrieveMyPlans(DashboardConfig dashboardConfig);

    @UIEvent
    void retrievePhotoPass(DashboardConfig dashboardConfig);
}
