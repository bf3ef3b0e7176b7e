package com.evtetec.wdpro.profile_ui.notification.presentation.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.google.common.collect.ImmutableMap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A subscription list row: its name and description in the device language, whether it is
 * enabled, and whether a change to it is still being sent.
 */
public final class UISubscriptionList implements RecyclerViewType {

    public final String id;
    public final String name;
    public final String description;
    public final boolean enabled;
    public final boolean loading;
    public final Map<String, String> properties;

    private UISubscriptionList(Builder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.description = builder.description;
        this.enabled = builder.enabled;
        this.loading = builder.loading;
        this.properties = ImmutableMap.copyOf(builder.properties);
    }

    @Override
    public int getViewType() {
        // view type of the subscription list delegate adapter
        return 14;
    }

    /**
     * Properties are added one by one through withProperty, also when copying a list.
     */
    public static final class Builder {
        private final String id;
        private final String name;
        private final String description;
        private final Map<String, String> properties = new LinkedHashMap<>();
        public boolean enabled;
        public boolean loading;

        public Builder(String id, String name, String description) {
            this.id = id;
            this.name = name;
            this.description = description;
        }

        /**
         * Starts from the given list's id, texts and states, without its properties.
         */
        public Builder(UISubscriptionList subscriptionList) {
            this(subscriptionList.id, subscriptionList.name, subscriptionList.description);
            this.enabled = subscriptionList.enabled;
            this.loading = subscriptionList.loading;
        }

        public Builder withProperty(String key, String value) {
            properties.put(key, value);
            return this;
        }

        public UISubscriptionList build() {
            return new UISubscriptionList(this);
        }
    }
}
