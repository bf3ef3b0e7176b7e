/*
 * Reads one sellable product instance from the product service JSON and keeps it as an immutable
 * object. getDeserializer returns a Gson deserializer, typed as a plain Object, that captures an
 * add-on description map and a policy map. Each add-on id and policy id in the JSON is checked
 * against those maps, and each policy id becomes the Policy it names. The deserializer fills the
 * private Builder field by field, rejects incomplete or unresolvable input with a
 * JsonParseException, and only then hands the Builder to the private constructor. That constructor
 * builds the Builder's two lists.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model;

import com.evtetec.wdpro.ticket_sales_lib.business.Pricing;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AddOnOption;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNameMap;
import com.evtetec.wdpro.ticket_sales_lib.business.product.Policy;
import com.evtetec.wdpro.ticket_sales_base_lib.business.tiers.TicketTierName;
import com.evtetec.wdpro.ticket_sales_lib.utils.JsonUtils;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * One sellable ticket product for one age group and number of days. Services send
 * {"productInstanceId", "productId", "ageGroup", "numDays", "addOns": [...], "tier", "sku",
 * "categoryId", "pricing": {...}, "names": {...}, "policyIds": [...]}.
 */
public final class ProductInstance implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String productInstanceId;
    public final String productId;
    /**
     * The age group's category, e.g. "adult".
     */
    public final String ageGroup;
    public final int numDays;
    /**
     * Add-ons keep the order of the JSON array, and a repeated id appears twice.
     */
    public final ImmutableList<AddOnOption> addOns;
    /**
     * Null when "tier" is missing, JSON null or an empty string.
     */
    public final TicketTierName tier;
    public final String sku;
    public final String categoryId;
    /**
     * Never null in an instance that deserialization returns, because the completeness check
     * rejects a missing pricing.
     */
    public final Pricing pricing;
    /**
     * An empty DisplayNameMap, not null, when "names" is missing or is not an object.
     */
    public final DisplayNameMap names;
    /**
     * Holds the resolved Policy objects, not their ids.
     */
    public final ImmutableList<Policy> policies;

    private ProductInstance(final Builder builder) {
        productInstanceId = builder.productInstanceId;
        productId = builder.productId;
        ageGroup = builder.ageGroup;
        numDays = builder.numDays;
        // Each list builder is built once here, because every Builder serves exactly one instance.
        addOns = builder.addOns.build();
        tier = builder.tier;
        sku = builder.sku;
        categoryId = builder.categoryId;
        pricing = builder.pricing;
        names = builder.names;
        policies = builder.policies.build();
    }

    /**
     * Mutable holder that only the deserializer fills; names starts as an empty map so the field
     * is never null.
     */
    private static final class Builder {
        String productInstanceId;
        String productId;
        String ageGroup;
        int numDays;
        final ImmutableList.Builder<AddOnOption> addOns = ImmutableList.builder();
        TicketTierName tier;
        String sku;
        String categoryId;
        Pricing pricing;
        DisplayNameMap names = new DisplayNameMap();
        final ImmutableList.Builder<Policy> policies = ImmutableList.builder();
    }

    /**
     * Add-on ids must be in the add-on descriptions and policy ids in the policy map; an instance
     * that names others, or lacks its id, product, age group, sku or pricing, fails.
     */
    public static Object getDeserializer(final TicketAssemblerResponse.AddOnDescriptionMap addOnDescriptions,
                                         final TicketAssemblerResponse.PolicyMap policies) {
        return new JsonDeserializer<ProductInstance>() {
            @Override
            public ProductInstance deserialize(final JsonElement json, final Type typeOfT,
                    final JsonDeserializationContext context) throws JsonParseException {
                // Input that is not a JSON object fails in getAsJsonObject before any field is
                // read.
                final JsonObject object = json.getAsJsonObject();
                final Builder builder = new Builder();
                builder.productInstanceId = getString(object, "productInstanceId");
                builder.productId = getString(object, "productId");
                builder.ageGroup = getString(object, "ageGroup");
                builder.sku = getString(object, "sku");
                builder.categoryId = getString(object, "categoryId");
                final JsonElement numDays = object.get("numDays");
                // A missing or null "numDays" reads as 0. Unlike the string fields, it is not
                // required.
                builder.numDays = numDays == null || numDays.isJsonNull() ? 0 : numDays.getAsInt();
                final String tier = getString(object, "tier");
                // An empty tier string is treated like an absent one, so tier stays null.
                if (!Strings.isNullOrEmpty(tier)) {
                    builder.tier = TicketTierName.findById(tier);
                    // A non-empty tier id that TicketTierName does not know rejects the whole
                    // instance rather than dropping the tier.
                    if (builder.tier == null) {
                        throw new JsonParseException("Unknown tier: " + tier);
                    }
                }
                // A missing "addOns" value, or one that is not an array, means no add-ons. The
                // same rule applies to "policyIds" below.
                if (JsonUtils.existsAndIsAnArray(object, "addOns")) {
                    for (JsonElement addOn : object.getAsJsonArray("addOns")) {
                        final AddOnOption option = AddOnOption.findById(addOn.getAsString());
                        // An add-on passes only when its id is a known AddOnOption and that
                        // option's id is a key of the description map. With a null map, any add-on
                        // fails, but an instance without add-ons still passes.
                        if (option == null || addOnDescriptions == null || !addOnDescriptions.containsKey(option.id)) {
                            throw new JsonParseException("Unknown addOn: " + addOn);
                        }
                        builder.addOns.add(option);
                    }
                }
                if (JsonUtils.existsAndIsAnArray(object, "policyIds")) {
                    for (JsonElement policyId : object.getAsJsonArray("policyIds")) {
                        // With a null policy map, every policy id counts as unknown.
                        final Policy policy = policies == null ? null : policies.get(policyId.getAsString());
                        if (policy == null) {
                            throw new JsonParseException("Unknown policy: " + policyId);
                        }
                        builder.policies.add(policy);
                    }
                }
                final JsonElement pricing = object.get("pricing");
                if (pricing != null && pricing.isJsonObject()) {
                    // Pricing is read by calling Pricing.PricingDeserializer directly, not through
                    // the context. A "pricing" value that is not an object is skipped and then
                    // fails the check below.
                    builder.pricing = new Pricing.PricingDeserializer().deserialize(pricing, Pricing.class, context);
                }
                final JsonElement names = object.get("names");
                if (names != null && names.isJsonObject()) {
                    builder.names = DisplayNameMap.deserializeNames(names.getAsJsonObject(), context);
                }
                // Runs after all other parsing, so an unknown tier, add-on or policy is reported
                // before a missing field. For example, "sku": "" fails here even when everything
                // else is present. categoryId and numDays are not required.
                if (Strings.isNullOrEmpty(builder.productInstanceId) || Strings.isNullOrEmpty(builder.productId)
                        || Strings.isNullOrEmpty(builder.ageGroup) || Strings.isNullOrEmpty(builder.sku)
                        || builder.pricing == null) {
                    throw new JsonParseException("Incomplete product instance: " + json);
                }
                return new ProductInstance(builder);
            }
        };
    }

    /**
     * A missing key and a JSON null both read as null, so callers can test the result with
     * Strings.isNullOrEmpty.
     */
    private static String getString(final JsonObject object, final String key) {
        final JsonElement element = object.get(key);
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
