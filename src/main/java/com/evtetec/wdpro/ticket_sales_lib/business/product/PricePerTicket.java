/*
 * Holds the price of one ticket for the adult, child and senior groups as Optionals.
 * SelectedTicketProducts fills it with each group's one-ticket total and passes null for a group
 * with no tickets or no pricing.
 */
package com.evtetec.wdpro.ticket_sales_lib.business.product;

import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * The price of one ticket of each age group; absent for a group that is not priced.
 */
public final class PricePerTicket implements Serializable {

    private static final long serialVersionUID = 1L;

    public final Optional<Price> adultPricePerTicket;
    public final Optional<Price> childPricePerTicket;
    public final Optional<Price> seniorPricePerTicket;

    public PricePerTicket(final Price adultPricePerTicket, final Price childPricePerTicket,
                          final Price seniorPricePerTicket) {
        // A null argument becomes absent instead of a null field.
        this.adultPricePerTicket = Optional.fromNullable(adultPricePerTicket);
        this.childPricePerTicket = Optional.fromNullable(childPricePerTicket);
        this.seniorPricePerTicket = Optional.fromNullable(seniorPricePerTicket);
    }
}
