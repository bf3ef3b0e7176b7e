package com.evtetec.wdpro.service.model.payment;

import com.evtetec.wdpro.service.model.BillingAddress;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.util.CreditCardUtils;

import java.io.Serializable;

/**
 * Represents a payment method object which contains a credit card info, helps while getting or adding the payment
 * methods.Maintains the payment method id etc.
 * 
 */
public final class CardPaymentMethod implements Serializable {

    private static final long serialVersionUID = 1L;
    private String paymentMethodType;
    private String name;
    private String creditCardNumber;
    private String expirationYear;
    private String expirationMonth;
    private Address address;
    private String paymentMethodId;
    private String retrievalReferenceNumber;
    private String retrievalReferenceKey;
    private String cvv2;
    private CreditCardUtils.BrandName brandName;
    private String paymentMethod;
    private String cardStatus;
    private String active;

    /**
     * The constructor for the payment method, includes reference retrieval key and number
     * 
     * @param card The Credit card object
     * @param paymentMethodId
     * @param paymentReferenceKey - refrence key
     * @param paymentReference - refrence number
     */
    public CardPaymentMethod(Card card, String paymentMethodId, String paymentReferenceKey, String paymentReference) {
        // fromCard reads every card field, so a null card fails here. The id and the reference
        // values set afterwards do not come from the card.
        this.fromCard(card);
        this.paymentMethodId = paymentMethodId;
        this.retrievalReferenceNumber = paymentReference;
        this.retrievalReferenceKey = paymentReferenceKey;
    }

    /**
     * Copies the masked card number, never a full number, so getCard returns masked data.
     */
    private void fromCard(Card card) {
        paymentMethodType = card.getPaymentMethodType();
        name = card.getCardHolderName();
        creditCardNumber = card.getCardNumberMasked();
        expirationYear = card.getExpirationYear();
        expirationMonth = card.getExpirationMonth();
        // A null billing address yields an Address with every field null rather than a null
        // address, so getCard always has an address to convert.
        address = new Address().fromBillingAddress(card.getBillingAddress());
        paymentMethod = card.getCardType();
        cvv2 = card.getCvv2();
        brandName = card.getBrandName();
    }

    /**
     * @return the credit card object containing the masked data
     */
    public final Card getCard() {
        // Builds a new Card on each call. The argument order must match the Card constructor:
        // name, address, cvv2, number, month, year, method type, card type.
        return new Card(name, address.toBillingAddress(), cvv2, creditCardNumber, expirationMonth, expirationYear,
                paymentMethodType, paymentMethod);
    }

    /**
     * @return the payment method id of the payment method
     */
    public final String getPaymentMethodId() {
        return paymentMethodId;
    }

    /**
     * @return the payment reference built from the retrieval reference number and key
     */
    public final PaymentReference getPaymentReference() {
        // A new PaymentReference is created on every call from the stored number and key, number
        // first.
        return new PaymentReference(retrievalReferenceNumber, retrievalReferenceKey);
    }

    /**
     * @return the card status
     */
    public final String getCardStatus() {
        return cardStatus;
    }

    /**
     * @return the active flag
     */
    public final String getActive() {
        return active;
    }

    /**
     * @return the card brand name
     */
    public final CreditCardUtils.BrandName getBrandName() {
        return brandName;
    }

    private static final class Address implements Serializable {

        private static final long serialVersionUID = 1L;

        String state;
        String postalCode;
        String addressLine1;
        String addressLine2;
        String country;
        String city;

        final Address fromBillingAddress(BillingAddress billingAddress) {
            if (billingAddress != null) {
                state = billingAddress.getState();
                postalCode = billingAddress.getPostalCode();
                addressLine1 = billingAddress.getAddressLine1();
                addressLine2 = billingAddress.getAddressLine2();
                country = billingAddress.getCountry();
                city = billingAddress.getCity();
            }
            return this;
        }

        /**
         * The stored state goes to setStateOrProvince. A new BillingAddress is built on every
         * call, even when every field is null.
         */
        final BillingAddress toBillingAddress() {
            BillingAddress.BillingAddressBuilder billingAddressDtoQuery = new BillingAddress.BillingAddressBuilder();
            billingAddressDtoQuery.setCountry(country);
            billingAddressDtoQuery.setCity(city);
            billingAddressDtoQuery.setStateOrProvince(state);
            billingAddressDtoQuery.setPostalCode(postalCode);
            billingAddressDtoQuery.setAddressLine1(addressLine1);
            billingAddressDtoQuery.setAddressLine2(addressLine2);
            return new BillingAddress(billingAddressDtoQuery);
        }
    }
}
