/*
 * Handles each incoming GCM message on the IntentService worker thread. It reads the broadcast id
 * from the "um" extra and registers it with the analytics service. It then drops ids this instance
 * has already seen. For a new id, it either walks the configured silent actions or has the
 * installed notification factory build a notification, which it posts under the broadcast id. The
 * wakeful intent is completed on each way out, including for messages of other GCM types.
 */
package com.evtetec.wdpro.ref_unify_messaging;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evtetec.messaging.mobile.android.lib.config.BeansContainer;
import com.evtetec.messaging.mobile.android.lib.gcm.GcmBroadcastReceiver;
import com.evtetec.messaging.mobile.android.lib.gcm.UmPushParser;
import com.evtetec.messaging.mobile.android.lib.hook.UmNotificationFactoryHolder;
import com.evtetec.messaging.mobile.android.lib.model.errors.BadBroadcastFormatError;
import com.evtetec.messaging.mobile.android.lib.service.AnalyticsService;
import com.evtetec.wdpro.dlog.DLog;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class GcmIntentService extends IntentService {

    private static final String SILENT_PUSH_TAG = "SILENT";
    @SuppressWarnings("PMD.RedundantModifier")
    @Inject
    protected RefUnifyMessagingConfig refUnifyMessagingConfig;
    private AnalyticsService analyticsService = BeansContainer.getInstance().getAnalyticsService();

    // Broadcast ids already shown by this service instance
    private final Set<Integer> receivedNotifications = new HashSet<>();

    public GcmIntentService() {
        super("GcmIntentService");
    }

    /**
     * Injection runs here, before any intent is handled; the application context must implement
     * RefUnifyMessagingComponentProvider, or the cast fails.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        ((RefUnifyMessagingComponentProvider) getApplicationContext()).getRefUnifyMessagingComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
        String messageType = gcm.getMessageType(intent);

        // Only regular data messages are processed; every other GCM message type skips straight to
        // completing the wakeful intent.
        if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
            String payload = extras.getString("um");
            int broadcastId;
            try {
                UmPushParser parser = new UmPushParser();
                // A payload that is not a valid UM notification throws BadBroadcastFormatError,
                // which ends handling without analytics or a notification.
                broadcastId = parser.getBroadcastId(payload);
            } catch (BadBroadcastFormatError e) {//NOPMD
                DLog.e("The JSON content of the push notification is not a valid UM notification", e);

                GcmBroadcastReceiver.completeWakefulIntent(intent);
                return;
            }

            // Registration happens before the duplicate check, so a repeated broadcast id is still
            // registered each time it arrives.
            analyticsService.registerBroadcast(broadcastId);

            // Wouldn't wanna show a broadcast a second time
            synchronized (receivedNotifications) {
                // The set is shared by every intent this instance handles; the check and the add
                // sit in one synchronized block so the same id cannot pass twice.
                if (receivedNotifications.contains(broadcastId)) {
                    GcmBroadcastReceiver.completeWakefulIntent(intent);
                    return;
                }

                receivedNotifications.add(broadcastId);
            }

            // A missing feature extra defaults to an empty string, so only a feature equal to
            // SILENT, in any letter case, takes the silent branch, where no notification is built.
            if (SILENT_PUSH_TAG.equalsIgnoreCase(extras.getString("feature", ""))) {
                if (refUnifyMessagingConfig != null) {
                    for (Map.Entry<String, Object> silentAction : refUnifyMessagingConfig.silentActions.entrySet()) {
                        if (silentAction.getKey().equalsIgnoreCase(extras.getString(RefUnifyMessagingConfig.EXTRA_TYPE, ""))) {
                            silentAction.getValue();
                        }
                    }
                }
            } else {
                // The factory held by UmNotificationFactoryHolder builds this from the extras;
                // with NotificationFactory installed, this call may start the popup instead of
                // filling the notification.
                Notification notification = UmNotificationFactoryHolder.getFactory().createNotification(this, broadcastId, extras);

                NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                // The broadcast id is also the notification id, so a later push with the same id
                // replaces the shown one. A push that the factory shows as the popup leaves the
                // notification empty, without an icon, and no such notification is posted.
                if (notification.getSmallIcon() != null) {
                    notificationManager.notify(broadcastId, notification);
                }
            }
        }

        GcmBroadcastReceiver.completeWakefulIntent(intent);
    }
}
