/*
 * Parses the product service JSON into an immutable index of product instances, together with the
 * requested web store, the service's own store id and the sorted day counts. getDecoder registers
 * ResponseDeserializer and the Pricing deserializer on a Gson builder. The deserializer reads all
 * policies into a map by id first, then walks each discount group's instances, attaches their
 * policies and files each one under a Key built from product id, discount group, age group, number
 * of days and add-on set. findProductInstance builds the same Key from the request values, so a
 * lookup succeeds only when all five parts are equal, including the exact add-on set.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.product.assemblerapi.model;

import com.evtetec.wdpro.android.mdx.business.ticket_sales.Pricing;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.WebStoreId;
import com.evtetec.wdpro.android.mdx.business.ticket_sales.product.Policy;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AddOnOption;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DiscountGroupType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNameMap;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.PolicyGroup;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Maps;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.Set;

/**
 * The ticket products of the product service: {"storeId", "availableNumDays": [1, 2, ...],
 * "policies": {id: {"group", "subgroup", "descriptions": {type: {"text"}}}}, "discountGroups":
 * {group id: [{"productInstanceId", "productId", "ageGroup", "numDays", "addOns", "sku",
 * "pricing", "names", "policyIds"}]}}. Product instances are found by product, discount group,
 * age group, number of days and add-ons. The web store is the one the products were asked for.
 */
