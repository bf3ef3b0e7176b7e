/*
 * Holds an order's price breakdown (subtotal, gratuity, tax, total and currency) as strings
 * exactly as received, plus a taxIncluded flag. Nothing here does arithmetic or checks that the
 * parts add up to the total.
 */
package com.evtetec.wdpro.service.model.dining;

import java.io.Serializable;

public final class Pricing implements Serializable {

    private static final long serialVersionUID = 1L;

    private String subtotal;
    private String gratuity;
    private String tax;
    private boolean taxIncluded;
    private String total;
    private String currency;

    public final String getTotal() {
        return total;
    }

    public final String getTax() {
        return tax;
    }

    public final String getSubtotal() {
        return subtotal;
    }

    public final String getGratuity() {
        return gratuity;
    }

    public final boolean isTaxIncluded() {
        return taxIncluded;
    }

    public final String getCurrency() {
        return currency;
    }
}
