package com.evtetec.wdpro.ticket_sales_lib.business.product;

/**
 * A ticket product, identified by the product id the product services use. The base library's
 * type holds the id, the equality and the product ids ({@code TicketProductType.ProductId}).
 */
public final class TicketProductType
        extends com.evtetec.wdpro.ticket_sales_base_lib.business.product.TicketProductType {

    private static final long serialVersionUID = 1L;

    public TicketProductType(final String productId) {
        super(productId);
    }
}
