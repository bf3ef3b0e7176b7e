package com.evtetec.wdpro.ref_unify_messaging.pushnotifications.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.ref_unify_messaging.pushnotifications.model.PushNotificationData;

/**
 * Receives the push notification click broadcast, copies the notification data into a
 * {@link PushNotificationData} and passes it to the registered listener.
 */
public final class PushNotificationBroadcastReceiver extends BroadcastReceiver {

    /**
     * The observer for this broadcast receiver
     */
    private NotificationClickListener listener;

    /**
     * Constructor
     *
     * @param notificationClickListener
     *         the observer notified when a notification is clicked
     */
    public PushNotificationBroadcastReceiver(final NotificationClickListener notificationClickListener) {
        // The listener is stored without a null check; a null listener makes onReceive throw when
        // the first broadcast arrives.
        listener = notificationClickListener;
    }

    /**
     * Reads the "title", "alert" and "url" extras. An extra that is missing becomes null in
     * PushNotificationData. The listener is called once per broadcast.
     */
    @Override
    public final void onReceive(final Context context, final Intent intent) {

        final String title = intent.getStringExtra("title");
        final String message = intent.getStringExtra("alert");
        final String url = intent.getStringExtra("url");

        final PushNotificationData data = new PushNotificationData(title, message, url);

        // The listener is called on every broadcast, even when all three values are null.
        listener.onNotificationClicked(data);
    }

    /**
     * The observer for this broadcast receiver
     */
    public interface NotificationClickListener {
        void onNotificationClicked(final PushNotificationData pnData);
    }
}
