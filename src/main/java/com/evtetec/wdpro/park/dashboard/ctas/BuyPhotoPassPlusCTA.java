/*
 * Call to action whose icon and label are fixed resources and whose destination comes from an
 * injected BuyPhotoPassPlusNavigationEntry. Each call to getNavigationEntry first records the
 * "BuyMM" analytics action under the dashboard's current link category, so one action is logged
 * per lookup, whether or not navigation follows.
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
 * {@link CallToAction} for buying PhotoPass Plus (aka Memory Maker).
 *
 */
@Singleton
public class BuyPhotoPassPlusCTA extends CallToAction {

    private final BuyPhotoPassPlusNavigationEntry buyPhotoPassPlusNavigationEntry;
    private final AnalyticsHelper analyticsHelper;
    private final DashboardLinkCategoryProvider dashboardLinkCategoryProvider;

    @Inject
    public BuyPhotoPassPlusCTA(BuyPhotoPassPlusNavigationEntry buyPhotoPassPlusNavigationEntry,
            DashboardLinkCategoryProvider dashboardLinkCategoryProvider, AnalyticsHelper analyticsHelper) {
        this.buyPhotoPassPlusNavigationEntry = buyPhotoPassPlusNavigationEntry;
        this.analyticsHelper = analyticsHelper;
        this.dashboardLinkCategoryProvider = dashboardLinkCategoryProvider;
    }

    @Override
    public final int iconResource() {
        // iconResource and getNavigationEntry are final but textResource is not, so of these three
        // a subclass can replace only the label.
        return R.drawable.ic_cta_memory_maker;
    }

    @Override
    public int textResource() {
        return R.string.dashboard_cta_buy_photo_pass_plus;
    }

    @Override
    public final NavigationEntry getNavigationEntry() {

        // The link category is read at call time, so the action is filed under whatever category
        // the provider reports at that moment.
        analyticsHelper.trackAction("BuyMM", dashboardLinkCategoryProvider.getLinkCategory());

        return buyPhotoPassPlusNavigationEntry.getNavigationEntry();
    }

    /**
     * {@link NavigationEntry} for buying PhotoPass.
     *
     */
    public interface BuyPhotoPassPlusNavigationEntry {
        NavigationEntry getNavigationEntry();
    }
}
