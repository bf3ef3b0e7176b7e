/*
 * Holds one recipient list as an immutable value built in two steps. The Builder takes id, name,
 * tags and description when created, gathers properties one at a time and takes enabled as a plain
 * field. build then copies them into the final fields, so one builder can produce several lists.
 */
package com.evtetec.wdpro.ref_unify_messaging.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A recipient list the guest can subscribe to, as the messaging module hands it to its callers.
 * Immutable; built through {@link Builder}.
 */
public final class SubscriptionList implements Serializable {

    public final String id;
    public final String name;
    public final List<String> tags;
    public final String description;
    /**
     * Never null; e.g. localized names under "en-name".
     */
    public final Map<String, String> properties;
    public final boolean enabled;

    private SubscriptionList(Builder builder) {
        id = builder.id;
        name = builder.name;
        tags = builder.tags;
        description = builder.description;
        // The map is copied before it is wrapped, so properties added to the builder after build
        // do not show up in lists already built.
        properties = Collections.unmodifiableMap(new HashMap<>(builder.properties));
        enabled = builder.enabled;
    }

    /**
     * SubscriptionList Builder.
     */
    public static final class Builder {
        final String id;
        final String name;
        final List<String> tags;
        final String description;
        final Map<String, String> properties = new HashMap<>();
        /**
         * A plain field rather than a setter; it stays false unless the caller sets it before
         * build.
         */
        public boolean enabled;

        public Builder(String id, String name, List<String> tags, String description) {
            this.id = id;
            this.name = name;
            this.tags = tags;
            this.description = description;
        }

        public Builder withProperty(String key, String value) {
            // A key given twice keeps the last value.
            properties.put(key, value);
            return this;
        }

        public SubscriptionList build() {
            return new SubscriptionList(this);
        }
    }
}
