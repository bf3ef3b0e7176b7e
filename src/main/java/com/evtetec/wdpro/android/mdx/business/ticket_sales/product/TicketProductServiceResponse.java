/*
 * Declares no members, so implementers gain only Serializable through it.
 */
package com.evtetec.wdpro.android.mdx.business.ticket_sales.product;

import java.io.Serializable;

public interface TicketProductServiceResponse extends Serializable {

}
