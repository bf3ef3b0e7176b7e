/*
 * Turns an assembler API JSON response for a dated ticket into an immutable, serializable
 * DatedTicketAssemblerResponse. getGsonBuilder registers a deserializer for the response that
 * carries the caller's web store ID and session ID, plus deserializers for the nested maps,
 * prices, price grids, discount groups and policies. The response deserializer reads
 * destinationId, storeId, discountGroups, displayPrices, priceGrids and policies from the root
 * object. It hands nested parts back to the Gson context so the registered adapters run, fills a
 * private Builder, and validates the result before copying the builder into the final fields.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model;

import com.evtetec.wdpro.ticket_sales_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_lib.business.Pricing;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_lib.business.checkout.models.DeliveryOption;
import com.evtetec.wdpro.ticket_sales_lib.business.product.lexvasapi.PriceGrid;
import com.evtetec.wdpro.ticket_sales_lib.business.product.lexvasapi.PriceGridItem;
import com.evtetec.wdpro.ticket_sales_lib.business.product.lexvasapi.PriceGridMap;
import com.evtetec.wdpro.ticket_sales_lib.utils.JsonUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * Provides all the financial information necessary to process a particular dated ticket sale.
 */
public final class DatedTicketAssemblerResponse implements Serializable {

    private static final long serialVersionUID = 1;
    public final WebStoreId webStoreId;
    public final String sessionId;
    /**
     * Not read from the JSON: it is true only when the injected web store ID equals SHDR_MOBILE.
     */
    public final boolean isGovIdRequired;
    public final TicketAssemblerResponse.PolicyMap policies;
    public final DestinationId destinationId;
    public final String dtiStoreId;
    public final DiscountGroupForCalendarsMap discountGroups;
    public final DisplayPriceMap displayPriceMap;
    public final PriceGridMap priceGrids;

    /**
     * constructor.
     *
     * @param builder the builder
     */
    private DatedTicketAssemblerResponse(final Builder builder) {
        this.webStoreId = builder.webStoreId;
        this.sessionId = builder.sessionId;
        this.isGovIdRequired = builder.isGovIdRequired;
        this.policies = builder.policies;
        this.destinationId = builder.destinationId;
        this.dtiStoreId = builder.dtiStoreId;
        this.discountGroups = builder.discountGroups;
        this.displayPriceMap = builder.displayPriceMap;
        this.priceGrids = builder.priceGrids;
    }

    /**
     * Returns the builder rather than a Gson instance, so the caller can add settings before
     * calling create. The web store and session IDs are not in the payload; the response
     * deserializer captures them and copies them into every response it builds, so one builder is
     * tied to one session.
     */
    public static GsonBuilder getGsonBuilder(final WebStoreId webStoreId,
                                             final String sessionId) {
        final GsonBuilder gson = new GsonBuilder();

        gson.registerTypeAdapter(DatedTicketAssemblerResponse.class,
                new DatedTicketAssemblerResponseJsonDeserializer(webStoreId, sessionId));
        gson.registerTypeAdapter(DeliveryOptionMap.class,
                DeliveryOptionMap.getDeserializer());
        gson.registerTypeAdapter(PriceGridMap.class,
                PriceGridMap.getDeserializer());
        gson.registerTypeAdapter(Pricing.class,
                new Pricing.PricingDeserializer());
        gson.registerTypeAdapter(Price.class,
                new Price.PriceDeserializer());
        gson.registerTypeAdapter(PriceGrid.class,
                PriceGrid.getDeserializer());
        gson.registerTypeAdapter(DiscountGroup.class,
                DiscountGroup.getDeserializer());
        gson.registerTypeAdapter(DiscountGroupForCalendarsMap.class,
                DiscountGroupForCalendarsMap.getDeserializer());
        gson.registerTypeAdapter(PriceGridItem.class,
                PriceGridItem.getDeserializer());
        gson.registerTypeAdapter(TicketAssemblerResponse.PolicyImpl.class,
                TicketAssemblerResponse.PolicyImpl.getDeserializer());

        return gson;
    }

    /**
     * Stateful deserializer, one instance per getGsonBuilder call, holding the IDs to attach to
     * each parsed response.
     */
    static final class DatedTicketAssemblerResponseJsonDeserializer implements JsonDeserializer {

        private final WebStoreId webStoreId;
        private final String sessionId;

        DatedTicketAssemblerResponseJsonDeserializer(final WebStoreId webStoreId,
                                                     final String sessionId) {

            this.webStoreId = webStoreId;
            this.sessionId = sessionId;
        }

