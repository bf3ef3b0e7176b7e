/*
 * Converts a Card plus a payment reference key, reference number and masked card number into a
 * payment method object whose nested card, address and authorization parts mirror the card data.
 * The constructor resolves the card type name and then builds CardTo. CardTo derives a two-digit
 * expiration year, a brand value and a fixed Valid status, then copies the references into
 * CardAuthorizationInfo. getCard rebuilds a Card from these stored fields, and the other getters
 * expose the references and names.
 */
package com.evtetec.wdpro.service.model.payment;

import com.evtetec.wdpro.service.model.BillingAddress;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.util.CreditCardUtils;

/**
 * Represents the payment method object, that encloses the credit card info in it.
 */
public final class PaymentMethodInfo {

    private final class CardTo {

        String creditCardNumber;
        String name;
        String cvvNumber;
        String brandName;
        Address address;
        CardAuthorizationInfo cardAuthorizationInfo;
        String cardStatus;
        String retrievalRefNumberKey;
        String retrievalRefNumber;
        String expirationYear;
        String expirationMonth;

        CardTo(Card card, String paymentRefNumberKey, String paymentRefNumber, String maskedCardNumber) {
            this.retrievalRefNumber = paymentRefNumber;
            this.retrievalRefNumberKey = paymentRefNumberKey;
            // The year assignment below parses the year as an int and subtracts 2000, so 2027
            // becomes "27" and 2005 becomes "5". A null or non-numeric year throws
            // NumberFormatException before the later fields are set.
            this.expirationMonth = card.getExpirationMonth();
            // two-digit year
            this.expirationYear = String.valueOf(Integer.parseInt(card.getExpirationYear()) - 2000);
            this.name = card.getCardHolderName();
            this.creditCardNumber = maskedCardNumber;
            this.cvvNumber = card.getCvv2();
            // A missing brand falls back to the GENERIC constant's value rather than leaving the
            // field null.
            this.brandName = card.getBrandName() != null ? card.getBrandName().value
                    : CreditCardUtils.BrandName.GENERIC.value;
            // Status is set to Valid for every card, whatever the input.
            this.cardStatus = "Valid";
            // Requires a non-null billing address, since the Address constructor calls its getters
            // directly.
            address = new Address(card.getBillingAddress());

            // Built last because it takes the already converted two-digit expirationYear and the
            // reference fields assigned above; moving it earlier would pass nulls.
            cardAuthorizationInfo = new CardAuthorizationInfo(retrievalRefNumber, retrievalRefNumberKey, expirationYear, expirationMonth);
        }

        final class Address {

            String state;
            String addressLineOne;
            String addressLineTwo;
            String postalCode;
            String city;
            String country;

            Address(BillingAddress billingAddress) {
                state = billingAddress.getState();
                addressLineOne = billingAddress.getAddressLine1();
                addressLineTwo = billingAddress.getAddressLine2();
                city = billingAddress.getCity();
                country = billingAddress.getCountry();
                postalCode = billingAddress.getPostalCode();
            }
        }

        final class CardAuthorizationInfo {
            String retrievalReferenceNumber;
            String retrievalReferenceNumberKey;
            String expirationYear;
            String expirationMonth;

            CardAuthorizationInfo(String retrievalRefNumber, String retrievalRefNumberKey,
                                  String expirationYear, String expirationMonth) {

                this.retrievalReferenceNumber = retrievalRefNumber;
                this.expirationYear = expirationYear;
                this.expirationMonth = expirationMonth;
                this.retrievalReferenceNumberKey = retrievalRefNumberKey;
            }
        }
    }

    private CardTo cardTO;
    private String paymentMethodName;
    private String paymentMethodTypeName;
    private String active = "true";


