package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.service.AnalyticsService;
import com.evtetec.messaging.mobile.android.lib.service.TaskPreExecutor;

/**
 * This class holds the analytics service for the analytics API.
 */
public class AnalyticsManager implements UmAnalyticsManager {

    private TaskPreExecutor taskExecutor;
    /**
     * Package-private so AnalyticsManagerGeoLocationTask can reach the session holder.
     */
    AnalyticsService analyticsService;

    public AnalyticsManager(TaskPreExecutor taskExecutor, AnalyticsService analyticsService) {
        this.taskExecutor = taskExecutor;
        this.analyticsService = analyticsService;
    }
}
