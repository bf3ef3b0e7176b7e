package com.evtetec.wdpro.dine.util;

import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentAccount;

import java.util.List;

public final class CardPaymentMethodUtils {

    /**
     * Gets the first one of the list of the card payment accounts
     *
     * @param paymentAccount the payment account.
     *
     * @return first card payment method found.
     */
    public static CardPaymentMethod getFirstCardPaymentMethod(final PaymentAccount paymentAccount) {
        // Returns null when the account is null or has no charge methods. "First" means index 0 as
        // the account returns them, with no sorting.
        CardPaymentMethod cardPaymentMethod = null;
        if (paymentAccount != null) {
            final List<CardPaymentMethod> accountList = paymentAccount.getChargeMethods();
            if (accountList != null && !accountList.isEmpty()) {
                cardPaymentMethod = accountList.get(0);
            }
        }
        return cardPaymentMethod;
    }
}
