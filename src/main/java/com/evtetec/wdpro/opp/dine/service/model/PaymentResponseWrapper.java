/*
 * Immutable result of a payment request: a success flag plus response codes, reference numbers and
 * card details, all held as strings. Callers either use the public constructor or fill the nested
 * Builder's public fields and call build. build passes those fields through unchanged and in the
 * same order.
 */
package com.evtetec.wdpro.opp.dine.service.model;

public final class PaymentResponseWrapper {

    /**
     * No argument is checked or converted, so null strings are stored as given.
     */
    public PaymentResponseWrapper(final boolean isResponseSuccess,
                                  final String responseCode,
                                  final String rrn,
                                  final String rrnKey,
                                  final String paymentCardIssuerName,
                                  final String issuerAuthCode,
                                  final String paymentConfirmationPPTransactionId,
                                  final String paymentCardExpirationDate,
                                  final String approvalStatusCode,
                                  final String paymentCardType,
                                  final String cardLastFourDigits) {
        this.isResponseSuccess = isResponseSuccess;
        this.responseCode = responseCode;
        this.rrn = rrn;
        this.rrnKey = rrnKey;
        this.paymentCardIssuerName = paymentCardIssuerName;
        this.issuerAuthCode = issuerAuthCode;
        this.paymentConfirmationPPTransactionId = paymentConfirmationPPTransactionId;
        this.paymentCardExpirationDate = paymentCardExpirationDate;
        this.approvalStatusCode = approvalStatusCode;
        this.paymentCardType = paymentCardType;
        this.cardLastFourDigits = cardLastFourDigits;
    }

    /**
     * Stored separately from responseCode; nothing here derives one from the other.
     */
    public final boolean isResponseSuccess;

    public final String responseCode;

    public final String rrn;

    public final String rrnKey;

    public final String paymentCardIssuerName;

    public final String issuerAuthCode;

    public final String paymentConfirmationPPTransactionId;

    public final String paymentCardExpirationDate;

    public final String approvalStatusCode;

    public final String paymentCardType;

    /**
     * Kept as the caller's string, with no length or digit check.
     */
    public final String cardLastFourDigits;

    /**
     * Fields start at Java defaults, so an untouched builder gives isResponseSuccess false and
     * every string null.
     */
    public static final class Builder {

        public boolean isResponseSuccess;

        public String responseCode;

        public String rrn;

        public String rrnKey;

        public String paymentCardIssuerName;

        public String issuerAuthCode;

        public String paymentConfirmationPPTransactionId;

        public String paymentCardExpirationDate;

        public String approvalStatusCode;

        public String paymentCardType;

        public String cardLastFourDigits;

        /**
         * The argument order must match the constructor's parameter list exactly. Most parameters
         * are String, so swapping two of them would still compile.
         */
        public final PaymentResponseWrapper build() {
            return new PaymentResponseWrapper(isResponseSuccess, responseCode, rrn, rrnKey, paymentCardIssuerName, issuerAuthCode, paymentConfirmationPPTransactionId, paymentCardExpirationDate, approvalStatusCode, paymentCardType, cardLastFourDigits);
        }
    }
}
