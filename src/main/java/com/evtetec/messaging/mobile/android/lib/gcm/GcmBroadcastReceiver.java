package com.evtetec.messaging.mobile.android.lib.gcm;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.evtetec.messaging.mobile.android.lib.config.BeansContainer;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;

/**
 * Receives the GCM messages of the app and the clicks on the notifications built from them.
 * <p>
 * A message is handed, with a wake lock held, to the app's service that declares the message's
 * action; that service releases the lock with {@link #completeWakefulIntent(Intent)}. A click
 * ({@link #ACTION_SHOW_NOTIFICATION}, the content intent of UmNotificationFactory) registers the
 * broadcast as the trigger of the next analytics session and is passed on to the app as
 * {@link #ACTION_NOTIFICATION_CLICKED}, which only holders of the app's PUSH_NOTIF_CLICKED
 * permission receive.
 */
public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    public static final String ACTION_SHOW_NOTIFICATION = "com.evtetec.messaging.mobile.android.lib.gcm.SHOW_NOTIFICATION";
    public static final String ACTION_NOTIFICATION_CLICKED = "com.evtetec.messaging.mobile.android.lib.gcm.NOTIFICATION_CLICKED";
    public static final String EXTRA_BROADCAST_ID = "com.evtetec.messaging.mobile.android.lib.extra.BROADCAST_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = context.getPackageName();
        if (ACTION_SHOW_NOTIFICATION.equals(intent.getAction())) {
            BeansContainer.getInstance().getAnalyticsService().registerTrigger(intent.getIntExtra(EXTRA_BROADCAST_ID, -1));
            Intent clicked = new Intent(intent);
            clicked.setAction(ACTION_NOTIFICATION_CLICKED);
            clicked.setComponent(null);
            clicked.setPackage(packageName);
            context.sendBroadcast(clicked, packageName + ".permission.PUSH_NOTIF_CLICKED");
            return;
        }

        ResolveInfo service = context.getPackageManager().resolveService(new Intent(intent.getAction()).setPackage(packageName), 0);
        if (service == null) {
            UmLog.error("No service of the app handles %s", intent.getAction());
            return;
        }
        intent.setComponent(new ComponentName(packageName, service.serviceInfo.name));
        startWakefulService(context, intent);
        setResultCode(Activity.RESULT_OK);
    }
}
