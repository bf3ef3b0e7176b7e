package com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models;

/**
 * Payment types a sales flow can offer. Types paid in the app need the payment form checked
 * before the order is booked; types paid in an outside app are checked there.
 */
public enum SupportedPaymentType {

    CREDIT_CARD(true),
    ALIPAY(false);

    public final boolean validationRequiredBeforeBooking;

    SupportedPaymentType(final boolean validationRequiredBeforeBooking) {
        this.validationRequiredBeforeBooking = validationRequiredBeforeBooking;
    }
}
