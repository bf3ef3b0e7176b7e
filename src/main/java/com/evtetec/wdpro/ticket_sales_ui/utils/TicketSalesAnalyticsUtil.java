/*
 * Builds the analytics product string from the selected tickets. Adult, child and senior entries
 * are appended in that fixed order, and any category with no tickets is skipped.
 */
package com.evtetec.wdpro.ticket_sales_ui.utils;

import com.evtetec.wdpro.ticket_sales_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_lib.business.product.SelectedTicketProducts;
import com.google.common.base.Optional;

/**
 * The Ticketing Analytics Util.
 */
public final class TicketSalesAnalyticsUtil {

    private TicketSalesAnalyticsUtil() {
        throw new UnsupportedOperationException("Not instantiable class.");
    }

    /**
     * Get the Analytics product string: one comma separated entry per ticket type with at least one
     * ticket, holding the ATS code, the number of tickets and the combined subtotal.
     *
     * @return the analytics product string
     */
    public static String getAnalyticsProductString(final SelectedTicketProducts selectedTicketProducts) {
        // The three calls share this builder, and their order fixes the order of entries in the
        // output.
        StringBuilder productString = new StringBuilder();
        formatProduct(productString, selectedTicketProducts.numberOfAdultTickets, selectedTicketProducts.adultCombinedSubtotal,
                Optional.fromNullable(selectedTicketProducts.adultATSCode));
        formatProduct(productString, selectedTicketProducts.numberOfChildTickets, selectedTicketProducts.childCombinedSubtotal,
                Optional.fromNullable(selectedTicketProducts.childATSCode));
        formatProduct(productString, selectedTicketProducts.numberOfSeniorTickets, selectedTicketProducts.seniorCombinedSubtotal,
                Optional.fromNullable(selectedTicketProducts.seniorATSCode));

        return productString.toString();
    }

    private static StringBuilder formatProduct(final StringBuilder productString, final int numberOfTickets,
                                               final Optional<Price> subtotal,
                                               final Optional<String> atsCode) {
        // Zero or negative counts add nothing, so an order with no tickets yields "".
        if (numberOfTickets > 0) {
            // The comma goes only before entries after the first, so there is no leading or
            // trailing comma.
            if (productString.length() > 0) {
                productString.append(",");
            }
            // For example, code A with 2 tickets and subtotal value 50 gives "Tix;:::A;2;50". A
            // missing code or subtotal is printed as "null".
            productString.append(String.format("Tix;:::%1$s;%2$s;%3$s", atsCode.orNull(), numberOfTickets, subtotal.isPresent() ?
                           subtotal.get().value :
                           null));
        }
        return productString;
    }
}
