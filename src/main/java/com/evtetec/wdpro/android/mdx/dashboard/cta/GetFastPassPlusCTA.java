/*
 * A singleton dashboard call-to-action that inherits its navigation behavior from GetFastPassCTA
 * and overrides only the icon and label resources.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.park.R;
import com.evtetec.wdpro.park.dashboard.ctas.GetFastPassCTA;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class GetFastPassPlusCTA extends GetFastPassCTA {

    @Override
    public final int iconResource() {
        return R.drawable.cta_get_fast_pass;
    }

    @Override
    public final int textResource() {
        return R.string.cta_get_fast_pass_plus;
    }

    @Inject
    public GetFastPassPlusCTA(FastPassNavigationEntry fastPassNavigationEntry, AnalyticsHelper analyticsHelper, DashboardLinkCategoryProvider dashboardLinkCategoryProvider) {
        // Unlike BuyMemoryMakerCTA's parent, this parent takes analytics before the link category
        // provider, so the arguments keep that order.
        super(fastPassNavigationEntry, analyticsHelper, dashboardLinkCategoryProvider);
    }

}
