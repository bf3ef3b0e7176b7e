/*
 * Declares the dashboard operations added on top of DashboardManager: building the PhotoPass and
 * merchandise card lists for a section configuration, and loading the guest's plans with an
 * optional cache bypass.
 */
package com.evtetec.wdpro.android.mdx.dashboard.manager;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.park.dashboard.manager.DashboardManager;
import com.evtetec.wdpro.park.dashboard.sections.DashboardSectionConfiguration;

public interface MDXDashboardManager extends DashboardManager {

    @UIEvent
    public DashboardCardsEvent retrievePhotoPass(final DashboardSectionConfiguration configuration);

    @UIEvent
    public DashboardCardsEvent retrieveMyMerchandise(final DashboardSectionConfiguration configuration);

    @UIEvent
    public MDXDashboardManagerImpl.RetrievePlansEvent retrieveMyPlans(final boolean refresh);

}
