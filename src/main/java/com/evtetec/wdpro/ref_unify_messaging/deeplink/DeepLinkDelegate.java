package com.evtetec.wdpro.ref_unify_messaging.deeplink;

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

}
