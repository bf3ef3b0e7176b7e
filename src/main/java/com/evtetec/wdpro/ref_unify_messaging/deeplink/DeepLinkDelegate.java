package com.evtetec.wdpro.ref_unify_messaging.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evtetec.wdpro.ref_unify_messaging.RefUnifyMessagingConfig;
import com.evtetec.wdpro.ref_unify_messaging.deeplink.model.DeepLinkEntry;
import com.evtetec.wdpro.ref_unify_messaging.listener.DeepLinkIntentProvider;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Holds the configured deep-link registry and intent provider. Both references are taken from the
 * config as they are, not copied.
 */
@Singleton
public final class DeepLinkDelegate {

    /**
     * Key to be added to the intent bundle to hold the deeplink timestamp.
     */
    public static final String KEY_DEEPLINK_TIMESTAMP = "deeplink_timestamp";

    private static final String KEY_APPLIED_DEEPLINK_TIMESTAMP = "applied_deeplink_timestamp";

    /**
     * List of deep link entries.
     */
    public final List<DeepLinkEntry> registry;

    /**
     * Handles deep linking.
     */
    public final DeepLinkIntentProvider intentProvider;

    /**
     * Timestamp for the currently active deeplink.
     */
    public long deeplinkTimestamp = -1;

    /**
     * Same -1 that deeplinkTimestamp starts with, meaning no deeplink is active.
     */
    private static final int NO_TIMESTAMP = -1;

    @Inject
    public DeepLinkDelegate(RefUnifyMessagingConfig refUnifyMessagingConfig) {
        this.registry = refUnifyMessagingConfig.deepLinkEntryList;
        this.intentProvider = refUnifyMessagingConfig.deepLinkIntentProvider;
    }

    /**
     * True when the intent carries a deep link, stamped by DeepLinkDispatcherActivity, that has
     * not been handled yet. A handled one stays handled on every later resume.
     */
    public final boolean isDeepLinkAction(Intent intent) {
        long timestamp = intent.getLongExtra(KEY_DEEPLINK_TIMESTAMP, NO_TIMESTAMP);
        return intent.getData() != null && timestamp != NO_TIMESTAMP
                && timestamp != intent.getLongExtra(KEY_APPLIED_DEEPLINK_TIMESTAMP, NO_TIMESTAMP);
    }

    /**
     * Marks the intent's deep link as handled and returns the intent that opens the first
     * registered entry whose uri the link starts with, carrying the link and the push it came
     * with. Without a matching entry the intent provider handles the link from the activity, and
     * null is returned.
     */
    public final Intent getDeepLinkLaunchIntent(Activity activity, Intent intent) {
        deeplinkTimestamp = intent.getLongExtra(KEY_DEEPLINK_TIMESTAMP, NO_TIMESTAMP);
        intent.putExtra(KEY_APPLIED_DEEPLINK_TIMESTAMP, deeplinkTimestamp);
        Uri deepLink = intent.getData();
        for (DeepLinkEntry entry : registry) {
            if (deepLink.toString().startsWith(entry.uri)) {
                Intent launchIntent = new Intent(activity, entry.activityClass);
                launchIntent.setData(deepLink);
                launchIntent.putExtra("is_deep_link_flag", true);
                if (intent.hasExtra("push_notification_data")) {
                    launchIntent.putExtra("push_notification_data", intent.getSerializableExtra("push_notification_data"));
                }
                return launchIntent;
            }
        }
        if (intentProvider != null) {
            intentProvider.handleDeepLinking(activity, deepLink);
        }
        return null;
    }

}
