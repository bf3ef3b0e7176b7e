/*
 * Builds push notifications for the messaging library. buildNotification queues a PushMessageSent
 * analytics action. For a push with no swid it then either fills the builder for the drawer or
 * starts the popup activity; a push with a swid is filled only if it matches the logged-in swid.
 * The static createNotificationOnDrawer does the filling: defaults, an optional downloaded big
 * picture or big text, and the small icon. It is also used by LocalNotificationFactory, and
 * posting the built notification is left to the caller.
 */
package com.evtetec.wdpro.ref_unify_messaging;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import com.evtetec.messaging.mobile.android.lib.hook.UmNotificationFactory;
import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ref_unify_messaging.model.NotificationData;
import com.evtetec.wdpro.ref_unify_messaging.model.PushNotificationData;
import com.evtetec.wdpro.ref_unify_messaging.pushnotifications.util.PushNotificationUtilities;
import com.evtetec.wdpro.ref_unify_messaging.ui.PushNotificationPopupActivity;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;
import com.squareup.picasso.Picasso;

import java.io.IOException;

import javax.inject.Inject;

/**
 * The Notification Factory to customize and build a Notification.
 *
 */
public class NotificationFactory extends UmNotificationFactory {

    private static final String TAG = "NotificationFactory";

    public static final String ALERT_TITLE = "alert.title";
    public static final String ALERT_MESSAGE = "alert.message";
    public static final String PUSH_MESSAGE = "pushmessage";
    public static final String FEATURE = "feature";
    /**
     * Minimum big-picture size in pixels, fixed at class load from the system display density: at
     * density 2.0 this is 512 by 256.
     */
    private static final int NOTIFICATION_BIG_PICTURE_MIN_WIDTH = (int) (256 * Resources.getSystem().getDisplayMetrics().density);
    private static final int NOTIFICATION_BIG_PICTURE_MIN_HEIGHT = (int) (128 * Resources.getSystem().getDisplayMetrics().density);

    public static final String PUSH_MESSAGE_SENT = "PushMessageSent";

    private RefUnifyMessagingConfig.SwidProvider swidProvider;
    private AnalyticsHelper analyticsHelper;

    /**
     * Leaves swidProvider and analyticsHelper unset; LocalNotificationFactory reaches this through
     * its implicit constructor and only uses the static drawer builder.
     */
    protected NotificationFactory() {
    }

    @Inject
    public NotificationFactory(RefUnifyMessagingConfig refUnifyMessagingConfig, AnalyticsHelper analyticsHelper) {
        this.swidProvider = refUnifyMessagingConfig.swidProvider;
        this.analyticsHelper = analyticsHelper;
    }

    @Override
    public final void buildNotification(Context context, NotificationCompat.Builder notificationBuilder, Bundle
            extras) {
        Log.d(TAG, "<< Notification Arrived");

        PushNotificationData push = new PushNotificationData(extras);

        analyticsHelper.addPendingTrackAction(PUSH_MESSAGE_SENT,
                Maps.immutableEntry(PUSH_MESSAGE, "1"),
                Maps.immutableEntry(ALERT_MESSAGE, push.getMessage()),
                Maps.immutableEntry(ALERT_TITLE, push.getTitle()),
                Maps.immutableEntry(FEATURE,push.feature));

        // if swid is empty, the notification is not tied to an account, show the popup or Drawer notification
        if (TextUtils.isEmpty(push.swid)) {
            // There are two cases the normal Notification Drawer icon is used.
            // 1. If App is in the foreground, but the pushNotification pop up is already show
            // 2. If the App is in the background
            boolean displayNotifInDrawer;
            if (!RefMessagingLifecycleCallbacks.isAppInForeGround()) {
                displayNotifInDrawer = true;
            } else {
                // The top activity of the most recent of this package's tasks, or null when none
                // is listed.
                ComponentName componentInfo = PushNotificationUtilities.getApplicationTopActivityComponent(context);
                // In the foreground the drawer is used only when the popup is already the top
                // activity; a null component, or any other top activity, starts the popup instead.
                displayNotifInDrawer = componentInfo != null
                        && PushNotificationPopupActivity.class.getName().equals(componentInfo.getClassName());
            }

            if (displayNotifInDrawer) {
                createNotificationOnDrawer(context, notificationBuilder, push);
            } else {
                // The popup path leaves the builder untouched, so the notification built from it
                // has no small icon and GcmIntentService does not post it; NEW_TASK is required
                // because the context need not be an Activity.
                Intent pop = new Intent(context, PushNotificationPopupActivity.class);
                pop.putExtra("com.evtetec.wdpro.ref_unify_messaging.util.PushNotificationConstants.keyNotificationData",
                        push);
                pop.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(pop);
            }
        } else if (swidProvider != null && push.swid.equals(swidProvider.getLoggedInSwid())) {
            // Broadcast message to logged in account
            createNotificationOnDrawer(context, notificationBuilder, push);
        }
    }

