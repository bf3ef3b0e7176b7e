package com.evtetec.wdpro.ticket_sales_lib.business.product;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.util.Map;

/**
 * Display names of a product by name key, e.g. "wdproMobileName". Services send it as
 * {"wdproMobileName": {"text": "...", "html": "..."}, ...}.
 */
public class DisplayNameMap extends java.util.HashMap<String, DisplayNameMap.DisplayName> {

    private static final long serialVersionUID = 1L;

    /**
     * Which form of a name to show.
     */
    public enum Type {
        PLAIN_TEXT,
        HTML
    }

    public DisplayNameMap() {
    }

    public DisplayNameMap(final Map<String, DisplayName> names) {
        super(names);
    }

    /**
     * One name in plain text and html; either may be null.
     */
    public static final class DisplayName implements Serializable {
        private static final long serialVersionUID = 1L;

        public final String text;
        public final String html;

        public DisplayName(final String text, final String html) {
            this.text = text;
            this.html = html;
        }

        /**
         * The name in the asked form, falling back to the other form; null for a null name.
         */
        public static String getString(final DisplayName displayName, final Type type) {
            if (displayName == null) {
                return null;
            }
            if (type == Type.HTML) {
                return displayName.html != null ? displayName.html : displayName.text;
            }
            return displayName.text != null ? displayName.text : displayName.html;
        }
    }

    /**
     * The name under key in the asked form, or null when there is none.
     */
    public final String getName(final String key, final Type type) {
        return DisplayName.getString(get(key), type);
    }

    /**
     * Reads every entry of a names object; entries that are not objects are skipped.
     */
    public static DisplayNameMap deserializeNames(final JsonObject names, final JsonDeserializationContext context)
            throws JsonParseException {
        final DisplayNameMap map = new DisplayNameMap();
        for (Map.Entry<String, JsonElement> entry : names.entrySet()) {
            if (entry.getValue() != null && entry.getValue().isJsonObject()) {
                final JsonObject name = entry.getValue().getAsJsonObject();
                final JsonElement text = name.get("text");
                final JsonElement html = name.get("html");
                map.put(entry.getKey(), new DisplayName(
                        text == null || text.isJsonNull() ? null : text.getAsString(),
                        html == null || html.isJsonNull() ? null : html.getAsString()));
            }
        }
        return map;
    }
}
