/*
 * Reacts to a tap on a push notification. It queues an analytics action carrying the push title,
 * then opens the push's deep link when it matches one of the app's two schemes. Otherwise it
 * launches the configured entry activity with the message popup stacked on top. The entry activity
 * is never null, because the config constructor checks it.
 */
package com.evtetec.wdpro.ref_unify_messaging;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evtetec.wdpro.analytics.AnalyticsHelper;
import com.evtetec.wdpro.ref_unify_messaging.broadcastreceiver.PushNotificationBroadcastReceiver;
import com.evtetec.wdpro.ref_unify_messaging.model.PushNotificationData;
import com.evtetec.wdpro.ref_unify_messaging.ui.PushNotificationPopupActivity;
import com.google.common.collect.Maps;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class NotificationClickListener implements PushNotificationBroadcastReceiver.NotificationClickListener {

    private static final String ANALYTICS_ACTION_PUSH_MESSAGE = "PushMessage";
    private static final String ALERT_MESSAGE = "alert.message";
    private final Context context;
    private final Class<? extends Activity> entryPointActivity;
    private AnalyticsHelper analyticsHelper;

    @Inject
    public NotificationClickListener(Context context, RefUnifyMessagingConfig refUnifyMessagingConfig, AnalyticsHelper analyticsHelper) {
        this.context = context;
        this.analyticsHelper = analyticsHelper;
        entryPointActivity = refUnifyMessagingConfig.entryPointActivity;
    }

    @Override
    public void onNotificationClicked(PushNotificationData pushNotificationData) {

        analyticsHelper.addPendingTrackAction(ANALYTICS_ACTION_PUSH_MESSAGE,
                Maps.immutableEntry(ALERT_MESSAGE, pushNotificationData.getTitle()));

        // The deeplink is only followed if it matches one of the app's schemes
        boolean isDeeplinkUrl = false;
        if (pushNotificationData.deeplinkUrl != null) {
            String deeplinkUrl = pushNotificationData.deeplinkUrl;

            String schema = context.getResources().getString(R.string.deeplink_schema);
            String pushSchema = context.getResources().getString(
                    R.string.push_notification_deeplink_schema);
            // The regex comes from a format string resource filled with the app scheme and the
            // push scheme, so changing any of these three strings changes which links are
            // accepted.
            String regex = context.getResources().getString(
                    R.string.two_scheme_regex, schema, pushSchema);
            Pattern checkRegex = Pattern.compile(regex);
            Matcher regexMatcher = checkRegex.matcher(deeplinkUrl);
            // find() accepts a match anywhere in the URL unless the resource pattern anchors
            // itself; a null deeplinkUrl leaves the flag false and falls back to the popup.
            isDeeplinkUrl = regexMatcher.find();
        }

        if (isDeeplinkUrl) {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(pushNotificationData.deeplinkUrl));
            intent.putExtra("push_notification_data", pushNotificationData);
            // NEW_TASK is needed because the context need not be an Activity; CLEAR_TASK clears
            // the task the target joins before starting it, and the push data travels along as an
            // extra.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        } else {
            // Launch the activity by clicking the notification
            Intent intentForEntryActivity = new Intent(context, entryPointActivity);

            // Build the intent to create a popUp window for the incoming message.
            Intent popupIntent = new Intent(context, PushNotificationPopupActivity.class);
            // This extra key is the same string NotificationFactory uses when it starts the popup
            // directly.
            popupIntent.putExtra("com.evtetec.wdpro.ref_unify_messaging.util.PushNotificationConstants.keyNotificationData",
                    pushNotificationData);

            // Stack the entry activity below the popup so it is shown once the popup is closed.
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

            // Adds the intents that started the popUp activity in order to be used in the stack.
            stackBuilder.addParentStack(entryPointActivity);
            // Order matters: the entry activity's parent stack comes first, then the entry
            // activity, then the popup last, so the popup is on top and Back returns to the entry
            // activity.
            stackBuilder.addNextIntent(intentForEntryActivity);
            stackBuilder.addNextIntent(popupIntent);
            stackBuilder.startActivities();
        }
    }
}
