/*
 * Holds the analytics helper that injection supplies through the constructor and exposes it as a
 * public final field for the notification preferences screen.
 */
package com.evtetec.wdpro.profile_ui.notification.presentation.analytics;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import javax.inject.Inject;

/**
 * Gives the notification preferences screen its analytics helper.
 */
public final class NotificationPreferencesAnalyticsManager {

    public final AnalyticsHelper analyticsHelper;

    @Inject
    public NotificationPreferencesAnalyticsManager(AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }
}
