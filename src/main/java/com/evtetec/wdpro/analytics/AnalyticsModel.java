/*
 * Collects an action name and context key-value entries through Builder, then exposes them as a
 * map. The model keeps the builder itself rather than a copy, so entries added to the builder
 * after build still show up in later getAnalyticsContext calls.
 */
package com.evtetec.wdpro.analytics;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Class to provide the Analytics model
 */

public class AnalyticsModel {

    protected final Builder builder;

    protected AnalyticsModel(Builder builder) {
        this.builder = builder;
    }

    public final String getAction() {
        return builder.action;
    }

    public Map<String, Object> getAnalyticsContext() {
        Map<String, Object> analyticsContext = Maps.newHashMap();

        // Entries are copied in insertion order, so a duplicate key keeps its last value: (a,1)
        // followed by (a,2) gives {a=2}.
        for (Map.Entry<String, String> context : builder.contextEntries) {
            analyticsContext.put(context.getKey(), context.getValue());
        }
        return analyticsContext;
    }

    /**
     * public builder class for AnalyticsModel
     */

    public static class Builder {

        protected List<Map.Entry<String, String>> contextEntries = new ArrayList<>();
        protected String action;

        public Builder(final String action) {
            this.action = action;
        }

        public final Builder withContextEntries(final Map<String, Object> contextEntries) {
            // A null or empty map adds nothing; otherwise its entries are passed through the
            // varargs overload.
            return (null == contextEntries || contextEntries.isEmpty()) ? this : withContextEntries(
                    contextEntries.entrySet().toArray(new Map.Entry[contextEntries.size()]));
        }

        public final Builder withContextEntries(final Map.Entry<String, String>... contextEntries) {
            if (null != contextEntries) {
                this.contextEntries.addAll(Lists.newArrayList(contextEntries));
            }
            return this;
        }

        public AnalyticsModel build() {
            return new AnalyticsModel(this);
        }
    }
}
