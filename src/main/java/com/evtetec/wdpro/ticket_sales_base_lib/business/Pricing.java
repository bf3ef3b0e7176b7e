/*
 * Groups the subtotal, optional tax, total and optional upgrade of a product or order as Price
 * values, with a flag for whether tax is included. The public constructors require subtotal and
 * total; the first derives the flag from whether a tax was given, the second builds every Price in
 * one currency from bare amounts. multiply scales all amounts through a private constructor. The
 * nested deserializer and serializer map the JSON shape and hand each single price to
 * Price.PriceDeserializer.
 */
package com.evtetec.wdpro.ticket_sales_base_lib.business;

import com.google.common.base.Preconditions;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;

/**
 * Subtotal, tax and total of one ticket product, or of an order. Services send it as
 * {"subtotal": price, "tax": price, "total": price}; tax may be missing.
 */
public final class Pricing implements Serializable {

    private static final long serialVersionUID = 1L;

    public final Price subtotal;
    /**
     * Null when the service sent no tax.
     */
    public final Price tax;
    public final Price total;
    /**
     * The extra paid to upgrade an owned product; null for a plain purchase.
     */
    public final Price upgrade;
    /**
     * True when total already includes the tax.
     */
    public final boolean taxIncluded;

    public Pricing(final Price subtotal, final Price tax, final Price total) {
        this.subtotal = Preconditions.checkNotNull(subtotal, "subtotal == null");
        this.tax = tax;
        this.total = Preconditions.checkNotNull(total, "total == null");
        this.upgrade = null;
        // With this constructor the flag only follows the tax argument: a given tax makes it true,
        // a null tax false.
        this.taxIncluded = tax != null;
    }

    /**
     * Amounts in one currency; tax and upgrade may be null.
     */
    public Pricing(final BigDecimal subtotal, final BigDecimal tax, final BigDecimal total, final BigDecimal upgrade,
                   final String currencyCode, final boolean taxIncluded) {
        // All four amounts share currencyCode, so a null or empty code throws
        // IllegalArgumentException from the first Price built.
        this.subtotal = new Price(Preconditions.checkNotNull(subtotal, "subtotal == null"), currencyCode);
        this.tax = tax == null ? null : new Price(tax, currencyCode);
        this.total = new Price(Preconditions.checkNotNull(total, "total == null"), currencyCode);
        this.upgrade = upgrade == null ? null : new Price(upgrade, currencyCode);
        this.taxIncluded = taxIncluded;
    }

    /**
     * This pricing taken quantity times.
     */
    public final Pricing multiply(final int quantity) {
        // Each present amount is multiplied and each null stays null; e.g. subtotal 100.00, tax
        // 6.50, total 106.50 times 2 gives 200.00, 13.00 and 213.00 with the same flag.
        return new Pricing(subtotal.multiply(quantity), tax == null ? null : tax.multiply(quantity),
                total.multiply(quantity), upgrade == null ? null : upgrade.multiply(quantity), taxIncluded);
    }

    /**
     * No checks here: it is only reached from multiply, whose source fields already passed the
     * public constructors' checks.
     */
    private Pricing(final Price subtotal, final Price tax, final Price total, final Price upgrade,
                    final boolean taxIncluded) {
        this.subtotal = subtotal;
        this.tax = tax;
        this.total = total;
        this.upgrade = upgrade;
        this.taxIncluded = taxIncluded;
    }

    @Override
    public final String toString() {
        return String.format("subtotal[%s], tax[%s], total[%s]", subtotal, tax, total);
    }

    /**
     * Reads the three prices with the Price rules; subtotal and total are required.
     */
    public static final class PricingDeserializer implements JsonDeserializer<Pricing> {
        private final Price.PriceDeserializer priceDeserializer = new Price.PriceDeserializer();

        @Override
        public final Pricing deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
                throws JsonParseException {
            // Throws IllegalStateException, not JsonParseException, when the element is not a JSON
            // object.
            final JsonObject object = json.getAsJsonObject();
            final JsonElement subtotal = object.get("subtotal");
            final JsonElement total = object.get("total");
            // A missing key and an explicit JSON null are both rejected here, so the message names
            // the cause before any Price parsing runs.
            if (subtotal == null || subtotal.isJsonNull() || total == null || total.isJsonNull()) {
                throw new JsonParseException("Pricing needs a subtotal and a total: " + json);
            }
            final JsonElement tax = object.get("tax");
            // Uses the three-price constructor, so taxIncluded comes out true exactly when tax was
            // present, and upgrade is always null for parsed JSON.
            return new Pricing(priceDeserializer.deserialize(subtotal, Price.class, context),
                    tax == null || tax.isJsonNull() ? null : priceDeserializer.deserialize(tax, Price.class, context),
                    priceDeserializer.deserialize(total, Price.class, context));
        }
    }

    /**
     * Writes the same shape that PricingDeserializer reads.
     */
    public static final class PricingSerializer implements JsonSerializer<Pricing> {
        /**
         * Price.PriceDeserializer also implements JsonSerializer, so one instance writes each
         * price.
         */
        private final Price.PriceDeserializer priceSerializer = new Price.PriceDeserializer();

        @Override
        public final JsonElement serialize(final Pricing pricing, final Type typeOfSrc, final JsonSerializationContext context) {
            final JsonObject object = new JsonObject();
            object.add("subtotal", priceSerializer.serialize(pricing.subtotal, Price.class, context));
            // Tax is left out when null, matching the reader; upgrade and taxIncluded are not
            // written, so a pricing read back has no upgrade and its flag follows the tax.
            if (pricing.tax != null) {
                object.add("tax", priceSerializer.serialize(pricing.tax, Price.class, context));
            }
            object.add("total", priceSerializer.serialize(pricing.total, Price.class, context));
            return object;
        }
    }
}
