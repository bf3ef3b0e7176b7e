/*
 * Holds the display name and description of one price tier, read from service JSON by a Gson
 * deserializer. A known tier id is required; name and description are taken as given and may be
 * null.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.tiers;

import com.evtetec.wdpro.ticket_sales_base_lib.business.tiers.TicketTierName;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * The name and description shown for a price tier. Services send
 * {"tier": "value", "name": "...", "description": "..."}.
 */
public final class TicketTierNameDescription implements Serializable {

    private static final long serialVersionUID = 1L;

    public final TicketTierName tierName;
    public final String name;
    public final String description;

    public TicketTierNameDescription(final TicketTierName tierName, final String name, final String description) {
        this.tierName = tierName;
        this.name = name;
        this.description = description;
    }

    /**
     * An unknown tier fails the description.
     */
    public static Object getDeserializer() {
        return new JsonDeserializer<TicketTierNameDescription>() {
            @Override
            public TicketTierNameDescription deserialize(final JsonElement json, final Type typeOfT,
                    final JsonDeserializationContext context) throws JsonParseException {
                final JsonObject object = json.getAsJsonObject();
                // When "tier" is missing or null, findById receives null. Only a non-null result
                // lets the description through.
                final TicketTierName tier = TicketTierName.findById(getString(object, "tier"));
                if (tier == null) {
                    throw new JsonParseException("Unknown tier in " + json);
                }
                // Name and description are optional: a missing key or a JSON null leaves them
                // null.
                return new TicketTierNameDescription(tier, getString(object, "name"), getString(object, "description"));
            }
        };
    }

    /**
     * A missing key and a JSON null both read as null.
     */
    private static String getString(final JsonObject object, final String key) {
        final JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
