/*
 * A day count offered for tickets, optionally paired with a price tier, its display description
 * and the ids of its policies. The Gson deserializer reads only tiered days; other days are built
 * directly through the constructor. Days sort by number of days, and within the same count an
 * untiered day sorts before any tier, then tiers sort by enum ordinal. equals and hashCode use
 * only isTieredDay, numberOfDays and tier, so the description, policies and the mutable policyText
 * play no part in equality.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product.assemblerapi.model;

import com.evtetec.wdpro.ticket_sales_base_lib.business.tiers.TicketTierName;
import com.evtetec.wdpro.ticket_sales_lib.business.tiers.TicketTierNameDescription;
import com.google.common.base.Objects;
import com.google.common.collect.ImmutableList;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

/**
 * A number of days tickets are offered for, and for tiered tickets the tier. Tiered days are read
 * from {"numDays": 2, "tier": "value", "tierDescription": {...}, "policyIds": [...]}. Days sort by
 * number of days, then by tier.
 */
public final class TicketDay implements Serializable, Comparable<TicketDay> {

    private static final long serialVersionUID = 1L;

    /**
     * The deserializer always sets this to true; untiered days come only from direct constructor
     * calls.
     */
    public final boolean isTieredDay;
    public final int numberOfDays;
    /**
     * Null for days that are not tiered.
     */
    public final TicketTierName tier;
    public final TicketTierNameDescription tierNameDescription;
    /**
     * Null, not empty, when no policy ids were given, so readers must check for null.
     */
    public final ImmutableList<String> policyIds;
    /**
     * The ticket selection text of the day's policies, filled in once the policies are known.
     */
    public String policyText;

    public TicketDay(final boolean isTieredDay, final int numberOfDays, final TicketTierName tier,
                     final TicketTierNameDescription tierNameDescription, final List<String> policyIds) {
        this.isTieredDay = isTieredDay;
        this.numberOfDays = numberOfDays;
        this.tier = tier;
        this.tierNameDescription = tierNameDescription;
        // A given list is copied into an immutable one, and null stays null so that "no policies
        // given" stays distinct from an empty list.
        this.policyIds = policyIds == null ? null : ImmutableList.copyOf(policyIds);
    }

    @Override
    public final int compareTo(final TicketDay other) {
        // The day count decides first: a 1-day entry sorts before a 2-day entry whatever their
        // tiers.
        if (numberOfDays != other.numberOfDays) {
            return numberOfDays < other.numberOfDays ? -1 : 1;
        }
        // A null tier counts as -1, below every ordinal. For example, between two 3-day entries,
        // an untiered one (-1) sorts before a tier of ordinal 0.
        final int tierOrdinal = tier == null ? -1 : tier.ordinal();
        final int otherTierOrdinal = other.tier == null ? -1 : other.tier.ordinal();
        // A three-way comparison written out, returning only -1, 0 or 1.
        return tierOrdinal < otherTierOrdinal ? -1 : (tierOrdinal == otherTierOrdinal ? 0 : 1);
    }

    @Override
    public final boolean equals(final Object object) {
        if (!(object instanceof TicketDay)) {
            return false;
        }
        final TicketDay that = (TicketDay) object;
        // The tier is compared by identity. Two days that differ only in description or policies
        // are equal.
        return isTieredDay == that.isTieredDay && numberOfDays == that.numberOfDays && tier == that.tier;
    }

    @Override
    public final int hashCode() {
        // Hashes the same three fields that equals compares.
        return Objects.hashCode(isTieredDay, numberOfDays, tier);
    }

    /**
     * Reads a tiered day; a missing number of days or an unknown tier fails it.
     */
    public static Object getDeserializer() {
        return new JsonDeserializer<TicketDay>() {
            @Override
            public TicketDay deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
                    throws JsonParseException {
                final JsonObject object = json.getAsJsonObject();
                final JsonElement numDays = object.get("numDays");
                final JsonElement tierElement = object.get("tier");
                // A missing or JSON null tier gives null, and so does an id that findById does not
                // recognise.
                final TicketTierName tier = tierElement == null || tierElement.isJsonNull() ? null
                        : TicketTierName.findById(tierElement.getAsString());
                // A day without "numDays", or without a recognised tier, is rejected because every
                // deserialized day is tiered.
                if (numDays == null || tier == null) {
                    throw new JsonParseException("Ticket day needs numDays and a known tier: " + json);
                }
                final JsonElement description = object.get("tierDescription");
                final TicketTierNameDescription tierNameDescription = description == null || description.isJsonNull()
                        ? null : context.deserialize(description, TicketTierNameDescription.class);
                // Stays null when "policyIds" is absent or not an array, which leaves the day's
                // policyIds null.
                ImmutableList.Builder<String> policyIds = null;
                final JsonElement policies = object.get("policyIds");
                if (policies != null && policies.isJsonArray()) {
                    policyIds = ImmutableList.builder();
                    for (JsonElement policyId : (JsonArray) policies) {
                        policyIds.add(policyId.getAsString());
                    }
                }
                // Every deserialized day is marked tiered.
                return new TicketDay(true, numDays.getAsInt(), tier, tierNameDescription,
                        policyIds == null ? null : policyIds.build());
            }
        };
    }
}
