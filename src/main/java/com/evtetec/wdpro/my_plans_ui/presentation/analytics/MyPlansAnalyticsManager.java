/*
 * Holds the two analytics collaborators that the MyPlans presenters use. They are public fields
 * that callers reach into directly, as in analyticsHelper.trackAction. The class is marked
 * @Singleton for the injector.
 */
package com.evtetec.wdpro.my_plans_ui.presentation.analytics;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.my_plans_ui.util.MyPlansAnalytics;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class MyPlansAnalyticsManager {

    public AnalyticsHelper analyticsHelper;

    public MyPlansAnalytics myPlansAnalytics;

    @Inject
    public MyPlansAnalyticsManager(AnalyticsHelper analyticsHelper, MyPlansAnalytics myPlansAnalytics) {
        this.analyticsHelper = analyticsHelper;
        this.myPlansAnalytics = myPlansAnalytics;
    }
}
