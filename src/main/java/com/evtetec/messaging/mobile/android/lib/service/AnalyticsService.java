package com.evtetec.messaging.mobile.android.lib.service;

import android.location.Location;

import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;
import com.evtetec.messaging.mobile.android.lib.model.analytics.AnalyticsSession;
import com.evtetec.messaging.mobile.android.lib.model.analytics.ReceivedBroadcast;
import com.evtetec.messaging.mobile.android.lib.model.analytics.UpdatedAnalyticsSession;
import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;
import com.evtetec.messaging.mobile.android.lib.service.analytics.AnalyticsSessionHolder;
import com.evtetec.messaging.mobile.android.lib.service.analytics.AnalyticsTask;
import com.evtetec.messaging.mobile.android.lib.service.analytics.AnalyticsTaskExecutor;
import com.evtetec.messaging.mobile.android.lib.service.analytics.AnalyticsTaskExecutor$3;
import com.evtetec.messaging.mobile.android.lib.util.ParseUtils;
import com.evtetec.messaging.mobile.android.lib.util.ResponseUtils;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;
import com.evtetec.messaging.mobile.android.lib.webService.WebServiceFactory;
import com.evtetec.messaging.mobile.android.lib.webService.analytics.AnalyticsSessionFactory;
import com.evtetec.messaging.mobile.android.lib.webService.analytics.AnalyticsWebService;

import java.util.Date;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The {@link AnalyticsService} is the main class in analytics. The {@link AnalyticsService} uses the a {@link AnalyticsSessionFactory} to create
 * snapshots of {@link AnalyticsSession}s with a {@link UpdatedAnalyticsSession}. The {@link AnalyticsService} uses a
 * {@link AnalyticsTaskExecutor} to queue analytics tasks and to schedule session updates.
 * <p>
 * The {@link AnalyticsService} uses a {@link AnalyticsSessionHolder} as a local cache for an {@link AnalyticsSession}. this is used to generate
 * {@link UpdatedAnalyticsSession}s and to store broadcasts that the device has received.
 */

public class AnalyticsService {
    public SettingsProvider settingsProvider;
    public AnalyticsSessionHolder sessionHolder;
    public AnalyticsTaskExecutor taskExecutor;

    AnalyticsSessionFactory sessionFactory;
    private WebServiceFactory webServiceFactory;

    public AnalyticsService(WebServiceFactory webServiceFactory,
            AnalyticsSessionFactory analyticsSessionFactory,
            AnalyticsTaskExecutor analyticsTaskExecutor,
            AnalyticsSessionHolder analyticsSessionHolder,
            SettingsProvider settingsProvider) {
        this.webServiceFactory = webServiceFactory;
        this.sessionFactory = analyticsSessionFactory;
        this.taskExecutor = analyticsTaskExecutor;
        this.sessionHolder = analyticsSessionHolder;
        this.settingsProvider = settingsProvider;
    }

    /**
     * retries counts extra attempts, so 3 allows up to 4 calls. There is no pause between them.
     * Only RuntimeException is retried. Returns null once every attempt has failed.
     */
    final String startSession(AnalyticsSession analyticsSession, int retries) {
        do {
            try {
                AnalyticsWebService webService = webServiceFactory.getWebService(AnalyticsWebService.class);
                String sessionId = ResponseUtils.getNewRecordId(webService.createSession(analyticsSession));
                return sessionId;
            } catch (RuntimeException exception) {
                if (retries > 0) {
                    UmLog.status("retrying analytics session start");
                    retries--;
                } else {
                    UmLog.warning(exception.getMessage());
                    return null;
                }
            }
        } while (true);
    }

    /**
     * Schedule the next update of the open analytics session.
     */
    final void scheduleNextUpdate() {
        UmLog.status("scheduling next analytics session update");
        // A missing or unparseable value parses to 0 and is then raised to the 60-second minimum.
        // For example, "30" gives 60 and "120" stays 120.
        String updateUpdate = SettingsProvider.getResourceByKey(settingsProvider.KEY_ANALYTICS_UPDATE_DELAY);
        int delay = ParseUtils.stringToInt(updateUpdate, 0);

        // the minimum delay between updates is 60 seconds
        if (delay < 60) {
            UmLog.warning("The analytics update seconds shouldn't be less than %d", 60);
            delay = 60;
        }

        // schedule an update that needs to happen in the future
        AnalyticsService$2 updateTask = new AnalyticsService$2(this);
        ScheduledFuture<?> nextUpdate = taskExecutor.executorService.schedule(
                new AnalyticsTaskExecutor$3(taskExecutor, updateTask), delay, TimeUnit.SECONDS);
        // At most one pending update may be held. Callers must cancel the previous one first, as
        // queueUpdateReset does through cancelNextUpdate.
        if (sessionHolder.nextUpdate != null && !sessionHolder.nextUpdate.isDone()
                && !sessionHolder.nextUpdate.isCancelled()) {
            throw new UmError("Cant hold two pending analytics updates");
        }
        sessionHolder.nextUpdate = nextUpdate;
    }

    /**
     * Schedule updates for an active analytics session.
     *
     * This step does not need to happen immediately.
     */
    public final void queueUpdateReset() {
        taskExecutor.queueLocationTask(new AnalyticsTask() {
            @Override
            public final void execute(Location location) {
                if (!sessionHolder.isSessionOpen()) {
                    UmLog.warning("cant schedule updates for a closed analytics session");
                } else {
                    UmLog.status("reset analytics session updates");
                    // Cancel the pending update first, so the one scheduled below is the only one
                    // held.
                    sessionHolder.cancelNextUpdate();
                    UmLog.status("update analytics session");
                    UpdatedAnalyticsSession updatedAnalyticsSession = sessionFactory.createSessionUpdate(location);

                    // currentSession is replaced only if the post succeeds. A failure is logged,
                    // and the next update is still scheduled.
                    try {
                        postSessionUpdate(updatedAnalyticsSession);
                        sessionHolder.currentSession = updatedAnalyticsSession;
                    } catch (Exception e) {
                        UmLog.warning(e.toString());
                    }

                    scheduleNextUpdate();
                }
            }
        });
    }

    /**
     * Register the incoming broadcastId in the sessionHolder.
     *
     * This step does not need to happen immediately.
     *
     * @param broadcastId the broadcastId that is being added to the session
     */
    public final void registerBroadcast(final int broadcastId) {
        // Runs on the task executor, so the broadcast is recorded later. A session start replaces
        // receivedBroadcasts, so entries added before it are lost.
        taskExecutor.queueTask(new Runnable() {
            @Override
            public void run() {
                UmLog.status("registering broadcast: " + broadcastId);

                AnalyticsSessionHolder holder = sessionHolder;
                ReceivedBroadcast broadcast = new ReceivedBroadcast();
                broadcast.broadcastId = broadcastId;
                // Epoch milliseconds.
                broadcast.dateReceived = new Date().getTime();
                holder.receivedBroadcasts.add(broadcast);
            }
        });
    }

    /**
     * Any exception from the web call reaches the caller. Callers catch it and log it.
     */
    final void postSessionUpdate(UpdatedAnalyticsSession updatedSession) {
        String sessionId = sessionHolder.currentSessionId;

        AnalyticsWebService analyticsWebService = webServiceFactory.getWebService(AnalyticsWebService.class);
        analyticsWebService.updateSession(sessionId, updatedSession);
    }
}