public class TicketAssemblerResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Not read from the JSON: it is the store given to getDecoder, while dtiStoreId holds the
     * response's own "storeId".
     */
    private final WebStoreId webStoreId;
    private final String dtiStoreId;
    private final ImmutableSortedSet<Integer> availableNumDays;
    private final ImmutableMap<Key, ProductInstance> productInstances;

    TicketAssemblerResponse(final WebStoreId webStoreId, final String dtiStoreId, final Set<Integer> availableNumDays,
                            final Map<Key, ProductInstance> productInstances) {
        this.webStoreId = webStoreId;
        this.dtiStoreId = dtiStoreId;
        // The copy sorts ascending and drops repeats, so days [3, 1, 3, 2] become [1, 2, 3].
        this.availableNumDays = ImmutableSortedSet.copyOf(availableNumDays);
        this.productInstances = ImmutableMap.copyOf(productInstances);
    }

    public WebStoreId getWebStoreId() {
        return webStoreId;
    }

    public String getDtiStoreId() {
        return dtiStoreId;
    }

    /**
     * The numbers of days tickets are sold for, ascending.
     */
    public ImmutableSortedSet<Integer> getAvailableNumDays() {
        return availableNumDays;
    }

    public Optional<ProductInstance> findProductInstance(final String productId, final DiscountGroupType discountGroupType,
                                                         final AgeGroup ageGroup, final int numDays,
                                                         final Set<AddOnOption> addOns) {
        // The add-ons are copied into an ImmutableSet so that the Key compares set contents
        // whatever Set type the caller passes. A request with no add-ons therefore matches
        // instances whose "addOns" were missing or empty. When no key matches, the result is
        // absent.
        return Optional.fromNullable(productInstances.get(new Key(productId, discountGroupType, ageGroup, numDays,
                ImmutableSet.copyOf(addOns))));
    }

    /**
     * @param webStoreId the web store the products are asked for
     */
    public static Decoder getDecoder(final WebStoreId webStoreId) {
        // A new Gson builder is made on each call, so each decoder keeps its own web store.
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(TicketAssemblerResponse.class, new ResponseDeserializer(webStoreId));
        // Registered so that context.deserialize(pricing, Pricing.class) in parseProductInstance
        // goes through PricingDeserializer.
        gsonBuilder.registerTypeAdapter(Pricing.class, new Pricing.PricingDeserializer());
        return new Decoder.GsonDecoder(gsonBuilder);
    }

    /**
     * One product at one price for one age group.
     */
    public static class ProductInstance implements Serializable {

        private static final long serialVersionUID = 1L;

        /**
         * Filled only by the deserializer after the id, product, pricing and day checks pass; the
         * sku is not checked and may be null.
         */
        private final String productInstanceId;
        private final String sku;
        private final Pricing pricing;
        private final DisplayNameMap names;
        private final ImmutableList<Policy> policies;

        public ProductInstance(final String productInstanceId, final String sku, final Pricing pricing,
                               final DisplayNameMap names, final ImmutableList<Policy> policies) {
            this.productInstanceId = productInstanceId;
            this.sku = sku;
            this.pricing = pricing;
            this.names = names;
            this.policies = policies;
        }

        public String getProductInstanceId() {
            return productInstanceId;
        }

        public String getSku() {
            return sku;
        }

        public Pricing getPricing() {
            return pricing;
        }

        public DisplayNameMap getNames() {
            return names;
        }

        public ImmutableList<Policy> getPolicies() {
            return policies;
        }
    }

    /**
     * Composite lookup key of the product index. equals and hashCode cover the same five fields,
     * enums are compared by identity, and add-ons are compared as sets, so the order of "addOns"
     * in the JSON does not matter.
     */
    static final class Key implements Serializable {
        private static final long serialVersionUID = 1L;

        private final String productId;
        private final DiscountGroupType discountGroupType;
        private final AgeGroup ageGroup;
        private final int numDays;
        private final ImmutableSet<AddOnOption> addOns;

        Key(final String productId, final DiscountGroupType discountGroupType, final AgeGroup ageGroup, final int numDays,
            final ImmutableSet<AddOnOption> addOns) {
            this.productId = productId;
            this.discountGroupType = discountGroupType;
            this.ageGroup = ageGroup;
            this.numDays = numDays;
            this.addOns = addOns;
        }

        @Override
        public boolean equals(final Object object) {
            if (!(object instanceof Key)) {
                return false;
            }
            final Key that = (Key) object;
            // addOns is never null here, because both places that build a Key pass an
            // ImmutableSet.
            return Objects.equal(productId, that.productId) && discountGroupType == that.discountGroupType
                    && ageGroup == that.ageGroup && numDays == that.numDays && addOns.equals(that.addOns);
        }

        @Override
        public int hashCode() {
            return Objects.hashCode(productId, discountGroupType, ageGroup, numDays, addOns);
        }
    }

    /**
     * Discount groups, age groups and add-ons the app does not know are skipped with their
     * products; a product that needs an unknown policy, or two products with the same key, fail the
     * whole response.
     */
    static final class ResponseDeserializer implements JsonDeserializer<TicketAssemblerResponse> {
        /**
         * The store the products were asked for, stamped onto the result because the JSON does not
         * carry it.
         */
        private final WebStoreId webStoreId;

        ResponseDeserializer(final WebStoreId webStoreId) {
            this.webStoreId = webStoreId;
        }

        @Override
        public TicketAssemblerResponse deserialize(final JsonElement json, final Type typeOfT,
                                                   final JsonDeserializationContext context) throws JsonParseException {
            final JsonObject object = json.getAsJsonObject();
            // A missing or JSON-null storeId gives null, which the check below rejects.
            final String storeId = getString(object, "storeId");
            final ImmutableSet.Builder<Integer> days = ImmutableSet.builder();
            // A missing or non-array day list leaves the set empty, and repeated days collapse
            // into one.
            if (object.has("availableNumDays") && object.get("availableNumDays").isJsonArray()) {
                for (JsonElement day : object.getAsJsonArray("availableNumDays")) {
                    days.add(day.getAsInt());
                }
            }
            final Set<Integer> availableNumDays = days.build();
            // Without a store id or at least one day count, nothing can be sold, so the whole
            // response fails instead of yielding an empty index.
            if (Strings.isNullOrEmpty(storeId) || availableNumDays.isEmpty()) {
                throw new JsonParseException("storeId or availableNumDays not found: the tickets cannot be sold");
            }

            // Policies must be parsed before any product, because products refer to them only by
            // id and an unknown id fails the response.
            final Map<String, Policy> policies = Maps.newHashMap();
            if (object.has("policies") && object.get("policies").isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : object.getAsJsonObject("policies").entrySet()) {
                    policies.put(entry.getKey(), parsePolicy(entry.getKey(), entry.getValue().getAsJsonObject(), context));
                }
            }

            final Map<Key, ProductInstance> productInstances = Maps.newHashMap();
            if (object.has("discountGroups") && object.get("discountGroups").isJsonObject()) {
                for (Map.Entry<String, JsonElement> group : object.getAsJsonObject("discountGroups").entrySet()) {
                    // An unknown discount group id, or a group whose value is not an array, is
                    // skipped with all its instances; the rest of the response still loads.
                    final DiscountGroupType discountGroupType = DiscountGroupType.findById(group.getKey());
                    if (discountGroupType == null || !group.getValue().isJsonArray()) {
                        continue;
                    }
                    for (JsonElement element : group.getValue().getAsJsonArray()) {
                        parseProductInstance(element.getAsJsonObject(), discountGroupType, policies, productInstances, context);
                    }
                }
            }
            return new TicketAssemblerResponse(webStoreId, storeId, availableNumDays, productInstances);
        }

        private static void parseProductInstance(final JsonObject object, final DiscountGroupType discountGroupType,
                                                 final Map<String, Policy> policies,
                                                 final Map<Key, ProductInstance> productInstances,
                                                 final JsonDeserializationContext context) {
            // A missing age group reaches findByCategory as an empty string, not null. An unknown
            // age group drops only this instance.
            final AgeGroup ageGroup = AgeGroup.findByCategory(Strings.nullToEmpty(getString(object, "ageGroup")));
            if (ageGroup == null) {
                return;
            }
            final ImmutableSet.Builder<AddOnOption> addOns = ImmutableSet.builder();
            if (object.has("addOns") && object.get("addOns").isJsonArray()) {
                for (JsonElement addOn : object.getAsJsonArray("addOns")) {
                    final AddOnOption option = AddOnOption.findById(addOn.getAsString());
                    // One unknown add-on drops the whole instance, not just that option, so an
                    // instance is never filed under a smaller add-on set than it really has.
                    if (option == null) {
                        return;
                    }
                    addOns.add(option);
                }
            }
            final ImmutableList.Builder<Policy> productPolicies = ImmutableList.builder();
            if (object.has("policyIds") && object.get("policyIds").isJsonArray()) {
                for (JsonElement policyId : object.getAsJsonArray("policyIds")) {
                    // Runs after the age group and add-on checks, so an instance already skipped
                    // for those reasons cannot fail the response with an unknown policy id.
                    final Policy policy = policies.get(policyId.getAsString());
                    if (policy == null) {
                        throw new JsonParseException("Unknown policy: " + policyId);
                    }
                    productPolicies.add(policy);
                }
            }
            final String productInstanceId = getString(object, "productInstanceId");
            final String productId = getString(object, "productId");
            final JsonElement pricing = object.get("pricing");
            final JsonElement numDays = object.get("numDays");
            // These fields are required: the ids and day count build the Key and the pricing is
            // always read, so a gap fails the whole response. The sku and names are optional.
            if (Strings.isNullOrEmpty(productInstanceId) || Strings.isNullOrEmpty(productId) || pricing == null
                    || !pricing.isJsonObject() || numDays == null || numDays.isJsonNull()) {
                throw new JsonParseException("Incomplete product instance: " + object);
            }
            // Missing names give an empty DisplayNameMap rather than null, so callers of
            // getNames() get an object.
            final DisplayNameMap names = object.has("names") && object.get("names").isJsonObject()
                    ? DisplayNameMap.deserializeNames(object.getAsJsonObject("names"), context) : new DisplayNameMap();
            final ProductInstance productInstance = new ProductInstance(productInstanceId, getString(object, "sku"),
                    (Pricing) context.deserialize(pricing, Pricing.class), names, productPolicies.build());
            final Key key = new Key(productId, discountGroupType, ageGroup, numDays.getAsInt(), addOns.build());
            // put returns the previous value for an equal Key, so two instances with the same
            // product, discount group, age group, days and add-ons throw instead of one silently
            // replacing the other.
            if (productInstances.put(key, productInstance) != null) {
                throw new JsonParseException("Two product instances for " + productId + " " + ageGroup + " " + numDays);
            }
        }

        /**
         * A missing group or subgroup becomes MATCH_ALL rather than null, so getGroup() and
         * getSubGroup() always return a value.
         */
        private static Policy parsePolicy(final String id, final JsonObject object, final JsonDeserializationContext context) {
            final PolicyGroup group = object.has("group")
                    ? (PolicyGroup) context.deserialize(object.get("group"), PolicyGroup.class) : null;
            final PolicyGroup.PolicySubGroup subGroup = object.has("subgroup")
                    ? (PolicyGroup.PolicySubGroup) context.deserialize(object.get("subgroup"), PolicyGroup.PolicySubGroup.class)
                    : null;
            final Map<String, String> texts = Maps.newHashMap();
            if (object.has("descriptions") && object.get("descriptions").isJsonObject()) {
                for (Map.Entry<String, JsonElement> description : object.getAsJsonObject("descriptions").entrySet()) {
                    // A description that is not an object, or that has no "text" or a null one, is
                    // left out, and Policy.getText then returns null for that type.
                    if (description.getValue().isJsonObject()) {
                        final String text = getString(description.getValue().getAsJsonObject(), "text");
                        if (text != null) {
                            texts.put(description.getKey(), text);
                        }
                    }
                }
            }
            return new Policy(id, group == null ? PolicyGroup.MATCH_ALL : group,
                    subGroup == null ? PolicyGroup.PolicySubGroup.MATCH_ALL : subGroup, texts);
        }

        /**
         * Returns null both for a missing key and for an explicit JSON null, so callers need only
         * one null check.
         */
        private static String getString(final JsonObject object, final String key) {
            final JsonElement element = object.get(key);
            return element == null || element.isJsonNull() ? null : element.getAsString();
        }
    }
}
