/*
 * Static helper that picks the first card charge method from a payment account, giving null when
 * the account is null or its charge-method list is null or empty.
 */
package com.evtetec.wdpro.dine.utils;

import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentAccount;

import java.util.List;

public final class CardPaymentMethodUtils {

    /**
     * Throwing here also blocks creating an instance through reflection.
     */
    private CardPaymentMethodUtils() {
        throw new UnsupportedOperationException("Not instantiable class.");
    }

    public static CardPaymentMethod getFirstCardPaymentMethod(final PaymentAccount paymentAccount) {
        CardPaymentMethod firstCardPaymentMethod = null;
        if (paymentAccount != null) {
            final List<CardPaymentMethod> cardPaymentMethods = paymentAccount.getChargeMethods();
            if (cardPaymentMethods != null && !cardPaymentMethods.isEmpty()) {
                // Only index 0 is taken, so the list's own order decides which card counts as
                // first.
                firstCardPaymentMethod = cardPaymentMethods.get(0);
            }
        }
        return firstCardPaymentMethod;
    }
}
