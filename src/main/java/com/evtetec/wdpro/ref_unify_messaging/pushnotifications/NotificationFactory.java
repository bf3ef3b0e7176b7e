/*
 * Turns an incoming push payload bundle into a tray notification and passes its title, message and
 * URL on to a listener. The listener first decides whether the drawer notification is set up here.
 * Whatever it answers, its onNotificationReceived is called afterwards with the extracted data.
 * The bundle keys are the EXTRA_ constants, and the three flag keys carry string values that are
 * parsed as booleans.
 */
package com.evtetec.wdpro.ref_unify_messaging.pushnotifications;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.evtetec.messaging.mobile.android.lib.hook.UmNotificationFactory;
import com.evtetec.wdpro.ref_unify_messaging.pushnotifications.model.PushNotificationData;

public final class NotificationFactory extends UmNotificationFactory {

    public static final String TAG = "NotificationFactory";

    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_MESSAGE = "alert";
    public static final String EXTRA_URL = "url";

    public static final String EXTRA_LIGHTS = "lights";
    public static final String EXTRA_VIBRATE = "vibrate";
    public static final String EXTRA_SOUND = "sound";

    private PushNotificationListener listener;

    public NotificationFactory(PushNotificationListener listener) {
        this.listener = listener;
    }

    /**
     * Builds a new android tray notification.
     */
    @Override
    protected void buildNotification(Context context, NotificationCompat.Builder notificationBuilder, int messageTrackingInt, Bundle gcmBundle) {
        // Bit mask of Notification.DEFAULT_* values that stays 0 unless a flag extra is "true";
        // for example, lights and sound set to true give DEFAULT_LIGHTS | DEFAULT_SOUND.
        int defaults = 0;
        // The title falls back to a fixed text, while message and URL stay null when their keys
        // are absent.
        String pushTitle = gcmBundle.getString(EXTRA_TITLE, "Default Notification Title");
        String pushMessage = gcmBundle.getString(EXTRA_MESSAGE);
        String pushUrl = gcmBundle.getString(EXTRA_URL);
        Log.d(TAG, "notification arrived");
        if(listener.shouldBuildNotificationOnDrawer()) {
            Log.d(TAG, "notification will be built");
            // The base class sets up the builder first, so the icon, title, style and defaults
            // applied below replace whatever it set for those.
            super.buildNotification(context, notificationBuilder, messageTrackingInt, gcmBundle);
            notificationBuilder.setSmallIcon(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.ic_notification : R.drawable.ic_launcher);
            notificationBuilder.setContentTitle(pushTitle);
            // Boolean.parseBoolean accepts "true" in any letter case; any other value, including
            // the "false" fallback for a missing key, leaves the bit off.
            if (Boolean.parseBoolean(gcmBundle.getString(EXTRA_LIGHTS, "false"))) {
                defaults |= Notification.DEFAULT_LIGHTS;
            }
            if (Boolean.parseBoolean(gcmBundle.getString(EXTRA_VIBRATE, "false"))) {
                defaults |= Notification.DEFAULT_VIBRATE;
            }
            if (Boolean.parseBoolean(gcmBundle.getString(EXTRA_SOUND, "false"))) {
                defaults |= Notification.DEFAULT_SOUND;
            }
            notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(pushMessage));
            // Writes the mask straight onto the builder's notification object, replacing any
            // defaults already there.
            notificationBuilder.mNotification.defaults = defaults;
            // FLAG_SHOW_LIGHTS is added only when lights were requested in the payload.
            if ((defaults & Notification.DEFAULT_LIGHTS) != 0) {
                notificationBuilder.mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
            }
        }
        // Runs whether or not the drawer notification was built, so the listener gets the data for
        // every push.
        PushNotificationData data = new PushNotificationData(pushTitle, pushMessage, pushUrl);
        listener.onNotificationReceived(data);
    }

    public interface PushNotificationListener {
        public void onNotificationReceived(PushNotificationData notificationData);
        public boolean shouldBuildNotificationOnDrawer();
    }
}
