/*
 * Chooses between a tray notification and an in-app popup for each push, based on whether the app
 * is in the foreground and which activity is on top. In the foreground with another activity on
 * top, the popup opens and the tray notification is skipped. If the popup is already on top, no
 * second popup is launched and the tray notification is built instead. In the background only the
 * tray notification is built.
 */
package com.evtetec.wdpro.ref_unify_messaging.pushnotifications;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.ref_unify_messaging.pushnotifications.model.PushNotificationData;
import com.evtetec.wdpro.ref_unify_messaging.pushnotifications.ui.PushNotificationPopupActivity;
import com.evtetec.wdpro.ref_unify_messaging.pushnotifications.util.PushNotificationUtilities;

public final class NotificationPopupMonitor implements NotificationFactory.PushNotificationListener {

    private final Context context;

    public NotificationPopupMonitor(Context context) {
        this.context = context;
    }

    @Override
    public void onNotificationReceived(PushNotificationData notificationData) {
        if (ForegroundLifeCycleCallbacks.isIsAppRunningInForeground()) {
            ComponentName component = PushNotificationUtilities.getApplicationTopActivityComponent(context);
            if (!PushNotificationPopupActivity.class.getName().equals(component.getClassName())) {
                Intent pushNotificationPopupIntent = new Intent(context, PushNotificationPopupActivity.class);
                // NEW_TASK lets startActivity work when the held context is not an Activity.
                pushNotificationPopupIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                pushNotificationPopupIntent.putExtra("com.evtetec.wdpro.ref_unify_messaging.pushnotifications.util.PushNotificationConstants.keyNotificationData", notificationData);
                context.startActivity(pushNotificationPopupIntent);
            }
        }
    }

    @Override
    public boolean shouldBuildNotificationOnDrawer() {
        if (ForegroundLifeCycleCallbacks.isIsAppRunningInForeground()) {
            ComponentName component = PushNotificationUtilities.getApplicationTopActivityComponent(context);
            // True only when the popup is already showing, so a further push goes to the tray
            // instead of launching another popup.
            return PushNotificationPopupActivity.class.getName().equals(component.getClassName());
        }
        return true;
    }
}
