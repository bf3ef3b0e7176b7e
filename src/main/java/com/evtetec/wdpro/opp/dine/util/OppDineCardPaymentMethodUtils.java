/*
 * Picks the first charge method of a payment account, returning null when the account is null or
 * its charge-method list is null or empty.
 */
package com.evtetec.wdpro.opp.dine.util;

import com.evtetec.wdpro.service.model.payment.CardPaymentMethod;
import com.evtetec.wdpro.service.model.payment.PaymentAccount;

import java.util.List;

public final class OppDineCardPaymentMethodUtils {

  public static CardPaymentMethod getFirstCardPaymentMethod(PaymentAccount paymentAccount) {
    CardPaymentMethod card = null;

    if (paymentAccount != null) {
      // The list's order alone decides which card is returned.
      List<CardPaymentMethod> cards = paymentAccount.getChargeMethods();
      if (cards != null && !cards.isEmpty()) {
        CardPaymentMethod firstCard = cards.get(0);
        card = firstCard;
      }
    }

    return card;
  }

}
