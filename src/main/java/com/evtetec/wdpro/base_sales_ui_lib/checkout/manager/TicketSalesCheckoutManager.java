package com.evtetec.wdpro.base_sales_ui_lib.checkout.manager;

import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.TicketOrderFormBuilder;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.SelectedTicketProducts;

/**
 * This interface is the template for a checkout flow; by implementing it you state how new ticket order forms are
 * built and how order ids are obtained for them in your checkout.
 */
public interface TicketSalesCheckoutManager {

    /**
     * Returns a new builder for a ticket order form.
     *
     * @return the builder.
     */
    TicketOrderFormBuilder newTicketOrderFormBuilder();

    /**
     * Calls {@code getOrderId()} and returns null if there's an exception.
     *
     * @param formId
     * @return
     */
    String getSafeOrderId(Long formId);

    /**
     * Gets an orderId from this form. Please call this method only when necessary to create a new orderId or update an
     * old orderId
     *
     * @param formId
     *            the ID of the form to get an orderid for
     * @return the orderId, if successful
     * @throws IllegalArgumentException
     *             thrown when getting an orderId fails.
     */
    String getOrderId(Long formId) throws IllegalArgumentException;

    /**
     * This method populates the given order builder.
     *
     * @param ticketOrderFormBuilder
     *            builder which you use to construct the ticket form
     * @param products
     *            pregroups of products segmented based on the ageGroups.
     * @param swid
     *            The buyer's swid.
     */
    public void populateOrderBuilder(TicketOrderFormBuilder ticketOrderFormBuilder, SelectedTicketProducts products,
            String swid);

}
