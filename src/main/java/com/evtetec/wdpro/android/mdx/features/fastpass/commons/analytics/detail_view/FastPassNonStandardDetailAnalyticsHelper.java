/*
 * Declares context keys for DAS, non-standard passes, and start and end dates. It reuses the
 * detail page name and keys of its base class and passes the injected AnalyticsHelper up to
 * FastPassBaseAnalytics.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.commons.analytics.detail_view;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import javax.inject.Inject;

public final class FastPassNonStandardDetailAnalyticsHelper extends FastPassBaseDetailAnalyticsHelper {

    private static final String KEY_FAST_PASS_TYPE_DAS = "fastpass.das";
    private static final String KEY_FAST_PASS_TYPE_NON_STANDARD = "fastpass.nonstandard";
    private static final String KEY_NON_STANDARD_START_DATE = "fastpass.startdate";
    private static final String KEY_NON_STANDARD_END_DATE = "fastpass.enddate";

    @Inject
    public FastPassNonStandardDetailAnalyticsHelper(AnalyticsHelper analyticsHelper) {
        super(analyticsHelper);
    }

}
