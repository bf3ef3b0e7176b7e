package com.evtetec.wdpro.service.model.payment;

import com.evtetec.wdpro.service.model.Card;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This Model object represents a payment account. It gives the details such as the payment methods,
 * chargeAccountId and whether a pin is set.
 */
public final class PaymentAccount implements Serializable {

    private static final long serialVersionUID = 1L;

    private final class ChargeMethod implements Serializable {
        private static final long serialVersionUID = 1L;
        List<CardPaymentMethod> cards;
    }

    private ChargeMethod chargeMethods;
    private String chargeAccountId;
    /**
     * Gson reads and writes this flag under the key "pinNumber", so renaming the field does not
     * change the wire name.
     */
    @SerializedName("pinNumber")
    private boolean pinSet;

    /**
     * @return the payment methods
     */
    public final List<CardPaymentMethod> getChargeMethods() {
        // When there are no charge methods, a fresh empty list is returned; adding to it does not
        // change the account.
        return chargeMethods != null ? chargeMethods.cards : new ArrayList<CardPaymentMethod>();
    }

    /**
     * @return the charge account id for the given credit card
     */
    public final String getChargeAccountId() {
        return chargeAccountId;
    }

    /**
     * @return whether pin is in place for the given profile
     */
    public final boolean isPinSet() {
        return pinSet;
    }

    /**
     * Constructor for the PaymentAccount Object, takes in the charge account details as param.
     * Only the first payment method info is used.
     * 
     * @param chargeAccountDetails {@link ChargeAccountDetails}
     */
    protected PaymentAccount(ChargeAccountDetails chargeAccountDetails) {
        // Only the first payment method info is used. A null or empty list leaves chargeMethods
        // null.
        List<ChargeAccountDetails.PaymentMethodInfo> paymentMethodInfos = chargeAccountDetails.getPaymentmethodInfo();
        if (paymentMethodInfos != null && !paymentMethodInfos.isEmpty()) {
            ChargeAccountDetails.PaymentMethodInfo paymentMethodInfo = paymentMethodInfos.get(0);

            chargeMethods = new ChargeMethod();
            chargeMethods.cards = new ArrayList<CardPaymentMethod>();

            // The int fields become plain strings, so month 3 becomes "3", not "03".
            String expirationMonth = String.valueOf(paymentMethodInfo.cardTO.cardAuthorizationInfo.expirationMonth);
            String expirationYear = String.valueOf(paymentMethodInfo.cardTO.cardAuthorizationInfo.expirationYear);
            // The card is built with no billing address and no cvv2.
            Card tempCard = new Card(paymentMethodInfo.cardTO.name, null, null,
                    paymentMethodInfo.cardTO.creditCardNumber, expirationMonth, expirationYear,
                    paymentMethodInfo.paymentMethodtypeName, paymentMethodInfo.paymentMethodName);

            CardPaymentMethod paymentMethod = new CardPaymentMethod(tempCard,
                    String.valueOf(paymentMethodInfo.paymentMethodId),
                    paymentMethodInfo.cardTO.cardAuthorizationInfo.retrievalReferenceNumberKey,
                    paymentMethodInfo.cardTO.cardAuthorizationInfo.retrievalReferenceNumber);
            chargeMethods.cards.add(paymentMethod);
        }
    }

    /**
     * Gives Gson a no-argument constructor to use when deserializing.
     */
    public PaymentAccount() {

    }

}
