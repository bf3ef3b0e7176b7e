package com.evtetec.messaging.mobile.android.lib.service;

import android.location.Location;

import com.evtetec.messaging.mobile.android.lib.model.analytics.UpdatedAnalyticsSession;
import com.evtetec.messaging.mobile.android.lib.service.analytics.AnalyticsSessionHolder;
import com.evtetec.messaging.mobile.android.lib.service.analytics.AnalyticsTask;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;

/**
 * Update to the server that the current open {@link AnalyticsSession} has ended. Note: if the session is already ended nothing happens.
 *
 */

public class AnalyticsService$3 implements AnalyticsTask {
    final AnalyticsService analyticsService;

    public AnalyticsService$3(AnalyticsService analyticsService) {
        this.analyticsService = analyticsService;
    }

    @Override
    public final void execute(Location location) {
        UmLog.status("ending analytics session");
        if (!analyticsService.sessionHolder.isSessionOpen()) {
            UmLog.warning("analytics session is already closed");
        } else {
            // Cancel first, so no scheduled update fires after the close is posted.
            analyticsService.sessionHolder.cancelNextUpdate();

            // create an updated session. This process will close the session on the server
            UpdatedAnalyticsSession updatedAnalyticsSession = analyticsService.sessionFactory.createSessionUpdate(location);
            updatedAnalyticsSession.isClosed = true;

            // 3 retries, so up to 4 attempts, with no pause between them. Only RuntimeException is
            // retried.
            int retry = 3;
            do {
                try {
                    analyticsService.postSessionUpdate(updatedAnalyticsSession);

                    UmLog.status("analytics session ended");
                    break;

                } catch (RuntimeException exception) {
                    if (retry > 0) {
                        UmLog.status("retrying analytics session end");
                        retry--;
                    } else {
                        UmLog.warning(exception.getMessage());
                        break;
                    }
                }
            } while (true);

            // Local state is cleared and location stopped even when every attempt failed.
            AnalyticsSessionHolder holder = analyticsService.sessionHolder;
            holder.currentSession = null;
            holder.receivedBroadcasts.clear();
            holder.triggeringBroadcastId = null;
            analyticsService.taskExecutor.locationProvider.stop();
        }
    }
}
