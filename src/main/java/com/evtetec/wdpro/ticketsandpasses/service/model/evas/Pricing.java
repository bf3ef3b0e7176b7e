/*
 * Serializable price breakdown of subtotal, total, tax and currency, all held as strings.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.evas;

import java.io.Serializable;

public final class Pricing implements Serializable {

	private static final long serialVersionUID = 1L;

	public String subtotal;
	public String total;
	public String tax;
	public String currency;

}
