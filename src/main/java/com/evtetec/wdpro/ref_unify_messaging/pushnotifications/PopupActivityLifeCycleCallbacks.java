/*
 * Replays a push notification that was tapped while the app wasn't running. When the configured
 * startup activity resumes, the notification saved in shared preferences is read and the popup
 * activity is opened with it. The saved entries are then cleared. Only onActivityResumed does any
 * work; the other lifecycle callbacks are empty. The preference file name and keys match those
 * written by PopupNotificationClickListener.persistNotificationData.
 */
package com.evtetec.wdpro.ref_unify_messaging.pushnotifications;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.evtetec.wdpro.ref_unify_messaging.pushnotifications.model.PushNotificationData;
import com.evtetec.wdpro.ref_unify_messaging.pushnotifications.ui.PushNotificationPopupActivity;

public final class PopupActivityLifeCycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Activity class whose resume triggers the replay; when null, nothing is replayed.
     */
    private Class popupStartupActivityClass;

    public PopupActivityLifeCycleCallbacks(Class startupActivityClass) {
        popupStartupActivityClass = startupActivityClass;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Compares class names exactly, so a subclass of the startup activity does not match.
        if (popupStartupActivityClass != null && activity.getClass().getName().equals(popupStartupActivityClass.getName())) {
            SharedPreferences preferences = activity.getSharedPreferences("com.evtetec.wdpro.ref_unify_messaging.pushnotifications.util.PushNotificationConstants.pushNotificationReceivedStartupData", Context.MODE_PRIVATE);
            // The presence of the flag key, not its stored value, marks data as pending.
            if(preferences.contains("hasNotificationArrivedAtStartup")) {
                // A missing field falls back to "default" instead of null.
                String title = preferences.getString("keyNotificationTitlePersisted", "default");
                String message = preferences.getString("keyNotificationMessagePersisted", "default");
                String url = preferences.getString("keyNotificationUrlPersisted", "default");
                PushNotificationData data = new PushNotificationData(title, message, url);
                // The activity itself is the context here, so no NEW_TASK flag is added.
                Intent pushNotificationPopupIntent = new Intent(activity, PushNotificationPopupActivity.class);
                pushNotificationPopupIntent.putExtra("com.evtetec.wdpro.ref_unify_messaging.pushnotifications.util.PushNotificationConstants.keyNotificationData", data);
                activity.startActivity(pushNotificationPopupIntent);
                // Entries are removed after the popup is launched, so resuming the startup
                // activity again does not show the same notification twice; commit writes them
                // synchronously.
                SharedPreferences.Editor editor = preferences.edit();
                editor.remove("hasNotificationArrivedAtStartup");
                editor.remove("keyNotificationTitlePersisted");
                editor.remove("keyNotificationMessagePersisted");
                editor.remove("keyNotificationUrlPersisted");
                editor.commit();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

}
