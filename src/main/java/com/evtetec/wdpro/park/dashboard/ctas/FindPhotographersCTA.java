/*
 * Call to action for finding photographers, with a fixed icon and label and a destination from the
 * injected FindPhotographersNavigationEntry. getNavigationEntry logs the "FindPhotographer" action
 * under the dashboard link category, then returns that entry.
 */
package com.evtetec.wdpro.park.dashboard.ctas;

import com.evtetec.wdpro.aligator.NavigationEntry;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;
import com.evtetec.wdpro.support.views.CallToAction;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * <p>
 * This {@link CallToAction} navigates to finding photographers.
 * </p>
 *
 *
 */
@Singleton
public final class FindPhotographersCTA extends CallToAction {

    /**
     * Supplies the destination; this CTA only forwards whatever entry the implementation returns.
     */
    public interface FindPhotographersNavigationEntry {
        NavigationEntry getNavigationEntry();
    }

    private final FindPhotographersNavigationEntry navigationEntry;
    private final AnalyticsHelper analyticsHelper;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    /**
     * The constructor is package-private, so code outside this package cannot call it and gets the
     * CTA through injection.
     */
    @Inject
    FindPhotographersCTA(FindPhotographersNavigationEntry navigationEntry, AnalyticsHelper analyticsHelper,
            DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.navigationEntry = navigationEntry;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int iconResource() {
        return R.drawable.ic_cta_find_photographer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int textResource() {
        return R.string.dashboard_cta_find_photographers;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NavigationEntry getNavigationEntry() {

        // Tracking runs on every call and before the entry is fetched, so the action is recorded
        // even if the lookup that follows throws.
        analyticsHelper.trackAction("FindPhotographer", dashboardLinkCategoryProvider.getLinkCategory());

        return navigationEntry.getNavigationEntry();
    }
}
