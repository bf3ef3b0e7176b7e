package com.evtetec.wdpro.ref_unify_messaging;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evtetec.wdpro.analytics.AnalyticsHelper;

import javax.inject.Inject;

/**
 * Tells whether the app is in the foreground, so an arriving push can be shown as a popup rather
 * than in the drawer, and sends the push analytics queued while no screen was shown once one
 * resumes. ConfigurationManager registers it with the Application.
 */
public final class RefMessagingLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private static int startedActivities;

    private final AnalyticsHelper analyticsHelper;

    @Inject
    public RefMessagingLifecycleCallbacks(AnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }

    /**
     * True while at least one activity of the app is started.
     */
    public static boolean isAppInForeGround() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        analyticsHelper.sendPendingTrackActions();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
