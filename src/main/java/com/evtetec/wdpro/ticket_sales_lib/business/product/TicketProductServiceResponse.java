package com.evtetec.wdpro.ticket_sales_lib.business.product;

import java.io.Serializable;

/**
 * The products a product service returned for one request. It is kept in saved state, so it is
 * serializable.
 */
public interface TicketProductServiceResponse extends Serializable {
}
