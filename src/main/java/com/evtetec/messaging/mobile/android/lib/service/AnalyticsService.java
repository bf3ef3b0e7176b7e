package com.evtetec.messaging.mobile.android.lib.service;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.evtetec.messaging.mobile.android.lib.config.ContextProvider;
import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;
import com.evtetec.messaging.mobile.android.lib.model.analytics.AnalyticsDeviceData;
import com.evtetec.messaging.mobile.android.lib.model.analytics.AnalyticsSession;
import com.evtetec.messaging.mobile.android.lib.model.analytics.ReceivedBroadcast;
import com.evtetec.messaging.mobile.android.lib.model.analytics.UpdatedAnalyticsSession;
import com.evtetec.messaging.mobile.android.lib.model.errors.UmError;
import com.evtetec.messaging.mobile.android.lib.service.analytics.AnalyticsSessionHolder;
import com.evtetec.messaging.mobile.android.lib.service.analytics.AnalyticsTask;
import com.evtetec.messaging.mobile.android.lib.service.analytics.AnalyticsTaskExecutor;
import com.evtetec.messaging.mobile.android.lib.util.DeviceDataUtils;
import com.evtetec.messaging.mobile.android.lib.util.ParseUtils;
import com.evtetec.messaging.mobile.android.lib.util.ResponseUtils;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;
import com.evtetec.messaging.mobile.android.lib.webService.WebServiceFactory;
import com.evtetec.messaging.mobile.android.lib.webService.analytics.AnalyticsSessionFactory;
import com.evtetec.messaging.mobile.android.lib.webService.analytics.AnalyticsWebService;

