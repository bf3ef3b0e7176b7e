package com.evtetec.wdpro.android.mdx.business.ticket_sales.product;

import com.evtetec.wdpro.android.mdx.business.ticket_sales.Price;
import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * The price of one ticket of each age group; absent for an age group that was not selected.
 */
public class PricePerTicket implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Price adultPricePerTicket;
    private final Price childPricePerTicket;

    public PricePerTicket(final Price adultPricePerTicket, final Price childPricePerTicket) {
        this.adultPricePerTicket = adultPricePerTicket;
        this.childPricePerTicket = childPricePerTicket;
    }

    public Optional<Price> getAdultPricePerTicket() {
        return Optional.fromNullable(adultPricePerTicket);
    }

    public Optional<Price> getChildPricePerTicket() {
        return Optional.fromNullable(childPricePerTicket);
    }
}