    protected static void createNotificationOnDrawer(Context context, NotificationCompat.Builder notificationBuilder, NotificationData push) {
        Log.d(TAG, "<< Notification will be built");

        // From API 21 (Android 5.0) on, use the notification icon instead of the launcher icon
        final boolean usingNewIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

        // Bit flags are OR-ed together, so a push asking for lights and sound gives DEFAULT_LIGHTS
        // | DEFAULT_SOUND; with none requested, zero means no default effects.
        int defaults = 0;

        if (push.isLights()) {
            defaults |= Notification.DEFAULT_LIGHTS;
        }

        if (push.isVibrate()) {
            defaults |= Notification.DEFAULT_VIBRATE;
        }

        if (push.isSound()) {
            defaults |= Notification.DEFAULT_SOUND;
        }

        // If a URL has been provided, use it to set the picture within the notification.
        String imageUrl = push.getImageURL();
        if (!Strings.isNullOrEmpty(imageUrl) && URLUtil.isValidUrl(imageUrl)) {

            try {
                // Picasso get() loads synchronously and blocks the calling thread until the image
                // is downloaded and decoded.
                Bitmap bitmap = Picasso.with(context).load(imageUrl).get();

                final int widthFactor = bitmap.getWidth() / NOTIFICATION_BIG_PICTURE_MIN_WIDTH;
                final int heightFactor = bitmap.getHeight() / NOTIFICATION_BIG_PICTURE_MIN_HEIGHT;
                // Integer factors shrink only by whole multiples and keep both sides at or above
                // the minimum. At density 2.0, a 2048 by 1024 image gives factors 4 and 4 and
                // becomes 512 by 256, while 1000 by 300 gives 1 and 1 and stays as is.
                final int scaleFactor =  Math.min(widthFactor, heightFactor);
                if (scaleFactor > 1) {
                    bitmap = Bitmap.createScaledBitmap(bitmap,
                            bitmap.getWidth() / scaleFactor, bitmap.getHeight() / scaleFactor, true);
                }

                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(bitmap);
                style.setSummaryText(push.getMessage());

                notificationBuilder
                        .setLargeIcon(bitmap)
                        .setStyle(style);
            } catch (IOException e) {
                // Failed loading image, only log it
                DLog.e("<< Failing getting the Image: " + e.getMessage());
            }
        } else {
            // Without a usable URL the full message is shown as big text; when an image fails to
            // load, neither style is set here.
            NotificationCompat.Style style = new NotificationCompat.BigTextStyle()
                    .bigText(push.getMessage());
            notificationBuilder.setStyle(style);
        }

        // The small icon is always set on this path, which is what GcmIntentService checks before
        // posting; auto-cancel removes the notification when it is tapped.
        notificationBuilder
                .setSmallIcon(usingNewIcon ? R.drawable.ic_notification : R.drawable.ic_launcher)
                .setContentTitle(push.getTitle())
                .setContentText(push.getMessage())
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(defaults);
    }
}
