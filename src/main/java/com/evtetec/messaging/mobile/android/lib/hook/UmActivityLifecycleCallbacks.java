package com.evtetec.messaging.mobile.android.lib.hook;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evtetec.messaging.mobile.android.lib.config.BeansContainer;
import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;

/**
 * Opens an analytics session when the first activity of the app starts and ends it when the last
 * one stops, so a session spans the time the app is in use. Nothing is sent unless the
 * analyticsEnabled setting is "true".
 */
public class UmActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private int startedActivities;

    private boolean changingConfigurations;

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        if (startedActivities == 1 && !changingConfigurations && isAnalyticsEnabled()) {
            BeansContainer.getInstance().getAnalyticsService().queueSessionStart();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
            changingConfigurations = activity.isChangingConfigurations();
            if (startedActivities == 0 && !changingConfigurations && isAnalyticsEnabled()) {
                BeansContainer.getInstance().getAnalyticsService().queueSessionEnd();
            }
        }
    }

    private static boolean isAnalyticsEnabled() {
        SettingsProvider settingsProvider = BeansContainer.getInstance().getSettingsProvider();
        return "true".equalsIgnoreCase(SettingsProvider.getResourceByKey(settingsProvider.KEY_ANALYTICS_ENABLED));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
