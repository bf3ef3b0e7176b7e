/*
 * Dashboard call-to-action that supplies a photo-linking icon and label. When asked for its
 * destination, it reports an analytics action and then returns the entry from the injected
 * LinkPhotosNavigationEntry. The actual destination depends on whichever implementation of the
 * nested interface is bound at injection time.
 */
package com.evtetec.wdpro.park.dashboard.ctas;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.support.views.CallToAction;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class LinkPhotosCTA extends CallToAction {

    private final LinkPhotosNavigationEntry navigationEntry;
    private final AnalyticsHelper analyticsHelper;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    @Inject
    LinkPhotosCTA(LinkPhotosNavigationEntry navigationEntry, AnalyticsHelper analyticsHelper,
        DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.navigationEntry = navigationEntry;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public int iconResource() {
        return R.drawable.photopass_code_icon;
    }

    @Override
    public int textResource() {
        return R.string.dashboard_cta_link_photos;
    }

    @Override
    public NavigationEntry getNavigationEntry() {
        // Tracking runs on every call, so each read of the entry counts as one "LinkPP" action.
        // Request the entry only when the link is actually followed.
        analyticsHelper.trackAction("LinkPP", dashboardLinkCategoryProvider.getLinkCategory());
        return navigationEntry.getNavigationEntry();
    }

    public interface LinkPhotosNavigationEntry {
        NavigationEntry getNavigationEntry();
    }
}
