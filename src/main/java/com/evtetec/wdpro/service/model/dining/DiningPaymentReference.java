/*
 * Carries a payment card reference for a dining booking: the reference id and key, masked card
 * number, a first and last billing name, the cardholder name, billing address, expiry month and
 * year, and two card type strings. It can be built field by field, from a PaymentReference plus a
 * Card and a billing name, or empty with every field null. Two fields are renamed in Gson JSON:
 * paymentMethodType is written and read as cardType, and cardType as cardSubType.
 */
package com.evtetec.wdpro.service.model.dining;

import com.evtetec.wdpro.service.model.BillingAddress;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.payment.PaymentReference;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class DiningPaymentReference implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the first and last name passed to the constructor, kept apart from the single
     * cardholderName string read from the card.
     */
    private static final class BillingName implements Serializable {
        private static final long serialVersionUID = 1L;

        private String firstName;
        private String lastName;

        public BillingName(String firstName, String lastName) {
            this.firstName = firstName;
            this.lastName = lastName;
        }
    }

    private String id;
    private String key;
    private String maskedCardNumber;
    private BillingName billingName;
    private String cardholderName;
    private BillingAddress billingAddress;
    private String expirationMonth;
    private String expirationYear;

    /**
     * The JSON key cardType maps to paymentMethodType, not to the Java field named cardType;
     * changing either annotation changes the wire format.
     */
    @SerializedName("cardType")
    private String paymentMethodType;

    @SerializedName("cardSubType")
    private String cardType;

    public final String getId() {
        return id;
    }

    public final String getKey() {
        return key;
    }

    public final String getMaskedCardNumber() {
        return maskedCardNumber;
    }

    public final BillingName getBillingName() {
        return billingName;
    }

    public final String getCardholderName() {
        return cardholderName;
    }

    public final BillingAddress getBillingAddress() {
        return billingAddress;
    }

    public final String getExpirationMonth() {
        return expirationMonth;
    }

    public final String getExpirationYear() {
        return expirationYear;
    }

    public final String getPaymentMethodType() {
        return paymentMethodType;
    }

    public final String getCardType() {
        return cardType;
    }

    public DiningPaymentReference(String id, String key, String maskedCardNumber, BillingName billingName, String cardholderName, BillingAddress billingAddress, String expirationMonth, String expirationYear, String paymentMethodType, String cardType) {
        this.id = id;
        this.key = key;
        this.maskedCardNumber = maskedCardNumber;
        this.billingName = billingName;
        this.cardholderName = cardholderName;
        this.billingAddress = billingAddress;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.paymentMethodType = paymentMethodType;
        this.cardType = cardType;
    }

    public DiningPaymentReference(PaymentReference paymentReference, Card card, String firstName, String lastName) {
        // The id and key come from the payment reference and every card detail comes from the
        // card, so both arguments must be non-null. The billing name is built from the separate
        // first and last name arguments, which may differ from the card's holder name.
        this.id = paymentReference.getId();
        this.key = paymentReference.getKey();
        billingName = new BillingName(firstName, lastName);
        maskedCardNumber = card.getCardNumberMasked();
        cardholderName = card.getCardHolderName();
        billingAddress = card.getBillingAddress();
        expirationMonth = card.getExpirationMonth();
        expirationYear = card.getExpirationYear();
        paymentMethodType = card.getPaymentMethodType();
        cardType = card.getCardType();
    }

    public DiningPaymentReference() {
    }
}
