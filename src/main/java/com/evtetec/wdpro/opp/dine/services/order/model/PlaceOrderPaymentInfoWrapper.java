/*
 * Holds the ten card payment result values that PlaceOrderInfoWrapper copies into its user
 * attributes JSON. Values are gathered on the Builder through chained setters or its public
 * fields. build then hands the builder to the public two-argument constructor, which delegates to
 * the private one that copies every field. The fields are package-private so classes in this model
 * package can read them without getters. Every value is a String, and none is validated or checked
 * for null.
 */
package com.evtetec.wdpro.opp.dine.services.order.model;

import java.io.Serializable;

public final class PlaceOrderPaymentInfoWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Package-private, like every payment field here, and read only by same-package code; written
     * to the JSON key "rrn".
     */
    final String rrn;

    final String rrnKey;

    final String cardType;

    final String appAuthCode;

    final String appTransactionId;

    final String expirationDate;

    final String statusCode;

    final String paymentCardType;

    /**
     * Sent under the key "last_four"; the value's length and content are not checked here.
     */
    final String cardLastFourDigits;

    final String cardBrandName;

    // Public entry point for building from a Builder; the byte argument is ignored
    public PlaceOrderPaymentInfoWrapper(final Builder builder, final byte unused) {
        this(builder);
    }

    /**
     * Copies each builder field exactly once. The builder stays mutable, so changes made after
     * build do not reach an already-built wrapper.
     */
    private PlaceOrderPaymentInfoWrapper(final Builder builder) {
        super();
        this.rrn = builder.rrn;
        this.rrnKey = builder.rrnKey;
        this.cardType = builder.cardType;
        this.appAuthCode = builder.appAuthCode;
        this.appTransactionId = builder.appTransactionId;
        this.expirationDate = builder.expirationDate;
        this.statusCode = builder.statusCode;
        this.paymentCardType = builder.paymentCardType;
        this.cardLastFourDigits = builder.cardLastFourDigits;
        this.cardBrandName = builder.cardBrandName;
    }

    
    /**
     * All fields start null, and each setter returns this for chaining; fields can also be
     * assigned directly because they are public.
     */
    public static final class Builder {
        
        public String rrn;
        public String rrnKey;
        public String cardType;
        public String appAuthCode;
        public String appTransactionId;
        public String expirationDate;
        public String statusCode;
        public String paymentCardType;
        public String cardLastFourDigits;
        public String cardBrandName;

        public Builder() {
        }

        public final Builder setAppAuthCode(final String appAuthCode) {
            this.appAuthCode = appAuthCode;
            return this;
        }

        public final Builder setAppTransactionId(final String appTransactionId) {
            this.appTransactionId = appTransactionId;
            return this;
        }

        public final Builder setCardLastFourDigits(final String cardLastFourDigits) {
            this.cardLastFourDigits = cardLastFourDigits;
            return this;
        }

        public final Builder setCardType(final String cardType) {
            this.cardType = cardType;
            return this;
        }

        public final Builder setExpirationDate(final String expirationDate) {
            this.expirationDate = expirationDate;
            return this;
        }

        public final Builder setPaymentCardType(final String paymentCardType) {
            this.paymentCardType = paymentCardType;
            return this;
        }

        public final Builder setRrn(final String rrn) {
            this.rrn = rrn;
            return this;
        }

        public final Builder setRrnKey(final String rrnKey) {
            this.rrnKey = rrnKey;
            return this;
        }

        public final Builder setStatusCode(final String statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        /**
         * Passes a zero byte that the public constructor discards. The same builder can be built
         * again to get another independent wrapper from its current values.
         */
        public final PlaceOrderPaymentInfoWrapper build() {
            return new PlaceOrderPaymentInfoWrapper(this, (byte) 0);
        }

        public final Builder setCardBrandName(final String cardBrandName) {
            this.cardBrandName = cardBrandName;
            return this;
        }
    }
}
