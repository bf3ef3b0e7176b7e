package com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models;

import java.io.Serializable;

/**
 * The card an order was paid with; the number is masked. Gson fills the fields.
 */
public final class PaymentUsed implements Serializable {

    private static final long serialVersionUID = 1L;

    public String maskedCardNumber;
    public String cardType;
    public String cardSubType;
}
