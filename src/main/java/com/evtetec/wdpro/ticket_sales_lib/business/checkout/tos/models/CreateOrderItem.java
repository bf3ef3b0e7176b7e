package com.evtetec.wdpro.ticket_sales_lib.business.checkout.tos.models;

import com.evtetec.wdpro.ticket_sales_lib.business.Pricing;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * One sku of an order placed with the ticket order service: how many were frozen, at what price,
 * for which guests, and the frozen entitlement ids. It is sent in the create-order request and
 * read back from the order responses.
 */
public final class CreateOrderItem implements Serializable {

    private static final long serialVersionUID = 1L;

    public final String sku;
    public final String startDateTime;
    public final Pricing pricing;
    public final int quantity;
    public final List<Guest> guests;
    public final Map<String, Integer> entitlementFreezeIds;

    public CreateOrderItem(final String sku, final String startDateTime, final Pricing pricing, final int quantity,
                           final List<Guest> guests, final Map<String, Integer> entitlementFreezeIds) {
        this.sku = sku;
        this.startDateTime = startDateTime;
        this.pricing = pricing;
        this.quantity = quantity;
        this.guests = guests;
        this.entitlementFreezeIds = entitlementFreezeIds;
    }
}
