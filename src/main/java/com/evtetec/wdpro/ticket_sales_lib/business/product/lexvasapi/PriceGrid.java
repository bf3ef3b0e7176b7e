/*
 * Turns one JSON price-grid entry into an immutable PriceGrid holding day count, age group, add-on
 * set, pricing, identifiers, display names, policy and delivery-option id lists, and optional
 * resource and event ids. The anonymous deserializer fills a mutable Builder field by field, with
 * one helper per list that resets and fills it, and the private constructor then copies those
 * lists into Guava immutable collections. Bad input surfaces either as exceptions from Gson
 * getters or as JsonParseException, and PriceGridItem catches the latter to skip just this grid.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product.lexvasapi;

import com.evtetec.wdpro.ticket_sales_lib.business.Pricing;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AddOnOption;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNameMap;
import com.evtetec.wdpro.ticket_sales_lib.utils.JsonUtils;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid entities are used to show Pricing of a specific Ticket product offer, including its Add-on options.
 */
public final class PriceGrid implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * numDays, ageGroup and addOns stay package-visible because PriceGridItem reads them to build
     * the PriceGridKey for this grid.
     */
    final int numDays;
    final AgeGroup ageGroup;
    final ImmutableSet<AddOnOption> addOns; // Add on options are un-ordered.
    public final Pricing pricing;
    public final String productInstanceId;
    public final String sku;
    public final DisplayNameMap names;
    public final ImmutableList<String> policyIds;
    private final ImmutableList<String> deliveryOptionIds;

    private final Optional<Integer> resourceId;
    private final Optional<Integer> eventId;

    /**
     * The lists are copied, so later changes to the Builder's lists never reach the grid;
     * ImmutableSet.copyOf also drops repeated add-ons, keeping the first one's position.
     */
    private PriceGrid(final Builder builder) {
        this.numDays = builder.numDays;
        this.ageGroup = builder.ageGroup;
        this.addOns = ImmutableSet.copyOf(builder.addOns);
        this.pricing = builder.pricing;
        this.productInstanceId = builder.productInstanceId;
        this.sku = builder.sku;
        this.names = builder.names;
        this.policyIds = ImmutableList.copyOf(builder.policyIds);
        this.deliveryOptionIds = ImmutableList.copyOf(builder.deliveryOptionIds);
        this.resourceId = builder.resourceId;
        this.eventId = builder.eventId;
    }

    public static Object getDeserializer() {
        return new JsonDeserializer<PriceGrid>() {
            @Override
            public PriceGrid deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
                JsonObject rootObject = json.getAsJsonObject();
                final Builder builder = new Builder();
                // numDays, ageGroup, pricing, productInstanceId, sku and names are read with
                // chained getters, so each must be present: an absent member makes get return null
                // and the chained call throw before the validation below.
                builder.numDays = rootObject.get("numDays").getAsInt();
                // A null result from findByCategory is rejected by the check below.
                builder.ageGroup = AgeGroup.findByCategory(rootObject.get("ageGroup").getAsString());
                deserializeAddOns(builder, rootObject);

                JsonObject jsonPricing = rootObject.get("pricing").getAsJsonObject();
                // A fresh Pricing deserializer is called directly on the pricing sub-object,
                // passing on this call's type and context.
                builder.pricing = new Pricing.PricingDeserializer().deserialize(jsonPricing, type, context);
                builder.productInstanceId = rootObject.get("productInstanceId").getAsString();
                builder.sku = rootObject.get("sku").getAsString();

                // Runs after pricing and productInstanceId are read but before names and the id
                // lists; an empty sku counts as missing because Strings.isNullOrEmpty treats null
                // and an empty string alike.
                if (builder.numDays == null || builder.ageGroup == null || Strings.isNullOrEmpty(builder.sku)) {
                    throw new JsonParseException(String.format("We can not process ticket. Received builder.numDays[%s], builder.ageGroup[%s], builder.sku[%s]",
                            builder.numDays, builder.ageGroup, builder.sku));
                }

                builder.names = DisplayNameMap.deserializeNames(rootObject.get("names").getAsJsonObject(), context);

                deserializePolicyIds(builder, rootObject);
                deserializeDeliveryOptionIds(builder, rootObject);

                JsonElement resourceId = rootObject.get("resourceId");
                // A missing resourceId gives Optional.absent(), while a present value is boxed
                // from getAsInt and is never null, so fromNullable always yields a present
                // Optional; eventId below follows the same rule.
                builder.resourceId = resourceId != null ? Optional.fromNullable(resourceId.getAsInt()) : Optional.<Integer>absent();

                JsonElement eventId = rootObject.get("eventId");
                builder.eventId = eventId != null ? Optional.fromNullable(eventId.getAsInt()) : Optional.<Integer>absent();
                return new PriceGrid(builder);
            }

            private void deserializeDeliveryOptionIds(Builder builder, JsonObject rootObject) {
                // Starting from a fresh list means a missing or non-array member leaves an empty
                // list instead of null, which ImmutableList.copyOf in the constructor requires.
                builder.deliveryOptionIds = new ArrayList<String>();
                if (JsonUtils.existsAndIsAnArray(rootObject, "deliveryOptionIds")) {
                    JsonArray deliveryOptionIdsArray = rootObject.getAsJsonArray("deliveryOptionIds");
                    for (JsonElement jsonElement : deliveryOptionIdsArray) {
                        String deliveryOptionId = jsonElement.getAsString();
                        builder.deliveryOptionIds.add(deliveryOptionId);
                    }
                }
            }

            private void deserializePolicyIds(Builder builder, JsonObject rootObject) {
                // Same empty-by-default pattern as deserializeDeliveryOptionIds, so policyIds is
                // never null when the constructor copies it.
                builder.policyIds = new ArrayList<String>();
                if (JsonUtils.existsAndIsAnArray(rootObject, "policyIds")) {
                    JsonArray policyIdArray = rootObject.getAsJsonArray("policyIds");
                    for (JsonElement jsonElement : policyIdArray) {
                        String policyId = jsonElement.getAsString();
                        builder.policyIds.add(policyId);
                    }
                }
            }

            private void deserializeAddOns(Builder builder, JsonObject jsonObject) {
                builder.addOns = new ArrayList<AddOnOption>();
                if (JsonUtils.existsAndIsAnArray(jsonObject, "addOns")) {
                    JsonArray addOnsArray = jsonObject.getAsJsonArray("addOns");
                    for (JsonElement jsonElement : addOnsArray) {
                        String addOnId = jsonElement.getAsString();
                        // Each id is resolved against AddOnOption; an id with no match aborts the
                        // whole grid with JsonParseException instead of being dropped, so an
                        // addOns array holding one unknown id yields no PriceGrid at all.
                        AddOnOption addOnOption = AddOnOption.findById(addOnId);
                        if (addOnOption != null) {
                            builder.addOns.add(addOnOption);
                        } else {
                            throw new JsonParseException("Unknown addOn: " + addOnId);
                        }
                    }
                }
            }
        };
    }

    /**
     * Mutable staging area filled by the deserializer; its lists are plain ArrayLists that the
     * PriceGrid constructor copies.
     */
    private static final class Builder {
        Integer numDays;
        AgeGroup ageGroup;
        List<AddOnOption> addOns;
        Pricing pricing;
        String productInstanceId;
        String sku;
        DisplayNameMap names;
        List<String> policyIds;
        private List<String> deliveryOptionIds;
        public Optional<Integer> resourceId;
        public Optional<Integer> eventId;
    }
}
