package com.evtetec.wdpro.base_sales_ui_lib.interfaces;

import android.content.Context;

import java.io.Serializable;

/**
 * Because it extends Serializable, an implementation can be stored in a Bundle or Intent. Any
 * fields it holds must then be serializable as well.
 */
public interface OrderSummaryAccessibilityHelper extends Serializable {

  /**
   * Builds an accessible content description for the select credit card button.
   * 
   * @param context
   *            Local activity context necessary to access strings files.
   * @param cardType
   *            Type of the card, nullable.
   * @param lastFourPaymentDigits
   *            Last four digits of the card, nullable.
   * @param expirationMonth
   *            Expiration date month of the card, nullable.
   * @param expirationYear
   *            Expiration date year of the card, nullable.
   * @return a formatted accessible content description to be set to the associated UI component.
   */
  String getEditCreditCardContentDescription(Context context, String cardType,
      String lastFourPaymentDigits, String expirationMonth, String expirationYear);

  /**
   * Builds an accessible content description for the terms and conditions checkbox.
   * 
   * @param context
   *            Local activity context necessary to access strings files.
   * @return a formatted accessible content description to be set to the associated UI component.
   */
  String getTermsConditionsCheckBoxContentDescription(Context context);
}
