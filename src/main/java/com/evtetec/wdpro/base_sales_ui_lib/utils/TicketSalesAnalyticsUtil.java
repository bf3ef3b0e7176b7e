package com.evtetec.wdpro.base_sales_ui_lib.utils;

import com.evtetec.wdpro.ticket_sales_base_lib.business.Price;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNameMap;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;
import com.google.common.base.Optional;

/**
 * Utility methods which generate Omniture product strings.
 */
public final class TicketSalesAnalyticsUtil {

    /**
     * Generates the omniture product string based on data in the {@link SelectedTicketProducts}.
     * <p/>
     * @param selectedTicketProduct
     * @return a {@link String} containing the omniture product string
     */
    public static String getAnalyticsProductString(SelectedTicketProducts selectedTicketProduct) {
        // Entries are appended in adult, child, senior order. A group with no tickets adds
        // nothing, so a selection with no tickets returns an empty string.
        StringBuilder productString = new StringBuilder();

        formatProduct(productString, selectedTicketProduct.getNumberOfAdultTickets(),
                selectedTicketProduct.adultCombinedSubtotal, selectedTicketProduct.getAdultATSCode());
        formatProduct(productString, selectedTicketProduct.getNumberOfChildTickets(),
                selectedTicketProduct.childCombinedSubtotal, selectedTicketProduct.getChildATSCode());
        formatProduct(productString, selectedTicketProduct.getNumberOfSeniorTickets(),
                selectedTicketProduct.seniorCombinedSubtotal, selectedTicketProduct.getSeniorATSCode());

        return productString.toString();
    }

    /**
     * Generates the default omniture product string when the {@link SelectedTicketProducts} does
     * not contain one.
     * <p/>
     * @param quantity
     *            the quantity
     * @return a {@link String} containing the omniture product string
     */
    public static String getAnalyticsDefaultProductString(int quantity) {
        // Uses the same entry layout as formatProduct, with a fixed code and a price of 0.00. For
        // example, a quantity of 3 gives "tix;:::MYW;3;0.00".
        return String.format("tix;:::%1$s;%2$s;%3$s", "MYW", Integer.valueOf(quantity),
                "0.00");
    }

    /**
     * Generates the omniture product string including eVar36.
     * <p/>
     * @param selectedTicketProduct
     * @return a {@link String} containing the omniture product string with eVar36
     */
    public static String getAnalyticsProductStringWithEvar36(SelectedTicketProducts selectedTicketProduct) {
        StringBuilder productStringBuilder = new StringBuilder();

        productStringBuilder = formatProduct(productStringBuilder, selectedTicketProduct.getNumberOfAllAgesTickets(),
                selectedTicketProduct.combinedTotal, selectedTicketProduct.getAllAgesATSCode());
        // Optional.get throws IllegalStateException when ticketTitle is null.
        String ticketTitle = Optional.fromNullable(selectedTicketProduct.getTicketDisplayNames().get().ticketTitle).get()
                .getTitle(DisplayNameMap.Type.PLAIN_TEXT);

        // Commas separate product entries, so commas in the title become spaces to keep the list
        // splittable. With no all-ages tickets the result is only this suffix.
        String extra = String.format(";;eVar36 = %1$s", ticketTitle.replaceAll(",", " "));
        productStringBuilder.append(extra);

        return productStringBuilder.toString();
    }

    /**
     * @param builder
     * @param quantity
     * @param price
     * @param atsCode
     * @return a {@link StringBuilder} string with the formatted product added to it
     */
    private static StringBuilder formatProduct(StringBuilder builder, int quantity, Optional<Price> price,
            Optional<String> atsCode) {
        // Zero or negative quantities add nothing. A comma goes before every entry but the first.
        // For example, 2 tickets with code A and a price value printing as 100.00 give
        // "tix;:::A;2;100.00". An absent code or price prints as null.
        if (quantity > 0) {
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(String.format("tix;:::%1$s;%2$s;%3$s", atsCode.orNull(), quantity,
                    price.isPresent() ? price.get().value : null));
        }

        return builder;
    }

}
