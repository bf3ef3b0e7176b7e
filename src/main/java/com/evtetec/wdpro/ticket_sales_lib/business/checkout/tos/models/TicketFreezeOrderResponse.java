/*
 * Parses a freeze-order JSON reply into an immutable response holding a store id, an integer
 * freeze id and a list of FreezeItem values. getDecoder wires two Gson deserializers together: the
 * top-level one reads storeId, freezeId and the items array, then hands each item to the context,
 * which routes it to FreezeItem's deserializer on the same builder. Each item yields a sku, a
 * quantity, a start time parsed into a Calendar and a map from entitlement keys to integer freeze
 * ids. Missing or empty required values end in an exception, so a built response always has at
 * least one item.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models;

import static com.google.common.base.Strings.isNullOrEmpty;

import com.evtetec.wdpro.httpclient.Decoder;
import com.google.common.collect.Maps;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * TicketFreezeOrderResponse
 *
 *
 */
public final class TicketFreezeOrderResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Set from the storeId key; never null or empty once built.
     */
    private final String bookingStoreId;
    public final int freezeId;
    /**
     * Keeps the order of the items array and is never empty after deserialization.
     */
    public final List<FreezeItem> orderItems;

    /**
     * Creates the ticket freeze order response
     * @param storeId
     * @param freezeId
     * @param freezeItems
     */
    private TicketFreezeOrderResponse(final String storeId, final int freezeId, final List<FreezeItem> freezeItems) {
        this.bookingStoreId = storeId;
        this.freezeId = freezeId;
        this.orderItems = freezeItems;
    }

    /**
     * Get the decoder
     *
     * @return The response decoder
     */
    public static Decoder getDecoder() {

        // A fresh builder on each call, so these two adapters are its only custom ones and every
        // other type uses Gson's defaults.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(TicketFreezeOrderResponse.class, new TosFreezeOrderDeserializer());
        // Needed because deserializeOrder decodes each item through the context; without it Gson
        // would bind FreezeItem by reflection, skipping this deserializer's checks and date
        // parsing.
        gsonBuilder.registerTypeAdapter(FreezeItem.class, FreezeItem.getDeserializer());
        return new Decoder.GsonDecoder(gsonBuilder);
    }

    /**
     * TosFreezeOrderDeserializer
     *
     *
     */
    private static final class TosFreezeOrderDeserializer implements JsonDeserializer {

        /**
         * Creates the tos freeze order deserializer
         */
        private TosFreezeOrderDeserializer() {
        }

        @Override
        public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
                throws JsonParseException {

            return deserializeOrder(json, context);

        }

        /**
         * deserializeOrder
         *
         * @param jsonElement
         * @return the freeze order response
         */
        private static TicketFreezeOrderResponse deserializeOrder(final JsonElement jsonElement, final JsonDeserializationContext jsonContext)
                throws JsonParseException {
            // A missing storeId, freezeId or items key makes get or getAsJsonArray return null,
            // and the NullPointerException that follows is wrapped as a JsonParseException; other
            // runtime errors, such as an item that is not an object, are not caught here.
            try {
                final JsonObject jsonObject = jsonElement.getAsJsonObject();
                String bookingStoreId = jsonObject.get("storeId").getAsString();
                // getAsInt on a non-numeric value such as "abc" throws NumberFormatException,
                // which is not among the caught exceptions.
                Integer freezeId = jsonObject.get("freezeId").getAsInt();
                List<FreezeItem> freezeItems = new ArrayList<FreezeItem>();
                JsonArray jsonFreezeItems = jsonObject.getAsJsonArray("items");
                // Items are added in array order, each one checked by FreezeItem's deserializer
                // before being collected.
                for (int i = 0; i < jsonFreezeItems.size(); i++) {
                    JsonObject item = jsonFreezeItems.get(i).getAsJsonObject();

                    FreezeItem freezeItem = jsonContext.deserialize(item, FreezeItem.class);

                    freezeItems.add(freezeItem);
                }

                // An empty items array is rejected, so "items": [] fails here even when storeId
                // and freezeId are valid.
                if (freezeItems.isEmpty() || isNullOrEmpty(bookingStoreId) || freezeId == null) {
                    throw new JsonParseException(
                            String.format("freezeItems[%s], bookingStoreId[%s], freezeId[%s]", freezeItems, bookingStoreId, freezeId));
                }

                return new TicketFreezeOrderResponse(bookingStoreId, freezeId, freezeItems);

            } catch (NullPointerException e) {
                throw new JsonParseException(e);
            }
        }
    }

    /**
     * FreezeItem
     *
     *
     */
    public static final class FreezeItem implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * Maps each key of the entitlementFreezeIds object to its integer value; never empty once
         * built.
         */
        public final Map<String, Integer> entitlementFreezeIds;
        public final String sku;
        public final int quantity;

        /**
         * Private with no accessor in this class; holds the parsed instant in a Calendar set to
         * the JVM's default zone.
         */
        private final Calendar startDateTime;

        /**
         * Creates the freeze item
         * @param sku
         * @param startDateTime
         * @param entitlementFreezeIdMap
         * @param quantity
         */
        private FreezeItem(String sku, Calendar startDateTime, Map<String, Integer> entitlementFreezeIdMap, int quantity) {
            this.entitlementFreezeIds = entitlementFreezeIdMap;
            this.sku = sku;
            this.quantity = quantity;
            this.startDateTime = startDateTime;

        }

        /**
         * Get the deserializer
         *
         * @return the freeze item deserializer
         */
        public static Object getDeserializer() {

            return new JsonDeserializer() {

                @Override
                public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
                    JsonObject itemJsonObj = json.getAsJsonObject();
                    // A missing quantity, sku or entitlementFreezeIds key makes get return null
                    // and throws NullPointerException outside any catch in this method; when
                    // reached through deserializeOrder, that catch wraps it.
                    Integer quantity = itemJsonObj.get("quantity").getAsInt();
                    String sku = itemJsonObj.get("sku").getAsString();
                    Calendar calendar = deserializeStartDateTime(itemJsonObj);
                    Map<String, Integer> entitlementFreezeIdMap = Maps.newHashMap();

                    // Must be a JSON object whose values are read with getAsInt, so {"a": 7, "b":
                    // 9} gives a two-entry map.
                    JsonObject entIds = itemJsonObj.get("entitlementFreezeIds").getAsJsonObject();
                    Set<Entry<String, JsonElement>> entrySet = entIds.entrySet();
                    for (Entry<String, JsonElement> entry : entrySet) {
                        entitlementFreezeIdMap.put(entry.getKey(), entry.getValue().getAsInt());
                    }

                    // An empty entitlementFreezeIds object or an empty sku rejects the item.
                    if (entitlementFreezeIdMap.isEmpty() || isNullOrEmpty(sku) || calendar == null || quantity == null) {
                        throw new JsonParseException(String.format("entitlementFreezeIdMap[%s], sku[%s], calendar[%s], quantity[%s]",
                                entitlementFreezeIdMap, sku, calendar, quantity));
                    }

                    return new FreezeItem(sku, calendar, entitlementFreezeIdMap, quantity);
                }

                /**
                 * deserializeStartDateTime
                 *
                 * @param itemJsonObj
                 * @return the parsed start date and time
                 */
                private Calendar deserializeStartDateTime(JsonObject itemJsonObj) throws JsonParseException {
                    try {
                        // The outer catch turns any failure here, including a missing key and the
                        // inner date error, into a JsonParseException carrying the cause.
                        String startDateText = itemJsonObj.get("startDateTime").getAsString();
                        Date startDate = null;
                        Calendar calendar = Calendar.getInstance();
                        try {

                            // First tries a zone offset without a colon, such as +0100, parsed
                            // with the default locale.
                            startDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ", Locale.getDefault()).parse(startDateText);
                        } catch (ParseException e) {
                            try {
                                // Fallback for an ISO 8601 offset with a colon, such as +01:00, or
                                // the letter Z.
                                startDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.getDefault()).parse(startDateText);
                            } catch (ParseException e1) {
                                throw new JsonParseException("Could not parse the date");
                            }
                        }

                        // Only the instant is kept; the Calendar uses the JVM's default zone, not
                        // the offset written in the text.
                        calendar.setTime(startDate);
                        return calendar;
                    } catch (Exception e) {
                        throw new JsonParseException(e);
                    }

                }
            };

        }

    }

}
