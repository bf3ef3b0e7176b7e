package com.evtetec.wdpro.opp.dine.services.order.model;

import java.io.Serializable;

/**
 * Immutable holder for payment result fields. PlaceOrderInfoWrapper reads the package-private
 * fields directly to fill user_attributes.
 */
public final class PlaceOrderPaymentInfoWrapper implements Serializable {

    private static final long serialVersionUID = 1L;

    final String rrn;

    final String rrnKey;

    final String cardType;

    final String appAuthCode;

    final String appTransactionId;

    final String expirationDate;

    final String statusCode;

    final String paymentCardType;

    final String cardLastFourDigits;

    final String cardBrandName;

    // Public entry point for building from a Builder; the byte argument is ignored
    public PlaceOrderPaymentInfoWrapper(final Builder builder, final byte unused) {
        this(builder);
    }

    /**
     * Each value is copied once, so the builder can be reused without changing this instance. No
     * field is validated, and any of them may be null.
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
     * Public mutable fields with no checks; unset values stay null.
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

    }
}