import java.util.ArrayList;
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
                return ResponseUtils.getNewRecordId(webService.createSession(analyticsSession));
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

        // schedule an update that needs to happen in the future: it posts the update and
        // schedules the one after it, as a reset does
        ScheduledFuture<?> nextUpdate = taskExecutor.executorService.schedule(new Runnable() {
            @Override
            public void run() {
                queueUpdateReset();
            }
        }, delay, TimeUnit.SECONDS);
        // At most one pending update may be held. Callers must cancel the previous one first, as
        // queueUpdateReset does through cancelNextUpdate.
        if (sessionHolder.nextUpdate != null && !sessionHolder.nextUpdate.isDone()
                && !sessionHolder.nextUpdate.isCancelled()) {
            throw new UmError("Cant hold two pending analytics updates");
        }
        sessionHolder.nextUpdate = nextUpdate;
    }

    /**
     * Creates a basic {@link AnalyticsSession} object and sends it to the server to create a session for guest. This process schedules the next
     * analytics update. Note: if a session is already started this method will log a warning and do nothing.
     */
    public final void queueSessionStart() {
        taskExecutor.queueLocationTask(new SessionStartTask(this));
    }

    /**
     * Update to the server that the current open {@link AnalyticsSession} has ended. Note: if the session is already ended nothing happens.
     */
    public final void queueSessionEnd() {
        taskExecutor.queueLocationTask(new SessionEndTask(this));
    }

    /**
     * Register a broadcastId that is causing the {@link AnalyticsSession} to be opened.
     */
    public final void registerTrigger(final int broadcastId) {
        taskExecutor.queueTask(new RegisterTriggerTask(this, broadcastId));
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

    /**
     * Creates a basic {@link AnalyticsSession} object and sends it to the server to create a session for guest. This process schedules the next
     * analytics update. Note: if a session is already started this method will log a warning and do nothing.
     *
     */
    private static class SessionStartTask implements AnalyticsTask {
        final AnalyticsService analyticsService;

        public SessionStartTask(AnalyticsService analyticsService) {
            this.analyticsService = analyticsService;
        }

        @Override
        public final void execute(Location location) {
            UmLog.status("starting analytics session");
            // Starting twice is harmless: the second call only logs.
            if (analyticsService.sessionHolder.isSessionOpen()) {
                UmLog.warning("analytics session already started");
            } else {
                AnalyticsSessionFactory factory = analyticsService.sessionFactory;
                AnalyticsSession analyticsSession = new AnalyticsSession();
                // The trigger is read from the factory's holder. It is cleared when the session ends.
                analyticsSession.triggeringBroadcastId = factory.analyticsSessionHolder.triggeringBroadcastId;
                AnalyticsSessionFactory.setBasicData(analyticsSession);
                Context applicationContext = ContextProvider.getApplicationContext();
                String manufacturer = Build.MANUFACTURER;
                // setBasicData may leave deviceData null. It is created before the first device field
                // is written.
                if (analyticsSession.deviceData == null) {
                    analyticsSession.deviceData = new AnalyticsDeviceData();
                }
                analyticsSession.deviceData.manufacturer = manufacturer;
                String model = Build.MODEL;
                if (analyticsSession.deviceData == null) {
                    analyticsSession.deviceData = new AnalyticsDeviceData();
                }
                analyticsSession.deviceData.deviceModel = model;
                String osVersion = Build.VERSION.RELEASE;
                if (analyticsSession.deviceData == null) {
                    analyticsSession.deviceData = new AnalyticsDeviceData();
                }
                analyticsSession.deviceData.osVersion = osVersion;
                String carrier = DeviceDataUtils.getCarrier(applicationContext);
                if (analyticsSession.deviceData == null) {
                    analyticsSession.deviceData = new AnalyticsDeviceData();
                }
                analyticsSession.deviceData.carrier = carrier;
                String language = DeviceDataUtils.getLanguage();
                if (analyticsSession.deviceData == null) {
                    analyticsSession.deviceData = new AnalyticsDeviceData();
                }
                analyticsSession.deviceData.language = language;
                String appLabel = DeviceDataUtils.getAppLabel(applicationContext);
                if (analyticsSession.deviceData == null) {
                    analyticsSession.deviceData = new AnalyticsDeviceData();
                }
                analyticsSession.deviceData.appName = appLabel;
                String appVersion = DeviceDataUtils.getAppVersion(applicationContext);
                if (analyticsSession.deviceData == null) {
                    analyticsSession.deviceData = new AnalyticsDeviceData();
                }
                analyticsSession.deviceData.appVersion = appVersion;
                String country = DeviceDataUtils.getCountry(applicationContext);
                if (analyticsSession.deviceData == null) {
                    analyticsSession.deviceData = new AnalyticsDeviceData();
                }
                analyticsSession.deviceData.country = country;
                if (analyticsSession.deviceData == null) {
                    analyticsSession.deviceData = new AnalyticsDeviceData();
                }
                analyticsSession.deviceData.frameworkVersion = "";
                AnalyticsSessionFactory.setLocationData(analyticsSession, location);
                factory.setGuestData(analyticsSession);
                // 3 retries, so up to 4 attempts. On null, nothing below runs: the holder is
                // untouched, the session stays closed and no update is scheduled.
                String sessionId = analyticsService.startSession(analyticsSession, 3);
                if (sessionId != null) {
                    UmLog.status("analytics session started");
                    AnalyticsSessionHolder analyticsSessionHolder = analyticsService.sessionHolder;
                    // Holder state must be set before scheduleNextUpdate, because the scheduled update
                    // posts against currentSessionId.
                    analyticsSessionHolder.currentSessionId = sessionId;
                    analyticsSessionHolder.currentSession = analyticsSession;
                    // A new list drops any broadcasts registered before this start.
                    analyticsSessionHolder.receivedBroadcasts = new ArrayList<ReceivedBroadcast>();
                    analyticsService.scheduleNextUpdate();
                }
            }
        }
    }

    /**
     * Update to the server that the current open {@link AnalyticsSession} has ended. Note: if the session is already ended nothing happens.
     *
     */
    private static class SessionEndTask implements AnalyticsTask {
        final AnalyticsService analyticsService;

        public SessionEndTask(AnalyticsService analyticsService) {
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

    /**
     * Register a broadcastId that is causing the {@link AnalyticsSession} to be opened.
     *
     */
    private static class RegisterTriggerTask implements Runnable {
        final AnalyticsService analyticsService;
        final int broadcastId;

        public RegisterTriggerTask(AnalyticsService analyticsService, int broadcastId) {
            this.analyticsService = analyticsService;
            this.broadcastId = broadcastId;
        }

        /**
         * register the triggering broadcastId on the {@link AnalyticsSessionHolder}
         */
        @Override
        public void run() {
            UmLog.status("registering trigger: " + broadcastId);

            // Stored as a string. SessionStartTask copies it into the next session it starts.
            analyticsService.sessionHolder.triggeringBroadcastId = Integer.toString(broadcastId);
        }
    }
}
