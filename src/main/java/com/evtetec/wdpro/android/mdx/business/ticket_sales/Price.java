/*
 * Immutable money value: a non-null BigDecimal and Currency, with arithmetic that returns new
 * instances. add requires equal currencies, and divide rounds to the currency's default decimals.
 * Equality ignores scale, so 25.0 and 25.00 USD are equal, and hashCode strips trailing zeros to
 * agree. PriceAdapter reads and writes the JSON form, keeping the amount as a string.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * An amount of money in one currency, as the ticket services send it: {"currency": "USD",
 * "value": "25.00"}.
 */
public class Price implements Serializable {

    private static final long serialVersionUID = 1L;

    private final BigDecimal value;
    private final Currency currency;

    public Price(final BigDecimal value, final Currency currency) {
        // Both arguments are required; checkNotNull throws NullPointerException with the given
        // message.
        this.value = Preconditions.checkNotNull(value, "value == null");
        this.currency = Preconditions.checkNotNull(currency, "currency == null");
    }

    public BigDecimal getValue() {
        return value;
    }

    public Currency getCurrency() {
        return currency;
    }

    /**
     * The amount with the currency's symbol and its usual number of decimals, e.g. "$25.00" for
     * 25 US dollars.
     */
    public String getDisplayPrice() {
        // Currency.getDefaultFractionDigits returns -1 for pseudo-currencies, so it is clamped to
        // 0; USD gives 2.
        final int fractionDigits = Math.max(0, currency.getDefaultFractionDigits());
        final NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setMinimumFractionDigits(fractionDigits);
        format.setMaximumFractionDigits(fractionDigits);
        // Rounding is done by setScale with HALF_UP before formatting, so the NumberFormat's own
        // rounding never applies; 1234.565 USD becomes 1234.57 and prints as "$1,234.57" with US
        // grouping.
        return currency.getSymbol(Locale.US) + format.format(value.setScale(fractionDigits, RoundingMode.HALF_UP));
    }

    /**
     * @throws IllegalArgumentException when the currencies differ
     */
    public Price add(final Price other) {
        // A null other fails with NullPointerException when other.currency is read.
        Preconditions.checkArgument(currency.equals(other.currency), "Cannot add %s to %s", other.currency, currency);
        return new Price(value.add(other.value), currency);
    }

    public Price multiply(final int quantity) {
        // No rounding: 25.00 times 3 is 75.00, and a zero or negative quantity gives a zero or
        // negative amount.
        return new Price(value.multiply(BigDecimal.valueOf(quantity)), currency);
    }

    /**
     * The amount split evenly over the given number of parts, rounded half up to the currency's
     * decimals.
     */
    public Price divide(final int parts) {
        Preconditions.checkArgument(parts > 0, "parts must be > 0");
        // 10.00 USD divided by 3 gives 3.33 at scale 2, so the parts sum to 9.99, not the original
        // amount.
        return new Price(value.divide(BigDecimal.valueOf(parts), Math.max(0, currency.getDefaultFractionDigits()),
                RoundingMode.HALF_UP), currency);
    }

    @Override
    public boolean equals(final Object object) {
        if (!(object instanceof Price)) {
            return false;
        }
        final Price that = (Price) object;
        // compareTo, not BigDecimal.equals, so the scale does not matter.
        return value.compareTo(that.value) == 0 && currency.equals(that.currency);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(value.stripTrailingZeros(), currency);
    }

    @Override
    public String toString() {
        // toPlainString avoids exponent form, so a value like 1E+3 prints as USD 1000.
        return currency.getCurrencyCode() + " " + value.toPlainString();
    }

    /**
     * Reads and writes the {"currency", "value"} form.
     */
    public static class PriceAdapter implements JsonDeserializer<Price>, JsonSerializer<Price> {
        @Override
        public Price deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
                throws JsonParseException {
            try {
                final JsonObject object = json.getAsJsonObject();
                // A missing key, a non-object element or an unknown currency code raises a
                // RuntimeException here, rewrapped below as a JsonParseException.
                return new Price(new BigDecimal(object.get("value").getAsString()),
                        Currency.getInstance(object.get("currency").getAsString()));
            } catch (RuntimeException e) {
                throw new JsonParseException("Could not parse price " + json, e);
            }
        }

        @Override
        public JsonElement serialize(final Price price, final Type typeOfSrc, final JsonSerializationContext context) {
            final JsonObject object = new JsonObject();
            object.add("currency", new JsonPrimitive(price.currency.getCurrencyCode()));
            // The value is written as a string so no precision is lost through a double.
            object.add("value", new JsonPrimitive(price.value.toPlainString()));
            return object;
        }
    }
}