    /**
     * constructor for the {@link PaymentMethodInfo}
     * 
     * @param card - card info
     * @param paymentRefNumberKey - refrence key
     * @param paymentRefNumber - refrence number
     * @param maskedCardNumber - masked card number
     */
    public PaymentMethodInfo(Card card, String paymentRefNumberKey,
            String paymentRefNumber, String maskedCardNumber) {
        this.paymentMethodTypeName = card.getPaymentMethodType();
        String cardType = card.getCardType();
        // Two-letter types are treated as short names and replaced by the matching enum constant's
        // name, leaving paymentMethodName null if none matches. Any other non-null type is stored
        // unchanged, and a null type leaves the name null.
        if (cardType != null && cardType.length() == 2) {
            final CreditCardUtils.CreditCardType cardTypeEnum = CreditCardUtils.CreditCardType.getFromShortName(cardType);
            if (cardTypeEnum != null) {
                this.paymentMethodName = cardTypeEnum.name;
            }
        }
        else if (cardType != null && cardType.equals(CreditCardUtils.CreditCardType.JCB.shortName)) {
            this.paymentMethodName = cardType;
        }
        else if (cardType != null) {
            this.paymentMethodName = cardType;
        }
        cardTO = new CardTo(card, paymentRefNumberKey, paymentRefNumber, maskedCardNumber);
    }

    /**
     * represents the credit card object with included card info
     * 
     * @return {@link Card}
     */
    public final Card getCard() {
        // Returns a new Card on each call, built from the stored fields. Its expiration year is
        // therefore the two-digit form, such as "27" rather than the input "2027", and its number
        // is the masked one passed to the constructor.
        String paymentMethod = paymentMethodName;
        String paymentMethodType = paymentMethodTypeName;
        String expirationMonth = cardTO.expirationMonth;
        String expirationYear = cardTO.expirationYear;
        String cvv2 = cardTO.cvvNumber;
        String cardNumberMasked = cardTO.creditCardNumber;
        String cardHolderName = cardTO.name;

        // Rebuilds the billing address field by field; state goes to setStateOrProvince, matching
        // how it was read with getState.
        BillingAddress.BillingAddressBuilder builder = new BillingAddress.BillingAddressBuilder();
        builder.setCountry(cardTO.address.country);
        builder.setCity(cardTO.address.city);
        builder.setStateOrProvince(cardTO.address.state);
        builder.setPostalCode(cardTO.address.postalCode);
        builder.setAddressLine1(cardTO.address.addressLineOne);
        builder.setAddressLine2(cardTO.address.addressLineTwo);
        BillingAddress billingAddress = new BillingAddress(builder);

        Card.CardBuilder cardBuilder = new Card.CardBuilder();
        cardBuilder.setCardholderName(cardHolderName);
        cardBuilder.setBillingAddress(billingAddress);
        cardBuilder.setCvv2(cvv2);
        cardBuilder.setCardNumber(cardNumberMasked);
        cardBuilder.setExpirationMonth(expirationMonth);
        cardBuilder.setExpirationYear(expirationYear);
        cardBuilder.setPaymentMethodType(paymentMethodType);
        cardBuilder.setCardType(paymentMethod);
        return new Card(cardBuilder);
    }

    /**
     * represents the refrence number of the card for purchase
     * 
     * @return retrieval reference number
     */
    public final String getRetrievalReferenceNumber() {
        // Read from CardTo, which holds the same values that were also copied into
        // CardAuthorizationInfo.
        return cardTO.retrievalRefNumber;
    }

    /**
     * represents the retrieval ref number key of the card for puchase
     * 
     * @return retrieval refrence number key
     */
    public final String getRetrievalReferenceNumberKey() {
        return cardTO.retrievalRefNumberKey;
    }

    /**
     * represents the payment method type.
     * 
     * @return payment method type name.
     */
    public final String getPaymentMethodTypeName() {
        return paymentMethodTypeName;
    }

    /**
     * represents the card type name
     * 
     * @return payment method name
     */
    public final String getPaymentMethodName() {
        return paymentMethodName;
    }
}
