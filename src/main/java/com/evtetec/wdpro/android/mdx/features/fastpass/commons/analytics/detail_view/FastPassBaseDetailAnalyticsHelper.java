/*
 * Shared base for FastPass+ detail-view analytics. It fixes the detail page name, the context keys
 * for park, window and party size, and two action names, so every subclass writes values under the
 * same keys. The AnalyticsHelper is passed up to FastPassBaseAnalytics.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.detail_view;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.FastPassBaseAnalytics;

public class FastPassBaseDetailAnalyticsHelper extends FastPassBaseAnalytics {

    protected static final String PAGE_NAME = "tools/fastpassplus/selections/detailview";
    protected static final String KEY_FAST_PASS_PARK_NAME = "fastpass.park";
    protected static final String KEY_FAST_PASS_WINDOWS = "fastpass.window";
    protected static final String KEY_FAST_PASS_PARTY_SIZE = "fastpass.partysize";
    protected static final String ACTION_FP_DETAIL_MORE_INFO = "FPDetail_MoreInfo";
    protected static final String ACTION_FIND_MAP = "Find on Map";

    public FastPassBaseDetailAnalyticsHelper(AnalyticsHelper analyticsHelper) {
        super(analyticsHelper);
    }

}