        @Override
        public Object deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
                throws JsonParseException {

            final JsonObject jsonRoot = json.getAsJsonObject();
            final Builder builder = new Builder();

            builder.webStoreId = this.webStoreId;
            builder.sessionId = this.sessionId;
            // get returns null for a missing member, so a missing destinationId or storeId ends in
            // a NullPointerException rather than a JsonParseException. A JSON null value throws
            // from getAsString.
            final String destinationIdString = jsonRoot.get("destinationId").getAsString();
            final DestinationId destinationId = new DestinationId(destinationIdString);
            builder.destinationId = destinationId;
            final String storeId = jsonRoot.get("storeId").getAsString();
            builder.dtiStoreId = storeId;
            // Compares against the injected web store ID, not against anything in the JSON.
            builder.isGovIdRequired = WebStoreId.SHDR_MOBILE.equals(webStoreId);

            // Goes through the context so the registered DiscountGroupForCalendarsMap deserializer
            // runs. That deserializer throws unless the result holds exactly the STD_GST type.
            final JsonObject discountGroups = jsonRoot.get("discountGroups").getAsJsonObject();
            builder.discountGroups = context.deserialize(discountGroups, DiscountGroupForCalendarsMap.class);

            final JsonObject displayPrices = jsonRoot.get("displayPrices").getAsJsonObject();
            // No adapter is registered for DisplayPriceMap, so Gson's default map handling builds
            // it with string keys. Each value goes through the registered Price deserializer.
            builder.displayPriceMap = context.deserialize(displayPrices, DisplayPriceMap.class);

            final JsonObject priceGrids = jsonRoot.get("priceGrids").getAsJsonObject();
            builder.priceGrids = context
                    .deserialize(priceGrids, PriceGridMap.class);

            final JsonObject policies = jsonRoot.get("policies").getAsJsonObject();
            builder.policies = context
                    .deserialize(policies, TicketAssemblerResponse.PolicyMap.class);

            // Validation runs only after every part is parsed, so the error message can show all
            // values; destinationId appears in the message but is not checked. Any empty map
            // counts as a failed parse: for example, "displayPrices": {} gives an empty
            // DisplayPriceMap, and this branch throws.
            if (webStoreId == null ||
                    storeId == null ||
                    builder.discountGroups.isEmpty() ||
                    builder.displayPriceMap.isEmpty() ||
                    builder.priceGrids.isEmpty()) {

                throw new JsonParseException(
                        String.format(
                                "Error parsing webStoreId[%s], storeId[%s], destinationId[%s], discountGroups[%s], displayPriceMap[%s], priceGrids[%s]",
                                webStoreId,
                                storeId,
                                destinationId,
                                builder.discountGroups,
                                builder.displayPriceMap,
                                builder.priceGrids));
            }

            // The constructor copies the builder's fields, so the response keeps no reference to
            // the Builder.
            return new DatedTicketAssemblerResponse(builder);
        }
    }

    /**
     * Map of delivery options keyed by the JSON object's member names. Its deserializer passes a
     * fresh map to JsonUtils.populateMapFromJson, along with the context and DeliveryOption as the
     * value type, and returns whatever that helper returns.
     */
    static final class DeliveryOptionMap extends HashMap<String, DeliveryOption> {
        public static Object getDeserializer() {
            return new JsonDeserializer() {
                @Override
                public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

                    final DeliveryOptionMap deliveryOptionMap = new DeliveryOptionMap();
                    return JsonUtils.populateMapFromJson(
                            json.getAsJsonObject(),
                            context,
                            DeliveryOption.class,
                            deliveryOptionMap
                    );
                }
            };
        }
    }

    /**
     * Display prices keyed by the member names of the displayPrices object.
     */
    public static final class DisplayPriceMap extends HashMap<String, Price> {

    }

    /**
     * The Builder.
     */
    private static final class Builder {

        /**
         * Mutable holder that the response deserializer fills field by field. It does no checks of
         * its own, so all validation happens in deserialize before the constructor is called.
         */
        DestinationId destinationId;
        DiscountGroupForCalendarsMap discountGroups;
        DisplayPriceMap displayPriceMap;
        String dtiStoreId;
        boolean isGovIdRequired;
        TicketAssemblerResponse.PolicyMap policies;
        PriceGridMap priceGrids;
        String sessionId;
        WebStoreId webStoreId;
    }
}
