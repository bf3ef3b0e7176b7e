package com.evtetec.wdpro.profile_ui.notification.domain.util;

import com.evtetec.wdpro.ref_unify_messaging.model.SubscriptionList;

import java.util.Map;

/**
 * Helpers for copying subscription lists.
 */
public final class SubscriptionListUtils {

    private SubscriptionListUtils() {
    }

    /**
     * A builder that starts as a copy of the given list: id, name, tags, description, properties
     * and enabled state.
     */
    public static SubscriptionList.Builder builderFrom(SubscriptionList subscriptionList) {
        SubscriptionList.Builder builder = new SubscriptionList.Builder(subscriptionList.id, subscriptionList.name,
                subscriptionList.tags, subscriptionList.description);
        if (subscriptionList.properties != null) {
            for (Map.Entry<String, String> entry : subscriptionList.properties.entrySet()) {
                builder.withProperty(entry.getKey(), entry.getValue());
            }
        }
        builder.enabled = subscriptionList.enabled;
        return builder;
    }

    /**
     * A copy of the given list with the given enabled state.
     */
    public static SubscriptionList withEnabled(SubscriptionList subscriptionList, boolean enabled) {
        SubscriptionList.Builder builder = builderFrom(subscriptionList);
        builder.enabled = enabled;
        return builder.build();
    }
}
