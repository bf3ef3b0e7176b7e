/*
 * Mutable row model for the payment method used by ReviewAndPurchaseViewModel, holding card
 * number, last four digits, holder name, expiry month and year, type and brand. It is built
 * through the nested Builder, whose fluent setters each assign one field and return the same
 * builder for chaining. Build copies all eight values into the private constructor. The last-four
 * digits and holder name are private with no getter here, while the other six fields stay public
 * and can be changed after building.
 */
package com.evtetec.wdpro.opp.dine.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;
import com.evtetec.wdpro.service.util.CreditCardUtils;

public final class PaymentMethodRecyclerModel implements RecyclerViewType {

    /**
     * Set only from the builder; nothing in this class relates it to whether the card fields are
     * filled.
     */
    public boolean isPaymentCardInfoAvailable;
    public String cardNumber;
    public String cardExpiryMonth;
    public String cardExpiryYear;
    public String cardType;
    public CreditCardUtils.BrandName cardBrandName;

    /**
     * Readable only inside this class once built.
     */
    private String cardLastFourDigit;
    private String cardHolderName;

    private PaymentMethodRecyclerModel(final boolean isPaymentCardInfoAvailable, final String cardNumber,
                                       final String cardLastFourDigit, final String cardHolderName,
                                       final String cardExpiryMonth, final String cardExpiryYear,
                                       final String cardType, final CreditCardUtils.BrandName cardBrandName) {
        this.isPaymentCardInfoAvailable = isPaymentCardInfoAvailable;
        this.cardNumber = cardNumber;
        this.cardLastFourDigit = cardLastFourDigit;
        this.cardHolderName = cardHolderName;
        this.cardExpiryMonth = cardExpiryMonth;
        this.cardExpiryYear = cardExpiryYear;
        this.cardType = cardType;
        this.cardBrandName = cardBrandName;
    }

    @Override
    public int getViewType() {
        return 2002;
    }

    /**
     * Fields are public, so callers may assign them directly instead of using the setters; any
     * field left unset stays null or false.
     */
    public static final class Builder {

        public boolean isPaymentCardInfoAvailable;
        public String cardNumber;
        public String cardExpiryMonth;
        public String cardExpiryYear;
        public String cardType;
        public CreditCardUtils.BrandName cardBrandName;

        public String cardLastFourDigit;
        public String cardHolderName;

        /**
         * May be called repeatedly, and each call makes a new, independent model from the
         * builder's current values.
         */
        public PaymentMethodRecyclerModel build() {
            return new PaymentMethodRecyclerModel(isPaymentCardInfoAvailable, cardNumber, cardLastFourDigit,
                    cardHolderName, cardExpiryMonth, cardExpiryYear, cardType, cardBrandName);
        }

        public final Builder setCardBrandName(final CreditCardUtils.BrandName cardBrandName) {
            this.cardBrandName = cardBrandName;
            return this;
        }

        public final Builder setCardExpiryMonth(final String cardExpiryMonth) {
            this.cardExpiryMonth = cardExpiryMonth;
            return this;
        }

        public final Builder setCardExpiryYear(final String cardExpiryYear) {
            this.cardExpiryYear = cardExpiryYear;
            return this;
        }

        public final Builder setCardHolderName(final String cardHolderName) {
            this.cardHolderName = cardHolderName;
            return this;
        }

        public final Builder setCardLastFourDigit(final String cardLastFourDigit) {
            this.cardLastFourDigit = cardLastFourDigit;
            return this;
        }

        public final Builder setCardNumber(final String cardNumber) {
            this.cardNumber = cardNumber;
            return this;
        }

        public final Builder setCardType(final String cardType) {
            this.cardType = cardType;
            return this;
        }

        public final Builder setIsPayementCardInfoAvailable(final boolean isPaymentCardInfoAvailable) {
            this.isPaymentCardInfoAvailable = isPaymentCardInfoAvailable;
            return this;
        }
    }
}
