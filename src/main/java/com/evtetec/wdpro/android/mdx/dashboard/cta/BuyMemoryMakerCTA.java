/*
 * A dashboard call-to-action that keeps all the behavior of BuyPhotoPassPlusCTA and swaps in only
 * its own label text resource. Its three injected collaborators go unchanged to the parent
 * constructor.
 */
package com.evtetec.wdpro.android.mdx.dashboard.cta;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.R;
import com.evtetec.wdpro.park.dashboard.ctas.BuyPhotoPassPlusCTA;
import com.evtetec.wdpro.park.dashboard.utils.DashboardLinkCategoryProvider;

import javax.inject.Inject;

public final class BuyMemoryMakerCTA extends BuyPhotoPassPlusCTA {

    @Override
    public final int textResource() {
        return R.string.cta_buy_memory_maker;
    }

    @Inject
    public BuyMemoryMakerCTA(final BuyPhotoPassPlusNavigationEntry buyPhotoPassPlusNavigationEntry,
            final DashboardLinkCategoryProvider dashboardLinkCategoryProvider, final AnalyticsHelper analyticsHelper) {
        // The parent takes the navigation entry, the link category provider and analytics in this
        // order.
        super(buyPhotoPassPlusNavigationEntry, dashboardLinkCategoryProvider, analyticsHelper);
    }

}
