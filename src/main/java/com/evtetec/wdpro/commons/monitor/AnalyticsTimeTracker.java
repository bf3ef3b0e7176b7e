/*
 * Sends one App Load Time analytics action giving the seconds elapsed since start. start must hold
 * a System.currentTimeMillis value before trackTime runs.
 */
package com.evtetec.wdpro.commons.monitor;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class AnalyticsTimeTracker {

    /**
     * If this is left at 0, the reported time is the number of seconds since the epoch.
     */
    public long start;
    private final AnalyticsHelper analyticsHelper;
    private AtomicBoolean analyticsSent = new AtomicBoolean(false);

    @Inject
    public AnalyticsTimeTracker(final AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }

    public final void trackTime() {
        // getAndSet lets only the first call, across all threads, send the action. Example: start
        // 1000 and a current time of 3500 give 2.5, formatted as 2.500 with the default locale's
        // decimal separator.
        if (!analyticsSent.getAndSet(true)) {
            long loadedTimestamp = System.currentTimeMillis();
            float loadTime = (loadedTimestamp - start) / 1000f;
            String loadTimeString = String.format("%.3f", loadTime);
            Map<String, Object> contextData = analyticsHelper.getDefaultContext();
            contextData.put("app.loadtime", loadTimeString);
            analyticsHelper.trackAction("App Load Time", contextData);
        }
    }
}
