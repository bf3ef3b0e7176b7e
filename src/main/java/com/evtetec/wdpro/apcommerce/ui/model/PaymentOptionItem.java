/*
 * List item for a payment option with view type 302, filled from the nested Builder. Monthly
 * price, subtotal and the int text value are required by the builder's constructor, while down
 * payment and payMonthly are optional public builder fields. acceptTermsSelected is not taken from
 * the builder and starts false.
 */
package com.evtetec.wdpro.apcommerce.ui.model;

import com.evtetec.wdpro.commons.adapter.RecyclerViewType;

public final class PaymentOptionItem implements RecyclerViewType {
  public String pricePerMonth;
  private String downPayment;
  public String subtotalPrice;

  public int isAdultAndResidentText;

  public boolean payMonthly;
  public boolean acceptTermsSelected;

  public static final class Builder {
    String pricePerMonth;
    String subtotalPrice;

    public String downPayment;
    int isAdultAndResidentText;

    public boolean payMonthly;

    public Builder(String pricePerMonth, String subtotalPrice, int isAdultAndResidentText) {
      this.pricePerMonth = pricePerMonth;
      this.subtotalPrice = subtotalPrice;
      this.isAdultAndResidentText = isAdultAndResidentText;
    }

  }


  /**
   * Copies the builder's values; there is no build method, so callers pass the builder to this
   * constructor directly.
   */
  public PaymentOptionItem(Builder builder) {
    pricePerMonth = builder.pricePerMonth;
    downPayment = builder.downPayment;
    subtotalPrice = builder.subtotalPrice;
    isAdultAndResidentText = builder.isAdultAndResidentText;
    payMonthly = builder.payMonthly;
  }

  @Override
  public final int getViewType() {
    return 302;
  }
}
