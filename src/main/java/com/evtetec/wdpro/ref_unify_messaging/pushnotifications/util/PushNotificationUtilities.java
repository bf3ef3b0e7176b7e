package com.evtetec.wdpro.ref_unify_messaging.pushnotifications.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public final class PushNotificationUtilities {


    /**
     * Returns the top activity running in this application context.
     *
     * @param applicationContext
     *         the app context
     * @return the top running activity
     */
    public static ComponentName getApplicationTopActivityComponent(final Context applicationContext) {
        // Returns null when no listed task has its base activity in this package.
        ComponentName topActivity = null;
        final ActivityManager am = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 100 tasks are examined. The first matching task in the list, the most recent,
        // wins.
        final List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);

        for (int i = 0; i < tasks.size(); i++) {
            final String packageName = tasks.get(i).baseActivity.getPackageName();
            if (applicationContext.getPackageName().equals(packageName)) {
                topActivity = tasks.get(i).topActivity;
                break;
            }
        }

        return topActivity;
    }

}
