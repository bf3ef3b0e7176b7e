/*
 * Posts an app-generated notification. The shared drawer builder fills in the icon, texts, style
 * and defaults, and an optional deep-link intent becomes the tap action. The result is posted
 * under the notification's broadcast id, so a later one with the same id replaces it.
 */
package com.evtetec.wdpro.ref_unify_messaging;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.evtetec.wdpro.ref_unify_messaging.model.LocalNotification;

/**
 * Builds Local Notification
 *
 */
public final class LocalNotificationFactory extends NotificationFactory {

    /**
     * Shows the given local notification in the notification drawer.
     */
    public static void showLocalNotification(Context context, LocalNotification notificationData) {
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
        NotificationFactory.createNotificationOnDrawer(context, notificationBuilder, notificationData);
        Intent deepLink = notificationData.intent;
        if (deepLink != null) {
            // Using the broadcast id as the request code gives each id its own PendingIntent, and
            // FLAG_UPDATE_CURRENT makes a repeated id replace the older intent's extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationData.getBroadcastId(), deepLink, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            notificationBuilder.setContentIntent(pendingIntent);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(notificationData.getBroadcastId(), notificationBuilder.build());

    }
}
