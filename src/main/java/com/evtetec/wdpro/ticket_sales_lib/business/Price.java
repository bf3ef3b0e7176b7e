package com.evtetec.wdpro.ticket_sales_lib.business;

import com.google.common.base.Objects;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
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
 * An amount of money in one currency. Services send it as {"currency": "USD", "value": "109.00"}.
 */
public final class Price implements Serializable {

    private static final long serialVersionUID = 1L;

    public final BigDecimal value;
    public final SafeCurrency currency;

    public Price(final BigDecimal value, final String currencyCode) {
        this.value = Preconditions.checkNotNull(value, "value == null");
        this.currency = new SafeCurrency(currencyCode);
    }

    /**
     * Sum of this price and another one of the same currency.
     */
    public final Price add(final Price other) {
        Preconditions.checkNotNull(other, "other == null");
        Preconditions.checkArgument(currency.currencyCode.equals(other.currency.currencyCode),
                "Cannot add %s to %s", other.currency.currencyCode, currency.currencyCode);
        return new Price(value.add(other.value), currency.currencyCode);
    }

    /**
     * This price taken quantity times, e.g. for a number of tickets.
     */
    public final Price multiply(final int quantity) {
        return new Price(value.multiply(BigDecimal.valueOf(quantity)), currency.currencyCode);
    }

    /**
     * The amount with its currency symbol and the currency's fraction digits, e.g. "$109.00".
     */
    public final String getDisplayPrice() {
        final int fractionDigits = currency.currency != null
                ? Math.max(0, currency.currency.getDefaultFractionDigits()) : 2;
        final String symbol = currency.currency != null
                ? currency.currency.getSymbol(Locale.US) : currency.currencyCode + " ";
        final NumberFormat format = NumberFormat.getNumberInstance(Locale.US);
        format.setMinimumFractionDigits(fractionDigits);
        format.setMaximumFractionDigits(fractionDigits);
        return symbol + format.format(value.setScale(fractionDigits, RoundingMode.HALF_UP));
    }

    @Override
    public final boolean equals(final Object object) {
        if (!(object instanceof Price)) {
            return false;
        }
        final Price that = (Price) object;
        return value.compareTo(that.value) == 0 && currency.currencyCode.equals(that.currency.currencyCode);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(value.stripTrailingZeros(), currency.currencyCode);
    }

    @Override
    public final String toString() {
        return currency.currencyCode + " " + value.toPlainString();
    }

    /**
     * A currency code that may name no currency known to the platform; currency is then null.
     */
    public static final class SafeCurrency implements Serializable {
        private static final long serialVersionUID = 1L;

        public final String currencyCode;
        public final Currency currency;

        public SafeCurrency(final String currencyCode) {
            Preconditions.checkArgument(!Strings.isNullOrEmpty(currencyCode), "currencyCode is empty");
            this.currencyCode = currencyCode;
            Currency known = null;
            try {
                known = Currency.getInstance(currencyCode);
            } catch (IllegalArgumentException e) {
                // an unknown code keeps the code alone
            }
            this.currency = known;
        }

        /**
         * The currency's name in the given locale, or its code when the platform does not know it.
         */
        public final String getName(final Locale locale) {
            return currency != null ? currency.getDisplayName(locale) : currencyCode;
        }
    }

    /**
     * Reads {"currency": code, "value": amount}; the amount may be a number or a string.
     */
    public static final class PriceDeserializer implements JsonDeserializer<Price>, JsonSerializer<Price> {
        @Override
        public final Price deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
                throws JsonParseException {
            try {
                final JsonObject object = json.getAsJsonObject();
                final String currencyCode = object.get("currency").getAsString();
                final BigDecimal amount = new BigDecimal(object.get("value").getAsString());
                return new Price(amount, currencyCode);
            } catch (RuntimeException e) {
                throw new JsonParseException("Could not parse price " + json, e);
            }
        }

        @Override
        public final JsonElement serialize(final Price price, final Type typeOfSrc, final JsonSerializationContext context) {
            final JsonObject object = new JsonObject();
            object.add("currency", new JsonPrimitive(price.currency.currencyCode));
            object.add("value", new JsonPrimitive(price.value.toPlainString()));
            return object;
        }
    }
}
