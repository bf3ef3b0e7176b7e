/*
 * Turns a ticket assembler JSON document into an immutable TicketAssemblerResponse using Gson.
 * getGsonBuilder registers the custom deserializers, including a top-level one that carries the
 * web store id, session id and sellable date, which are not in the JSON. That top-level
 * deserializer parses add-on descriptions and policies first, because it then builds a second Gson
 * whose ProductInstance deserializer needs both. It then parses discount groups, ticket days,
 * category, destination, store id and optional calendars, and rejects documents without a store id
 * or ticket days. The constructor finally flattens the discount groups into productInstanceMap and
 * fails if any two product instances share a key.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.ticket_sales_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_lib.business.Pricing;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_lib.business.calendar.TieredTicketCalendarMap;
import com.evtetec.wdpro.ticket_sales_lib.business.calendar.TieredTicketsCalendar;
import com.evtetec.wdpro.ticket_sales_lib.business.product.AddOnDescription;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AddOnOption;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.AgeGroup;
import com.evtetec.wdpro.ticket_sales_lib.business.product.DiscountGroupType;
import com.evtetec.wdpro.ticket_sales_lib.business.product.Policy;
import com.evtetec.wdpro.ticket_sales_lib.business.product.PolicyDescription;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.PolicyGroup;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.PolicyGroup.PolicyDescriptionKey;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.PolicyGroup.PolicySubGroup;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.TicketProductServiceResponse;
import com.evtetec.wdpro.ticket_sales_lib.business.tiers.TicketTierNameDescription;
import com.google.common.base.Optional;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.common.collect.Ordering;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public final class TicketAssemblerResponse implements Serializable, TicketProductServiceResponse {
    /**
     * Policy parsed from one entry of the "policies" object, holding its group, subgroup and
     * ordered descriptions plus a per-key text map derived once at construction.
     */
    static final class PolicyImpl implements Policy, Serializable {
        /**
         * Returned as Object so it can be passed straight to GsonBuilder.registerTypeAdapter for
         * PolicyImpl.
         */
        public static Object getDeserializer() {
            return new JsonDeserializer<PolicyImpl>() {
                @Override
                public final PolicyImpl deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                    return parsePolicy(jsonElement, jsonDeserializationContext);
                }

                // The "group" and "subgroup" string keys and the "descriptions" object are all
                // required. Each description value is handed back to the context to deserialize as
                // a PolicyDescription.
                private PolicyImpl parsePolicy(JsonElement jsonElement, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                    PolicyGroup group = findPolicyGroup(jsonElement.getAsJsonObject().get("group").getAsString());
                    PolicySubGroup subGroup = findPolicySubGroup(jsonElement.getAsJsonObject().get("subgroup").getAsString());
                    // A LinkedHashMap keeps the JSON order of descriptions, which is the order
                    // their texts are concatenated in createPolicyDescriptionMap for every group
                    // except the guest policy restriction texts.
                    LinkedHashMap<String, PolicyDescription> descriptions = Maps.newLinkedHashMap();
                    for (Entry<String, JsonElement> policyDescription : jsonElement.getAsJsonObject().getAsJsonObject("descriptions").entrySet()) {
                        descriptions.put(policyDescription.getKey(), jsonDeserializationContext.deserialize(policyDescription.getValue(), PolicyDescription.class));
                    }
                    // The byte argument only selects the package-private constructor.
                    return new PolicyImpl(group, subGroup, descriptions, (byte) 0);
                }

                // Matches against the alternate serialized names; the last matching sub group wins.
                private PolicySubGroup findPolicySubGroup(String serializedSubGroup) {
                    // Falls back to MATCH_ALL when no constant's alternate names contain the
                    // incoming value.
                    PolicySubGroup subGroup = PolicySubGroup.MATCH_ALL;
                    for (PolicySubGroup policySubGroup : PolicySubGroup.values()) {
                        try {
                            // Looks up the enum constant's field by its toString value. If
                            // toString does not equal the constant name, getField throws, the
                            // error is logged and that constant is skipped.
                            SerializedName serializedName = PolicySubGroup.class.getField(policySubGroup.toString()).getAnnotation(SerializedName.class);
                            // The input is lowercased with Locale.US and compared exactly against
                            // the alternate names only. An alternate containing upper-case letters
                            // can never match, and the primary serialized value is not checked.
                            if (serializedName != null && Arrays.asList(serializedName.alternate()).contains(serializedSubGroup.toLowerCase(Locale.US))) {
                                subGroup = policySubGroup;
                            }
                        } catch (NoSuchFieldException exception) {
                            DLog.e(exception, "Failed to get serialized annotation for Policy Sub Group");
                        }
                    }
                    return subGroup;
                }

                // Matches against the serialized name; the last matching group wins.
                private PolicyGroup findPolicyGroup(String serializedGroup) {
                    // Defaults to MATCH_ALL when nothing matches. Unlike the subgroup lookup, this
                    // compares the primary serialized value, ignoring case.
                    PolicyGroup group = PolicyGroup.MATCH_ALL;
                    for (PolicyGroup policyGroup : PolicyGroup.values()) {
                        try {
                            SerializedName serializedName = PolicyGroup.class.getField(policyGroup.toString()).getAnnotation(SerializedName.class);
                            if (serializedName != null && serializedName.value().equalsIgnoreCase(serializedGroup)) {
                                group = policyGroup;
                            }
                        } catch (NoSuchFieldException exception) {
                            DLog.e(exception, "Failed to get serialized annotation for Policy Group");
                        }
                    }
                    return group;
                }
            };
        }

        private static final long serialVersionUID = 1;
        PolicyGroup group;
        PolicySubGroup subgroup;
        LinkedHashMap<String, PolicyDescription> descriptions;
        /**
         * Derived from the three fields above in the constructor and not recomputed if they change
         * later.
         */
        Map<PolicyDescriptionKey, String> policyDescriptionMap;

        /**
         * Hands out an immutable copy so callers cannot alter the cached texts.
         */
        public final Map getPolicyDescriptionMap() {
            return ImmutableMap.copyOf(this.policyDescriptionMap);
        }

        PolicyImpl(PolicyGroup group, PolicySubGroup subgroup, LinkedHashMap descriptions, byte b) {
            this(group, subgroup, descriptions);
        }

        private PolicyImpl(PolicyGroup group, PolicySubGroup subgroup, LinkedHashMap<String, PolicyDescription> descriptions) {
            this.group = group;
            this.subgroup = subgroup;
            this.descriptions = descriptions;
            // Must run after the three assignments above, because createPolicyDescriptionMap reads
            // group, subgroup and descriptions.
            this.policyDescriptionMap = createPolicyDescriptionMap();
        }

        public final PolicyGroup getGroup() {
            return this.group;
        }

        public final PolicySubGroup getSubGroup() {
            return this.subgroup;
        }

        /**
         * Walks the descriptions once, routing each text into a buffer by group and usage type. It
         * then stores all seven PolicyDescriptionKey entries; a key with nothing routed to it maps
         * to an empty string rather than being absent.
         */
        private Map<PolicyDescriptionKey, String> createPolicyDescriptionMap() {
            Map<PolicyDescriptionKey, String> policyDescriptionMap = Maps.newHashMap();
            StringBuilder policyText = new StringBuilder();
            StringBuilder toggleText = new StringBuilder();
            StringBuilder policySelectDayText = new StringBuilder();
            StringBuilder mobileRestrictionText = new StringBuilder();
            StringBuilder confirmationDeliveryInstructionsTitleText = new StringBuilder();
            StringBuilder confirmationDeliveryInstructionsBodyText = new StringBuilder();
            StringBuilder confirmationTicketFinePrintText = new StringBuilder();
            List<PolicyDescription> mobileRestrictionDescription = new ArrayList();
            List<PolicyDescription> wdproRestrictionDescription = new ArrayList();
            for (PolicyDescription description : this.descriptions.values()) {
                // For terms of use, only the toggle usage type goes to the toggle text; every
                // other usage type, including null, goes to the terms text.
                if (this.group == PolicyGroup.TERMS_OF_USE) {
                    if (TicketAssemblerResponse.KEY_USAGE_TYPE_TOGGLE.equalsIgnoreCase(description.usageType)) {
                        toggleText.append(description.text);
                    } else {
                        policyText.append(description.text);
                    }
                } else if (this.group == PolicyGroup.GUEST_POLICY && this.subgroup == PolicySubGroup.MOBILE_RESTRICTION) {
                    // Here usageType is the receiver, so it must be non-null. Usage types other
                    // than the two listed are dropped.
                    if (description.usageType.equalsIgnoreCase("WDPRO Mobile")) {
                        mobileRestrictionDescription.add(description);
                    } else if (description.usageType.equalsIgnoreCase("WDPRO")) {
                        wdproRestrictionDescription.add(description);
                    }
                } else if (this.group == PolicyGroup.ORDER_CONFIRMATION) {
                    // Only the three order confirmation usage types are kept; any other usage type
                    // in this group contributes nothing.
                    if (TicketAssemblerResponse.USAGE_TYPE_ORDER_CONFIRMATION_DELIVERY_INSTRUCTIONS_TITLE.equalsIgnoreCase(description.usageType)) {
                        confirmationDeliveryInstructionsTitleText.append(description.text);
                    } else if ("Delivery Instructions Body".equalsIgnoreCase(description.usageType)) {
                        confirmationDeliveryInstructionsBodyText.append(description.text);
                    } else if ("Ticket Fine Print".equalsIgnoreCase(description.usageType)) {
                        confirmationTicketFinePrintText.append(description.text);
                    }
                } else if (this.group == PolicyGroup.TICKET_SELECTION) {
                    // Ticket selection texts are appended regardless of usage type.
                    policySelectDayText.append(description.text);
                }
            }
            // Mobile specific guest policy texts take precedence over the general ones.
            List<PolicyDescription> restrictionDescriptions;
            // For example, one "WDPRO Mobile" description and two "WDPRO" ones give a guest policy
            // text built from the mobile description alone.
            if (mobileRestrictionDescription.size() > 0) {
                restrictionDescriptions = mobileRestrictionDescription;
            } else {
                restrictionDescriptions = wdproRestrictionDescription;
            }
            // Sorts the chosen list by description key, ignoring case, with null keys last. Keys
            // "b", "A" and null are therefore appended as "A", "b", null, regardless of their JSON
            // order.
            Collections.sort(restrictionDescriptions, new Comparator<PolicyDescription>() {
                @Override
                public final int compare(PolicyDescription lhs, PolicyDescription rhs) {
                    return Ordering.from(String.CASE_INSENSITIVE_ORDER).nullsLast().compare(lhs.key, rhs.key);
                }
            });
            for (PolicyDescription description2 : restrictionDescriptions) {
                mobileRestrictionText.append(description2.text);
            }
            // These entries are written for every group, so a terms of use policy still carries an
            // empty ticket selection text.
            policyDescriptionMap.put(PolicyDescriptionKey.TOGGLE_DESCRIPTION, toggleText.toString());
            policyDescriptionMap.put(PolicyDescriptionKey.TERMS_OF_USE_DESCRIPTION, policyText.toString());
            policyDescriptionMap.put(PolicyDescriptionKey.GUEST_POLICY_DESCRIPTION, mobileRestrictionText.toString());
            policyDescriptionMap.put(PolicyDescriptionKey.ORDER_CONFIRMATION_DELIVERY_INSTRUCTIONS_TITLE_DESCRIPTION, confirmationDeliveryInstructionsTitleText.toString());
            policyDescriptionMap.put(PolicyDescriptionKey.ORDER_CONFIRMATION_DELIVERY_INSTRUCTIONS_BODY_DESCRIPTION, confirmationDeliveryInstructionsBodyText.toString());
            policyDescriptionMap.put(PolicyDescriptionKey.ORDER_CONFIRMATION_TICKET_FINE_PRINT_DESCRIPTION, confirmationTicketFinePrintText.toString());
            policyDescriptionMap.put(PolicyDescriptionKey.TICKET_SELECTION_DAY_POLICY_DESCRIPTION, policySelectDayText.toString());
            return policyDescriptionMap;
        }
    }

    /**
     * Concrete map type from policy id to PolicyImpl. It gives Gson fixed type arguments, so each
     * value goes through the registered PolicyImpl deserializer.
     */
    public static class PolicyMap extends HashMap<String, PolicyImpl> {
    }

    /**
     * Map from add-on id to description, read from the "addOnDescriptions" object.
     */
    static class AddOnDescriptionMap extends HashMap<String, AddOnDescription> {
        public static Object getDeserializer() {
            return new JsonDeserializer<AddOnDescriptionMap>() {
                @Override
                public final AddOnDescriptionMap deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
                    AddOnDescriptionMap addOnDescriptionMap = new AddOnDescriptionMap();
                    // Each key of the JSON object is an add-on id; its value is deserialized
                    // through the context as an AddOnDescription.
                    for (Entry<String, JsonElement> addOnInfo : jsonElement.getAsJsonObject().entrySet()) {
                        AddOnDescription addOnDescription = jsonDeserializationContext.deserialize(addOnInfo.getValue(), AddOnDescription.class);
                        // The lookup's result is not kept, and the map stays keyed by the raw JSON
                        // key.
                        AddOnOption.findById(addOnInfo.getKey());
                        addOnDescriptionMap.put(addOnInfo.getKey(), addOnDescription);
                    }
                    return addOnDescriptionMap;
                }
            };
        }
    }

    /**
     * Top-level deserializer. It holds the per-request values that are copied into the response
     * unchanged.
     */
    private static final class TicketAssemblerResponseJsonDeserializer implements JsonDeserializer<TicketAssemblerResponse> {
        private static final boolean IS_TIERED_DAY = true;
        private final String sessionId;
        private final Calendar sellableOnDate;
        private final WebStoreId webStoreId;

        TicketAssemblerResponseJsonDeserializer(WebStoreId webStoreId, String sessionId, Calendar sellableOnDate) {
            this.webStoreId = webStoreId;
            this.sessionId = sessionId;
            this.sellableOnDate = sellableOnDate;
        }

        @Override
        public final TicketAssemblerResponse deserialize(JsonElement json, Type t, JsonDeserializationContext jsonContext) throws JsonParseException {
            JsonObject obj = json.getAsJsonObject();
            TicketDays availableTicketDays;
            // Add-on descriptions and policies are parsed first through the outer context, which
            // has the PolicyImpl and AddOnDescriptionMap deserializers. Both results are needed to
            // build the ProductInstance deserializer below.
            AddOnDescriptionMap addOnDescriptions = jsonContext.deserialize(obj.get("addOnDescriptions").getAsJsonObject(), AddOnDescriptionMap.class);
            PolicyMap policies = jsonContext.deserialize(obj.get("policies").getAsJsonObject(), PolicyMap.class);
            // A separate Gson is built per response because the ProductInstance deserializer is
            // bound to this response's add-ons and policies. It registers only these two adapters,
            // not the outer builder's.
            GsonBuilder gsonBuilder = new GsonBuilder();
            gsonBuilder.registerTypeAdapter(DiscountGroupMap.class, DiscountGroupMap.getDeserializer());
            gsonBuilder.registerTypeAdapter(ProductInstance.class, ProductInstance.getDeserializer(addOnDescriptions, policies));
            Gson gson = gsonBuilder.create();

            DiscountGroupMap discountGroupMap = gson.fromJson(obj.get("discountGroups").getAsJsonObject(), DiscountGroupMap.class);
            // A missing "isTieredTicketsEnabled" flag is treated as false.
            boolean isTieredTicketEnabled = obj.has("isTieredTicketsEnabled") && obj.get("isTieredTicketsEnabled").getAsBoolean();

            if(isTieredTicketEnabled) {
                // Tiered mode passes the whole response object to the TicketDays deserializer
                // rather than a single key.
                availableTicketDays = jsonContext.deserialize(json, TicketDays.class);
                for(TicketDay ticketDay : availableTicketDays) {
                    StringBuilder policyTextBuilder = new StringBuilder();
                    // Days without policy ids keep whatever policyText the TicketDay deserializer
                    // gave them.
                    if(ticketDay.policyIds != null) {
                        for(String policyId : ticketDay.policyIds) {
                            // Unknown policy ids are skipped, and texts join in policyIds order.
                            // For example, ids ["p1", "p2"] whose selection texts are "A" and "B"
                            // give "AB".
                            Policy policy = policies.get(policyId);
                            if(policy != null) {
                                // A policy outside the ticket selection group maps this key to an
                                // empty string, so it adds nothing.
                                String policyDescription = policy.getPolicyDescriptionMap().get(PolicyDescriptionKey.TICKET_SELECTION_DAY_POLICY_DESCRIPTION);
                                policyTextBuilder.append(policyDescription);
                            }
                        }
                        ticketDay.policyText = policyTextBuilder.toString();
                    }
                }
            } else {
                availableTicketDays = new TicketDays();
                // Gathering the days in a HashSet drops any that TicketDay's equals and hashCode
                // treat as duplicates. The set's order is arbitrary, which the sort below
                // corrects.
                Set<TicketDay> ticketDaySet = new HashSet();
                for (JsonElement availableDayElement : obj.get("availableNumDays").getAsJsonArray()) {
                    // Flat days are built as non-tiered, carrying only the day count from each
                    // array element.
                    ticketDaySet.add(new TicketDay(false, availableDayElement.getAsInt(), null, null, null));
                }
                availableTicketDays.addAll(ticketDaySet);
            }
            // Sorts both modes into TicketDay's natural order, so downstream code sees days in a
            // stable sequence.
            Collections.sort(availableTicketDays);
            // The "category", "destinationId" and "storeId" keys are required strings.
            ProductCategoryType category = ProductCategoryType.findById(obj.get("category").getAsString());
            DestinationId destinationId = new DestinationId(obj.get("destinationId").getAsString());
            String storeId = obj.get("storeId").getAsString();
            boolean hasAvailableDays = availableTicketDays != null && !availableTicketDays.isEmpty();

            // Validation runs only after parsing. A missing web store id is reported as a store id
            // problem, and both problems are reported together when present.
            if (Strings.isNullOrEmpty(storeId) || this.webStoreId == null || !hasAvailableDays) {
                StringBuilder errorMessage = new StringBuilder();
                if (Strings.isNullOrEmpty(storeId) || this.webStoreId == null) {
                    errorMessage.append("[Store Id: json key -> storeId] ");
                }
                if (!hasAvailableDays) {
                    errorMessage.append(String.format("[Available Number of Days: json key -> %s] ", isTieredTicketEnabled ? "ticketDays" : "availableNumDays"));
                }
                // With an empty storeId and no days in flat mode, the message is "[Store Id: json
                // key -> storeId] [Available Number of Days: json key -> availableNumDays] not
                // found. We cannot process the tickets".
                throw new JsonParseException(String.format("%snot found. We cannot process the tickets", errorMessage.toString()));
            }

            TieredTicketCalendarMap tieredTicketCalendarMap = null;
            // Calendars are optional; leaving the map null makes the constructor store an absent
            // Optional.
            if(obj.has("calendars")) {
                tieredTicketCalendarMap = jsonContext.deserialize(obj.get("calendars").getAsJsonObject(), TieredTicketCalendarMap.class);
            }

            // The constructor builds productInstanceMap, so a duplicate product instance surfaces
            // here as a JsonParseException from this deserializer.
            return new TicketAssemblerResponse(discountGroupMap, addOnDescriptions, policies, availableTicketDays, category, destinationId, storeId, this.webStoreId, this.sessionId, this.sellableOnDate, isTieredTicketEnabled, tieredTicketCalendarMap, (byte) 0);
        }
    }

    /**
     * These usage type labels are matched case-insensitively against PolicyDescription.usageType
     * in PolicyImpl.
     */
    private static final String KEY_USAGE_TYPE_TOGGLE = "WDPRO Mobile Magic Morning Toggle";
    private static final String USAGE_TYPE_ORDER_CONFIRMATION_DELIVERY_INSTRUCTIONS_BODY = "Delivery Instructions Body";
    private static final String USAGE_TYPE_ORDER_CONFIRMATION_DELIVERY_INSTRUCTIONS_TITLE = "Delivery Instructions Title";
    private static final String USAGE_TYPE_ORDER_CONFIRMATION_TICKET_FINE_PRINT = "Ticket Fine Print";
    private static final long serialVersionUID = 1;
    private final AddOnDescriptionMap addOnDescriptions;
    private final DiscountGroupMap discountGroups;
    private final PolicyMap policies;
    public final DestinationId destinationId;
    public final String dtiStoreId;
    /**
     * Lookup from the full product instance key to its instance, built from discountGroups when
     * the response is constructed.
     */
    public final Map<ProductInstanceKey, ProductInstance> productInstanceMap;
    public final ProductCategoryType productCategoryType;
    public final Calendar sellableOnDate;
    public final String sessionId;
    public final TicketDays ticketDays;
    public final boolean isTieredTicketsEnabled;
    /**
     * Absent when the JSON has no "calendars" key.
     */
    public final Optional<TieredTicketCalendarMap> tieredTicketCalendarMap;
    public final WebStoreId webStoreId;

    /**
     * Package-private entry point for the deserializer; the byte argument only tells it apart from
     * the private constructor.
     */
    TicketAssemblerResponse(DiscountGroupMap discountGroups, AddOnDescriptionMap addOnDescriptions, PolicyMap policies, TicketDays ticketDays, ProductCategoryType productCategoryType, DestinationId destinationId, String dtiStoreId, WebStoreId webStoreId, String sessionId, Calendar date, boolean isTieredTicketsEnabled, TieredTicketCalendarMap tieredTicketCalendarMap, byte b){
        this (discountGroups, addOnDescriptions, policies, ticketDays, productCategoryType, destinationId, dtiStoreId, webStoreId, sessionId, date, isTieredTicketsEnabled, tieredTicketCalendarMap);
    }

    private TicketAssemblerResponse(DiscountGroupMap discountGroups, AddOnDescriptionMap addOnDescriptions, PolicyMap policies, TicketDays ticketDays, ProductCategoryType productCategoryType, DestinationId destinationId, String dtiStoreId, WebStoreId webStoreId, String sessionId, Calendar sellableOnDate, boolean isTieredTicketsEnabled, TieredTicketCalendarMap tieredTicketCalendarMap) {
        this.discountGroups = discountGroups;
        this.addOnDescriptions = addOnDescriptions;
        this.policies = policies;
        this.ticketDays = ticketDays;
        this.productCategoryType = productCategoryType;
        this.destinationId = destinationId;
        this.dtiStoreId = dtiStoreId;
        this.webStoreId = webStoreId;
        this.sessionId = sessionId;
        this.sellableOnDate = sellableOnDate;
        this.isTieredTicketsEnabled = isTieredTicketsEnabled;
        this.tieredTicketCalendarMap = Optional.fromNullable(tieredTicketCalendarMap);
        // Must stay last, because premapData reads discountGroups and throws on duplicate keys,
        // which aborts construction.
        this.productInstanceMap = premapData();
    }

    /**
     * Flattens every discount group's product instances into one map keyed by product id, discount
     * group, age group, number of days, add-on set and tier.
     */
    private Map<ProductInstanceKey, ProductInstance> premapData() {
        Map<ProductInstanceKey, ProductInstance> productInstanceMap = Maps.newHashMap();
        // Iterates over a copy of the key set.
        for (DiscountGroupType discountGroupType : ImmutableSet.copyOf(this.discountGroups.keySet())) {
            DiscountGroupMap.ProductInstanceList productInstanceList = this.discountGroups.get(discountGroupType);
            ImmutableList.Builder<ProductInstance> listBuilder = new ImmutableList.Builder();
            for (ProductInstance prodInstance : productInstanceList) {
                // Null entries, such as JSON nulls inside a group's array, are skipped.
                if (prodInstance != null) {
                    listBuilder.add(prodInstance);
                }
            }
            for (ProductInstance productInstance : listBuilder.build()) {
                // Add-ons are wrapped in a set, so two instances whose add-ons differ only in
                // order or repetition produce equal keys.
                ProductInstanceKey productInstanceKey = new ProductInstanceKey(productInstance.productId, discountGroupType, AgeGroup.findByCategory(productInstance.ageGroup), productInstance.numDays, ImmutableSet.copyOf(productInstance.addOns), productInstance.tier);
                // put returns the instance previously stored under an equal key. A non-null result
                // means two instances collide, so both ids are logged and the whole parse fails.
                ProductInstance existingProductInstance = productInstanceMap.put(productInstanceKey, productInstance);
                if (existingProductInstance != null) {
                    DLog.e("Found two matching Product Instances: " + productInstance.productInstanceId + " " + existingProductInstance.productInstanceId);
                    throw new JsonParseException("Non unique Product Instances found");
                }
            }
        }
        return productInstanceMap;
    }

    /**
     * Entry point for parsing: callers create a Gson from this builder and deserialize
     * TicketAssemblerResponse. Each call binds a new top-level deserializer to the given store id,
     * session and date. The builder is returned uncreated so callers can register more adapters.
     * DiscountGroupMap and ProductInstance are absent here because the top-level deserializer
     * builds its own Gson for them.
     */
    public static GsonBuilder getGsonBuilder(WebStoreId webStoreId, String sessionId, Calendar sellableOnDate) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(TicketAssemblerResponse.class, new TicketAssemblerResponseJsonDeserializer(webStoreId, sessionId, sellableOnDate));
        gsonBuilder.registerTypeAdapter(AddOnDescriptionMap.class, AddOnDescriptionMap.getDeserializer());
        gsonBuilder.registerTypeAdapter(TicketDay.class, TicketDay.getDeserializer());
        gsonBuilder.registerTypeAdapter(TicketDays.class, TicketDays.getDeserializer());
        gsonBuilder.registerTypeAdapter(TieredTicketCalendarMap.class, TieredTicketCalendarMap.getDeserializer());
        gsonBuilder.registerTypeAdapter(TieredTicketsCalendar.class, TieredTicketsCalendar.getDeserializer());
        gsonBuilder.registerTypeAdapter(TicketTierNameDescription.class, TicketTierNameDescription.getDeserializer());
        gsonBuilder.registerTypeAdapter(Pricing.class, new Pricing.PricingDeserializer());
        gsonBuilder.registerTypeAdapter(Price.class, new Price.PriceDeserializer());
        gsonBuilder.registerTypeAdapter(PolicyImpl.class, PolicyImpl.getDeserializer());
        return gsonBuilder;
    }
}
