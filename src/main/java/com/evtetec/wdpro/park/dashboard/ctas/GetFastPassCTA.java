/*
 * Call to action whose destination comes from the injected FastPassNavigationEntry, with fixed
 * icon and label resources. The class is open and its collaborators are protected. Subclasses can
 * change the icon or label, but not getNavigationEntry, which is final and always logs the
 * "GetFP+" action under the current link category before returning the entry.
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
 * The FastPass CTA navigates to the FastPass screen.
 * </p>
 * 
 *
 */
@Singleton
public class GetFastPassCTA extends CallToAction {

    /**
     * {@link NavigationEntry} for getting a FastPass.
     *
     */
    public interface FastPassNavigationEntry {
        NavigationEntry getNavigationEntry();
    }

    /**
     * These are protected so subclasses can reach the same collaborators. The final
     * getNavigationEntry still fixes how they are used to navigate.
     */
    protected final FastPassNavigationEntry fastPassNavigationEntry;
    protected final AnalyticsHelper analyticsHelper;
    protected final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    @Inject
    public GetFastPassCTA(FastPassNavigationEntry fastPassNavigationEntry, AnalyticsHelper analyticsHelper,
            DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        this.fastPassNavigationEntry = fastPassNavigationEntry;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int iconResource() {
        return R.drawable.ic_cta_get_fp;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int textResource() {
        return R.string.dashboard_cta_get_fast_pass;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final NavigationEntry getNavigationEntry() {

        // The action is logged on each call, before the entry is fetched, so repeated lookups
        // produce repeated analytics actions.
        analyticsHelper.trackAction("GetFP+", dashboardLinkCategoryProvider.getLinkCategory());

        return fastPassNavigationEntry.getNavigationEntry();
    }
}
