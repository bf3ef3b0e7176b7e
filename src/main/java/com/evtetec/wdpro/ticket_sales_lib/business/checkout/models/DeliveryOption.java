package com.evtetec.wdpro.ticket_sales_lib.business.checkout.models;

import java.io.Serializable;

/**
 * A way of delivering the tickets, as the product services describe it. Gson fills the fields.
 */
public final class DeliveryOption implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The delivery option id, e.g. "MC004" for will call.
     */
    public String id;
    public String name;
    public String description;
}
