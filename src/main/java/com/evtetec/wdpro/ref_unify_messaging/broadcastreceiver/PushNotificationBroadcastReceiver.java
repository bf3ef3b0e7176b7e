package com.evtetec.wdpro.ref_unify_messaging.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.wdpro.ref_unify_messaging.model.PushNotificationData;

/**
 * Receives the click on a push notification, which the UM library passes on with the extras of
 * the push, and hands the push to the registered listener.
 */
public final class PushNotificationBroadcastReceiver extends BroadcastReceiver {

    private final NotificationClickListener listener;

    public PushNotificationBroadcastReceiver(final NotificationClickListener notificationClickListener) {
        listener = notificationClickListener;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        Bundle extras = intent.getExtras();
        listener.onNotificationClicked(new PushNotificationData(extras != null ? extras : new Bundle()));
    }

    /**
     * The observer for this broadcast receiver
     */
    public interface NotificationClickListener {
        void onNotificationClicked(PushNotificationData pushNotificationData);
    }
}
