package com.evtetec.wdpro.ticket_sales_lib.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Small helpers for the hand written Gson deserializers.
 */
public final class JsonUtils {

    private JsonUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * True when the object has the key and its value is a JSON array.
     */
    public static boolean existsAndIsAnArray(final JsonObject object, final String key) {
        final JsonElement element = object.get(key);
        return element != null && element.isJsonArray();
    }

    /**
     * Puts every entry of the object into map, each value read through the context as valueClass;
     * entries whose value reads as null are left out. Returns map.
     */
    public static <V, M extends Map<String, V>> M populateMapFromJson(final JsonObject object,
            final JsonDeserializationContext context, final Class<V> valueClass, final M map) {
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            final V value = context.deserialize(entry.getValue(), valueClass);
            if (value != null) {
                map.put(entry.getKey(), value);
            }
        }
        return map;
    }
}
