/*
 * Task that reads the geolocation of the current analytics session through the assigned
 * analyticsManager, and yields null when no session is held.
 */
package com.evtetec.messaging.mobile.android.lib.manager;

import com.evtetec.messaging.mobile.android.lib.model.analytics.AnalyticsSession;
import com.evtetec.messaging.mobile.android.lib.service.Task;

//CHECKSTYLE:OFF
class AnalyticsManagerGeoLocationTask extends Task {
    AnalyticsManager analyticsManager;

    /**
     * Passes null to Task; analyticsManager must be assigned before execute runs.
     */
    protected AnalyticsManagerGeoLocationTask() { super(null); }

    @Override
    public final Object execute() {
        final AnalyticsSession session =
                analyticsManager.analyticsService.sessionHolder.currentSession;
        return session == null ? null : session.geoLocation;
    }

}
//CHECKSTYLE:ON
