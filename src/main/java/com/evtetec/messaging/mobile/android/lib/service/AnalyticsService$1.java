package com.evtetec.messaging.mobile.android.lib.service;

import android.content.Context;
import android.location.Location;
import android.os.Build;

import com.evtetec.messaging.mobile.android.lib.config.ContextProvider;
import com.evtetec.messaging.mobile.android.lib.model.analytics.AnalyticsDeviceData;
import com.evtetec.messaging.mobile.android.lib.model.analytics.AnalyticsSession;
import com.evtetec.messaging.mobile.android.lib.model.analytics.ReceivedBroadcast;
import com.evtetec.messaging.mobile.android.lib.service.analytics.AnalyticsSessionHolder;
import com.evtetec.messaging.mobile.android.lib.service.analytics.AnalyticsTask;
import com.evtetec.messaging.mobile.android.lib.util.DeviceDataUtils;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;
import com.evtetec.messaging.mobile.android.lib.webService.analytics.AnalyticsSessionFactory;

import java.util.ArrayList;

/**
 * Creates a basic {@link AnalyticsSession} object and sends it to the server to create a session for guest. This process schedules the next
 * analytics update. Note: if a session is already started this method will log a warning and do nothing.
 *
 */

public class AnalyticsService$1 implements AnalyticsTask {
    final AnalyticsService analyticsService;

    public AnalyticsService$1(AnalyticsService analyticsService) {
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
