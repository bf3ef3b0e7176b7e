/*
 * Flattens a card payment method into private holder objects and rebuilds an equivalent Card on
 * demand. The constructor copies the card's holder name, type fields, masked number, expiration
 * and billing address out of CardPaymentMethod, parsing the expiration strings to ints.
 * getPaymentCard then assembles a fresh BillingAddress and Card through their builders from those
 * copies. getPaymentReference returns the reference exactly as taken from the payment method.
 */
package com.evtetec.wdpro.service.model.payment;

import com.evtetec.wdpro.service.model.BillingAddress;
import com.evtetec.wdpro.service.model.Card;

public class PaymentReferenceResult {

    private PaymentReference paymentReference;
    private PaymentCard paymentCard;

    /**
     * The method's card and that card's billing address must be non-null, because their getters
     * are called without checks.
     */
    public PaymentReferenceResult(CardPaymentMethod paymentMethod) {
        paymentCard = new PaymentCard();
        Card card = paymentMethod.getCard();

        paymentCard.cardholderName = card.getCardHolderName();
        paymentCard.cardType = card.getPaymentMethodType();
        paymentCard.cardSubType = card.getCardType();
        paymentCard.maskedCardNumber = card.getCardNumberMasked();
        // Integer.parseInt turns "07" into 7 and throws NumberFormatException for null, empty or
        // non-digit text, so a bad expiration makes the constructor fail.
        paymentCard.expirationMonth = Integer.parseInt(card.getExpirationMonth());
        paymentCard.expirationYear = Integer.parseInt(card.getExpirationYear());

        paymentCard.billingAddress = new PaymentBillingAddress();
        // The local variable has the same name as the class. In the lines below the simple name
        // resolves to this variable, so these are instance getter calls.
        BillingAddress BillingAddress = card.getBillingAddress();

        paymentCard.billingAddress.line1 = BillingAddress.getAddressLine1();
        paymentCard.billingAddress.line2 = BillingAddress.getAddressLine2();
        paymentCard.billingAddress.stateOrProvince = BillingAddress.getState();
        paymentCard.billingAddress.city = BillingAddress.getCity();
        paymentCard.billingAddress.country = BillingAddress.getCountry();
        paymentCard.billingAddress.postalCode = BillingAddress.getPostalCode();

        paymentReference = paymentMethod.getPaymentReference();
    }

    public PaymentReference getPaymentReference() {
        return paymentReference;
    }

    /**
     * Each call builds a new BillingAddress and Card from the stored copies, so callers never get
     * the same instance twice.
     */
    public Card getPaymentCard() {
        PaymentBillingAddress billAdress = paymentCard.billingAddress;
        BillingAddress.BillingAddressBuilder builder = new BillingAddress.BillingAddressBuilder();
        builder.setCountry(billAdress.country);
        builder.setCity(billAdress.city);
        builder.setStateOrProvince(billAdress.stateOrProvince);
        builder.setPostalCode(billAdress.postalCode);
        builder.setAddressLine1(billAdress.line1);
        builder.setAddressLine2(billAdress.line2);
        BillingAddress address = new BillingAddress(builder);

        // Going through int drops leading zeros: an input month of "07" is stored as 7 and comes
        // back here as "7".
        String year = String.valueOf(paymentCard.expirationYear);
        String month = String.valueOf(paymentCard.expirationMonth);

        Card.CardBuilder cardBuilder = new Card.CardBuilder();
        cardBuilder.setCardholderName(paymentCard.cardholderName);
        cardBuilder.setBillingAddress(address);
        // The rebuilt card's number is the masked number, because the full number is never copied
        // in.
        cardBuilder.setCardNumber(paymentCard.maskedCardNumber);
        cardBuilder.setExpirationMonth(month);
        cardBuilder.setExpirationYear(year);
        cardBuilder.setPaymentMethodType(paymentCard.cardType);
        cardBuilder.setCardType(paymentCard.cardSubType);
        return new Card(cardBuilder);
    }

    /**
     * Its fields are package-private and are set directly by the enclosing class, with no checks
     * on assignment.
     */
    private static final class PaymentCard {
        PaymentBillingAddress billingAddress;

        String cardholderName;

        String cardType;
        String cardSubType;

        String maskedCardNumber;
        int expirationMonth;
        int expirationYear;
    }

    private static final class PaymentBillingAddress {
        String line1;
        String line2;
        String city;
        String stateOrProvince;
        String country;
        String postalCode;
    }
}
