/*
 * Immutable pricing of a product or order, requiring a subtotal and a total and allowing the tax
 * to be absent. PricingDeserializer checks that subtotal and total are present, treats a missing
 * or JSON-null tax as none, and reads each price through Price.PriceAdapter.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.Serializable;
import java.lang.reflect.Type;

/**
 * Subtotal, tax and total of a product or an order: {"subtotal": price, "tax": price, "total":
 * price}. The tax may be missing.
 */
public class Pricing implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Price subtotal;
    private final Price tax;
    private final Price total;

    public Pricing(final Price subtotal, final Price tax, final Price total) {
        this.subtotal = Preconditions.checkNotNull(subtotal, "subtotal == null");
        // Tax may be null here; getTax wraps it in Optional, so callers see absent rather than
        // null.
        this.tax = tax;
        this.total = Preconditions.checkNotNull(total, "total == null");
    }

    public Price getSubtotal() {
        return subtotal;
    }

    public Optional<Price> getTax() {
        return Optional.fromNullable(tax);
    }

    public Price getTotal() {
        return total;
    }

    public static class PricingDeserializer implements JsonDeserializer<Pricing> {
        /**
         * The adapter keeps no state, so one instance serves every call.
         */
        private final Price.PriceAdapter priceAdapter = new Price.PriceAdapter();

        @Override
        public Pricing deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
                throws JsonParseException {
            // A non-object element makes getAsJsonObject throw IllegalStateException, which is not
            // wrapped as a JsonParseException.
            final JsonObject object = json.getAsJsonObject();
            final JsonElement subtotal = object.get("subtotal");
            final JsonElement tax = object.get("tax");
            final JsonElement total = object.get("total");
            // Checked before building so the error names the Pricing; a bad price inside still
            // fails with the adapter's JsonParseException.
            if (subtotal == null || subtotal.isJsonNull() || total == null || total.isJsonNull()) {
                throw new JsonParseException("Pricing needs a subtotal and a total: " + json);
            }
            return new Pricing(priceAdapter.deserialize(subtotal, Price.class, context),
                    tax == null || tax.isJsonNull() ? null : priceAdapter.deserialize(tax, Price.class, context),
                    priceAdapter.deserialize(total, Price.class, context));
        }
    }
}
