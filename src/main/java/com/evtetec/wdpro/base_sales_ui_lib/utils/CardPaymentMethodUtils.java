/*
 * Reads the first payment account from a PaymentAccountsResult, and provides builders that create
 * a Card or a CardPaymentMethod. Each builder either fills a new object from its passed fields, or
 * starts from a base object and overrides only the fields that were set. With a base, a null field
 * falls back to the base object's value; without a base, null fields go straight to the
 * constructor.
 */
package com.evtetec.wdpro.base_sales_ui_lib.utils;

import com.evtetec.wdpro.service.model.BillingAddress;
import com.evtetec.wdpro.service.model.Card;
import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentAccount;
import com.evtetec.wdpro.service.model.payment.PaymentAccountsResult;

import java.util.List;

/**
 * Helpers for reading payment accounts and building cards and card payment methods.
 */
public final class CardPaymentMethodUtils {

    /**
     * Looks only at the first account and its first charge method. It returns null when the
     * account list is null or empty, or when that first account has no charge methods, even if
     * later accounts have some. paymentAccountsResult itself must be non-null.
     */
    public static CardPaymentMethod getFirstPaymentMethod(PaymentAccountsResult paymentAccountsResult) {
        List<PaymentAccount> paymentAccountList = paymentAccountsResult.getPaymentAccounts();
        if (paymentAccountList != null && !paymentAccountList.isEmpty()) {
            PaymentAccount firstPaymentAccount = paymentAccountList.get(0);
            List<CardPaymentMethod> cardPaymentMethodList = firstPaymentAccount.getChargeMethods();
            if (cardPaymentMethodList != null && !cardPaymentMethodList.isEmpty()) {
                return cardPaymentMethodList.get(0);
            }
        }
        return null;
    }

    /**
     * Returns null for a null or empty account list; otherwise returns whatever the first account
     * reports, which may itself be null.
     */
    public static String getFirstChargeAccountId(PaymentAccountsResult paymentAccountsResult) {
        List<PaymentAccount> paymentAccountList = paymentAccountsResult.getPaymentAccounts();
        if (paymentAccountList != null && !paymentAccountList.isEmpty()) {
            return paymentAccountList.get(0).getChargeAccountId();
        }
        return null;
    }

    /**
     * Set the public fields directly, then call build; passedCard, when set, supplies defaults for
     * every field left null.
     */
    public static final class CardBuilder {

        private String passedCardNumber;
        private String passedExpirationMonth;
        public String passedExpirationYear;
        public String passedCvv;
        private String passedCardholderName;
        private BillingAddress passedBillingAddress;
        private String passedPaymentMethodType;
        private String passedCardType;
        public Card passedCard;

        public CardBuilder() {
        }

        /**
         * Constructor arguments go in the order holder name, billing address, CVV, number,
         * expiration month, expiration year, payment method type, card type, which differs from
         * the field order. Keep both branches aligned when changing them.
         */
        public Card build() {
            if (passedCard == null) {
                return new Card(passedCardholderName,
                        passedBillingAddress,
                        passedCvv,
                        passedCardNumber,
                        passedExpirationMonth,
                        passedExpirationYear,
                        passedPaymentMethodType,
                        passedCardType);
            } else {
                // Only null falls back, so a non-null empty string still overrides. For example, a
                // base card with expiration year "26" and passedExpirationYear "28" yields "28",
                // with every other field copied from the base.
                return new Card(passedCardholderName != null ? passedCardholderName : passedCard.getCardHolderName(),
                        passedBillingAddress != null ? passedBillingAddress : passedCard.getBillingAddress(),
                        passedCvv != null ? passedCvv : passedCard.getCvv2(),
                        passedCardNumber != null ? passedCardNumber : passedCard.getCardNumber(),
                        passedExpirationMonth != null ? passedExpirationMonth : passedCard.getExpirationMonth(),
                        passedExpirationYear != null ? passedExpirationYear : passedCard.getExpirationYear(),
                        passedPaymentMethodType != null ? passedPaymentMethodType : passedCard.getPaymentMethodType(),
                        passedCardType != null ? passedCardType : passedCard.getCardType());
            }
        }

    }

    /**
     * Same override pattern as CardBuilder, with passedCardPaymentMethod as the base.
     */
    public static final class CardPaymentMethodBuilder {

        public Card passedCard;
        private String passedPaymentMethodId;
        public String passedRetrievalReferenceKey;
        public String passedRetrievalReferenceNumber;
        public CardPaymentMethod passedCardPaymentMethod;

        public CardPaymentMethodBuilder() {
        }

        /**
         * Constructor order is card, payment method id, retrieval reference key, retrieval
         * reference number.
         */
        public CardPaymentMethod build() {
            if (passedCardPaymentMethod == null) {
                return new CardPaymentMethod(passedCard,
                        passedPaymentMethodId,
                        passedRetrievalReferenceKey,
                        passedRetrievalReferenceNumber);
            } else {
                // The reference key falls back to the base's payment reference key and the
                // reference number to that reference's id, so both come from
                // getPaymentReference().
                return new CardPaymentMethod(passedCard != null ? passedCard : passedCardPaymentMethod.getCard(),
                        passedPaymentMethodId != null ? passedPaymentMethodId : passedCardPaymentMethod.getPaymentMethodId(),
                        passedRetrievalReferenceKey != null ? passedRetrievalReferenceKey : passedCardPaymentMethod.getPaymentReference().getKey(),
                        passedRetrievalReferenceNumber != null ? passedRetrievalReferenceNumber : passedCardPaymentMethod.getPaymentReference().getId());
            }
        }

    }

}
