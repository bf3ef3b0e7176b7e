/*
 * Declares a chainable builder for a ticket order form: `addTickets` and every setter return the
 * builder, so calls can be chained, and `build` ends the chain with the `TicketOrderForm`.
 * Implementations decide what each call stores and how `build` treats values that were never set.
 */
package com.evtetec.wdpro.ticket_sales_base_lib.business.checkout;

import com.evtetec.wdpro.ticket_sales_base_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.checkout.models.TicketItem;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.ProductCategoryType;

import java.util.Calendar;
import java.util.List;

/**
 * Collects the tickets and order details of a new {@link TicketOrderForm}.
 */
public interface TicketOrderFormBuilder {

    TicketOrderFormBuilder addTickets(List<TicketItem> ticketItems);
    TicketOrderForm build();
    TicketOrderFormBuilder setDestinationId(DestinationId destinationId);
    TicketOrderFormBuilder setProductCategoryType(ProductCategoryType productCategoryType);
    TicketOrderFormBuilder setPurchaserSwid(String swid);
    /**
     * The selected date is passed as a `Calendar`, so any time-of-day and time zone parts it
     * carries reach the implementation as well.
     */
    TicketOrderFormBuilder setSellableOnDate(Calendar selectedDate);
    TicketOrderFormBuilder setSessionId(String sessionId);
    TicketOrderFormBuilder setWebStoreId(WebStoreId webStoreId);
    TicketOrderFormBuilder setTicketDisplayName(DisplayNames displayNames);
    /**
     * Takes only a flag, not a plan object: true when the guest is on a payment plan.
     */
    TicketOrderFormBuilder setPaymentPlan(boolean isGuestOnPaymentPlan);
}
