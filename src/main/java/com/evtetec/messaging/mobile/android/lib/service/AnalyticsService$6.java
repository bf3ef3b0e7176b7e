package com.evtetec.messaging.mobile.android.lib.service;

import com.evtetec.messaging.mobile.android.lib.util.UmLog;

/**
 * Register a broadcastId that is causing the {@link AnalyticsSession} to be opened.
 *
 */

public class AnalyticsService$6 implements Runnable {
    final AnalyticsService analyticsService;
    final int broadcastId;

    public AnalyticsService$6(AnalyticsService analyticsService, int broadcastId) {
        this.analyticsService = analyticsService;
        this.broadcastId = broadcastId;
    }

    /**
     * register the triggering broadcastId on the {@link AnalyticsSessionHolder}
     */
    @Override
    public void run() {
        UmLog.status("registering trigger: " + broadcastId);

        // Stored as a string. AnalyticsService$1 copies it into the next session it starts.
        analyticsService.sessionHolder.triggeringBroadcastId = Integer.toString(broadcastId);
    }
}
