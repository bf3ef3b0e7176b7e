/*
 * Handles a tap on a push notification. It records an analytics action carrying the title. If the
 * app has a task, it opens the popup activity directly. Otherwise it saves the notification and
 * starts startupClass, so that PopupActivityLifeCycleCallbacks can show the popup once that
 * activity resumes. The not-running branch builds its Intent from startupClass, so that field has
 * to be set before such a tap arrives.
 */
package com.evtetec.wdpro.ref_unify_messaging.pushnotifications;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.ref_unify_messaging.pushnotifications.broadcastreceiver.PushNotificationBroadcastReceiver;
import com.evtetec.wdpro.ref_unify_messaging.pushnotifications.model.PushNotificationData;
import com.evtetec.wdpro.ref_unify_messaging.pushnotifications.ui.PushNotificationPopupActivity;
import com.google.common.collect.Maps;

import java.util.List;

public final class PopupNotificationClickListener implements PushNotificationBroadcastReceiver.NotificationClickListener {

    private static final String ANALYTICS_ACTION_PUSH_MESSAGE = "PushMessage";
    private static final String ALERT_MESSAGE = "alert.message";

    private Context context;
    private AnalyticsHelper analyticsHelper;

    /**
     * Public and null until set from outside; read only in the not-running branch, both as the
     * launch target and as an argument to persistNotificationData.
     */
    public Class startupClass = null;

    public PopupNotificationClickListener(Context context, AnalyticsHelper analyticsHelper) {
        this.context = context;
        this.analyticsHelper = analyticsHelper;
        // Casts the context to Application, so the injected context has to be the Application
        // object or a ClassCastException is thrown.
        this.analyticsHelper.init((Application) context);
    }

    @Override
    public void onNotificationClicked(PushNotificationData notificationData) {
        // The app counts as running if any task returned by getAppTasks has a base intent whose
        // component belongs to this package.
        ActivityManager mngr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTasks = mngr.getAppTasks();
        boolean isApplicationRunning = false;
        for (ActivityManager.AppTask taskInfo : appTasks) {
            String pckName = taskInfo.getTaskInfo().baseIntent.getComponent().getPackageName();
            if (context.getPackageName().equals(pckName)) {
                isApplicationRunning = true;
                break;
            }
        }
        analyticsHelper.trackAction(ANALYTICS_ACTION_PUSH_MESSAGE, Maps.immutableEntry(ALERT_MESSAGE, notificationData.title));
        // If a popup activity is already in the task, CLEAR_TOP removes the activities above it
        // and SINGLE_TOP hands the new intent to that instance instead of recreating it.
        if (isApplicationRunning) {
            Intent pushNotificationPopupIntent = new Intent(context, PushNotificationPopupActivity.class);
            pushNotificationPopupIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            pushNotificationPopupIntent.putExtra("com.evtetec.wdpro.ref_unify_messaging.pushnotifications.util.PushNotificationConstants.keyNotificationData", notificationData);
            context.startActivity(pushNotificationPopupIntent);
        } else {
            // The data is saved before the launch, so it is already stored when the startup
            // activity resumes.
            persistNotificationData(context, startupClass, notificationData);
            Intent pushNotificationPopupIntent = new Intent(context, startupClass);
            pushNotificationPopupIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(pushNotificationPopupIntent);
        }
    }

    // Stores the notification so the startup activity can show it once resumed
    private void persistNotificationData(Context context, Class startupActivityClass, PushNotificationData notificationData) {
        // The file name and keys have to stay identical to those read in
        // PopupActivityLifeCycleCallbacks.onActivityResumed, or the replay finds nothing.
        SharedPreferences preferences = context.getSharedPreferences("com.evtetec.wdpro.ref_unify_messaging.pushnotifications.util.PushNotificationConstants.pushNotificationReceivedStartupData", Context.MODE_PRIVATE);
        SharedPreferences.Editor preferencesEditor = preferences.edit();
        preferencesEditor.putBoolean("hasNotificationArrivedAtStartup", true);
        preferencesEditor.putString("keyNotificationTitlePersisted", notificationData.title);
        preferencesEditor.putString("keyNotificationMessagePersisted", notificationData.message);
        preferencesEditor.putString("keyNotificationUrlPersisted", notificationData.url);
        preferencesEditor.commit();
    }
}
