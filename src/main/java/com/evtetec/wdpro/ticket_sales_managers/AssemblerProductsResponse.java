package com.evtetec.wdpro.ticket_sales_managers;

import com.evtetec.wdpro.ticket_sales_base_lib.business.product.TicketProductServiceResponse;
import com.google.common.base.Preconditions;

/**
 * The products the product assembler answered for a selection screen, as parsed by the ticket
 * sales library's assembler models (an undated TicketAssemblerResponse or a dated
 * DatedTicketProductServiceResponseImpl).
 */
public final class AssemblerProductsResponse implements TicketProductServiceResponse {

    private static final long serialVersionUID = 1L;

    public final com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductServiceResponse products;

    public AssemblerProductsResponse(
            final com.evtetec.wdpro.ticket_sales_lib.business.product.TicketProductServiceResponse products) {
        this.products = Preconditions.checkNotNull(products, "products == null");
    }
}
