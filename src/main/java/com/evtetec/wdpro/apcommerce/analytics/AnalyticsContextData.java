/*
 * Holds analytics context key names and ready-made key/value entries, plus a Builder that gathers
 * entries into a map for tracking calls. Managers create a Builder, add their own entries, then
 * add the helper's default context and call buildMap. Because buildMap puts entries into the map
 * in insertion order, a later entry with the same key replaces an earlier one, so default context
 * added last overrides any manager entry with the same key.
 */
package com.evtetec.wdpro.apcommerce.analytics;

import com.google.common.collect.Maps;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static values and builder to create context data map to track
 */
public final class AnalyticsContextData {

    public static final String SEARCH_RESULTS_KEY = "search.results";

    public static final String PASS_NAME_KEY = "passes.name";

    public static final String LANDING_PASSES_LATER_KEY = "passes.later";

    public static final String LANDING_PASSES_NOW_KEY = "passes.now";

    public static final String ALERT_MESSAGE_KEY = "alert.message";

    public static final String FILTER_KEY = "s.list2";

    public static final String PRODUCT_STRING_KEY = "&&products";

    public static final String PARTY_SIZE = "party.size";

    public static final String AFFILIATION_TYPE = "affiliation.type";

    public static final String CARD_TYPE = "cardtype";

    /**
     * The three link.category entries share one key, so adding more than one to a single Builder
     * leaves only the last in the built map.
     */
    public static final AbstractMap.SimpleImmutableEntry<String, String> LINK_CATEGORY_AP_RENEWAL =
            new AbstractMap.SimpleImmutableEntry<>("link.category", "APRenewal");

    public static final AbstractMap.SimpleImmutableEntry<String, String> LINK_CATEGORY_AP_UPGRADE =
            new AbstractMap.SimpleImmutableEntry<>("link.category", "APUpgrade");

    public static final AbstractMap.SimpleImmutableEntry<String, String> BLOCKOUT_CALENDAR_LINK_CATEGORY =
            new AbstractMap.SimpleImmutableEntry<>("link.category", "BlockoutCal");

    public static final Map.Entry<String, Object> STORE_CONSUMER =
            new AbstractMap.SimpleImmutableEntry<String, Object>("store", "Consumer");

    public static final Map.Entry<String, Object> MONTHLY_PAYMENT =
            new AbstractMap.SimpleImmutableEntry<String, Object>("s.list1", "MonthlyPayment");


    /**
     * Builder that skips entries with null keys or null values unless nulls are allowed
     */
    public static final class Builder {

        /**
         * Kept in insertion order; duplicate keys are allowed here and are only resolved in
         * buildMap.
         */
        private List<Map.Entry<String, Object>> entries;

        /**
         * Set false in the constructor and never changed, so entries with a null key or value are
         * always skipped.
         */
        private boolean allowNull;

        public Builder() {
            entries = new ArrayList<>();
            allowNull = false;
        }

        /**
         * A null map adds nothing; each entry goes through addEntry(Map.Entry), so null keys or
         * values inside it are skipped too.
         */
        public Builder addEntries(Map<? extends String, Object> data) {
            if (data != null) {
                for (Map.Entry<? extends String, Object> entry : data.entrySet()) {
                    addEntry(entry);
                }
            }
            return this;
        }

        /**
         * Adds an entry to the context map
         *
         * @param key   - String key to add
         * @param value - value to add
         * @return Builder
         */
        public Builder addEntry(String key, Object value) {
            if (allowNull || (key != null && value != null)) {
                entries.add(new AbstractMap.SimpleImmutableEntry<>(key, value));
            }
            return this;
        }

        /**
         * Boxes the int so it follows the same null rule, which it passes whenever the key is
         * non-null; for example, addEntry(PARTY_SIZE, 3) stores Integer 3.
         */
        public Builder addEntry(String key, int value) {
            addEntry(key, Integer.valueOf(value));
            return this;
        }

        public Builder addEntry(Map.Entry<? extends String, ?> entry) {
            // Checks the entry itself for null before reading it, then copies its key and value
            // into a new immutable entry, so later changes to a mutable source entry do not reach
            // the list.
            if (allowNull || (entry != null && entry.getKey() != null && entry.getValue() != null)) {
                entries.add(new AbstractMap.SimpleImmutableEntry<String, Object>(entry));
            }
            return this;
        }

        /**
         * Build method to get the context map
         *
         * @return Map<String, Object> map with key values
         */
        public Map<String, Object> buildMap() {
            // Returns a new mutable map on each call; with duplicate keys the last added entry
            // wins, so if FILTER_KEY is added and then default context that also holds FILTER_KEY,
            // the default's value is kept.
            Map<String, Object> map = Maps.newHashMap();
            for (Map.Entry<String, Object> entry : entries) {
                map.put(entry.getKey(), entry.getValue());
            }
            return map;
        }
    }
}
