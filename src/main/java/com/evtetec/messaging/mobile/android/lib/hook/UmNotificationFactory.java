package com.evtetec.messaging.mobile.android.lib.hook;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.evtetec.messaging.mobile.android.lib.R;

/**
 * Builds the notification for an incoming GCM message. Subclasses change its content by overriding
 * buildNotification.
 */
public class UmNotificationFactory {

    private static final String ACTION_NAME = "com.evtetec.messaging.mobile.android.lib.gcm.SHOW_NOTIFICATION";

    /**
     * Create a Notification.
     *
     * @param context  Application Context
     * @param type     broadcast id, also used as the request code of the content intent
     * @param bundle   GCM bundle that triggered the notification
     * @return         the newly created notification
     */
    public final Notification createNotification(Context context, int type, Bundle bundle) {
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        // The subclass hook runs before the content intent is set below, so any content intent it
        // sets is replaced by the broadcast built here.
        buildNotification(context, builder, bundle);

        final Intent resultIntent = new Intent(ACTION_NAME);
        // The bundle extras are copied first, so a bundle key with the same name as the broadcast
        // id extra is overwritten by type.
        resultIntent.putExtras(bundle);
        resultIntent.putExtra("com.evtetec.messaging.mobile.android.lib.extra.BROADCAST_ID", type);
        // Addressed to the app itself, so the click reaches its receiver from Android 8 on.
        resultIntent.setPackage(context.getPackageName());

        // The request code is type, so each broadcast id gets its own pending intent.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(context, type, resultIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        return builder.build();
    }

    /**
     * Build out the notification specifics.  This can be overridden by subclasses if a more
     * specific notification is desired
     *
     * @param context  Application Context
     * @param builder  The notification Builder
     * @param bundle   GCM bundle that triggered the notification
     */
    public void buildNotification(Context context, NotificationCompat.Builder builder, Bundle bundle) {

        final String message = bundle.getString("message");

        builder.setSmallIcon(R.drawable.ic_notification);

        final String title = bundle.getString("title");

        // Falls back to the library's notificationTitle string when the bundle has no title.
        builder.setContentTitle(title != null ? title : context.getResources().getString(R.string.notificationTitle));
        builder.setContentText(message);
        builder.setAutoCancel(true);
    }
}
