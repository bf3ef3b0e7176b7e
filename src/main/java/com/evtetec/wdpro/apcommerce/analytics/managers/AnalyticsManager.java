/*
 * Base for the screen-specific analytics managers: holds the helper that sends events, plus the
 * page stem and calling page name that subclasses pass to state tracking. The fragment constructor
 * takes the stem from the fragment's analytics page name and the calling name from its class's
 * simple name.
 */
package com.evtetec.wdpro.apcommerce.analytics.managers;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.commons.BaseFragment;

public abstract class AnalyticsManager {

    protected String callingPageName;
    protected String pageStem;
    protected AnalyticsHelper analyticsHelper;

    public AnalyticsManager(AnalyticsHelper analyticsHelper, BaseFragment fragment) {
        this(analyticsHelper, fragment.getAnalyticsPageName(), fragment.getClass().getSimpleName());
    }

    public AnalyticsManager(AnalyticsHelper analyticsHelper, String pageStem, String callingPageName) {
        this.analyticsHelper = analyticsHelper;
        this.pageStem = pageStem;
        this.callingPageName = callingPageName;
    }

    public final String getCallingPageName() {
        return callingPageName;
    }

    public final String getPageStem() {
        return pageStem;
    }
}
