/*
 * Declares a fluent builder for a new order form: each setter returns the builder so calls can be
 * chained before build().
 */
package com.evtetec.wdpro.ticket_sales_lib.business.checkout;

import com.evtetec.wdpro.ticket_sales_lib.business.DestinationId;
import com.evtetec.wdpro.ticket_sales_lib.business.Pricing;
import com.evtetec.wdpro.ticket_sales_lib.business.WebStoreId;
import com.evtetec.wdpro.ticket_sales_base_lib.business.product.DisplayNames;
import com.evtetec.wdpro.ticket_sales_lib.business.product.ProductCategoryType;

import java.util.Calendar;

/**
 * Collects the tickets and order details of a new {@link TicketOrderForm}. Each ticket added
 * becomes quantity ticket items.
 */
public interface TicketOrderFormBuilder {

    /**
     * Adds quantity form tickets of one product; with a quantity of 2 the built form has two
     * tickets, and each is later sent as its own order item.
     */
    TicketOrderFormBuilder addTicket(String productInstanceId, String sku, Pricing pricing, String categoryId, int quantity, String dtiStoreId);
    /**
     * Same as the other overload, and also records a media id.
     */
    TicketOrderFormBuilder addTicket(String productInstanceId, String sku, Pricing pricing, String categoryId, int quantity, String dtiStoreId, String mediaId);
    TicketOrderForm build();
    TicketOrderFormBuilder setDestinationId(DestinationId destinationId);
    TicketOrderFormBuilder setIsGovIdRequired(boolean isGovIdRequired);
    TicketOrderFormBuilder setProductCategoryType(ProductCategoryType productCategoryType);
    TicketOrderFormBuilder setPurchaserSwid(String purchaserSwid);
    /**
     * Becomes the form's sellable-on date, which booking calls send as the date override header.
     */
    TicketOrderFormBuilder setSellableOnDate(Calendar calendar);
    /**
     * Becomes the conversation id of every booking call for the form.
     */
    TicketOrderFormBuilder setSessionId(String sessionId);
    TicketOrderFormBuilder setStartDateTime(String startDateTime);
    TicketOrderFormBuilder setTicketDisplayName(DisplayNames displayNames);
    TicketOrderFormBuilder setTicketOneDayDisplayDate(String displayDate);
    TicketOrderFormBuilder setTicketTwoDayDisplayDate(String displayDate);
    TicketOrderFormBuilder setWebStoreId(WebStoreId webStoreId);
}
