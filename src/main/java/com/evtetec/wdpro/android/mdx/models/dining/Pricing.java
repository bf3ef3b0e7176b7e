/*
 * Serializable, read-only breakdown of an order's price. Total, tax, subtotal and gratuity are
 * kept as strings rather than numbers, with the currency in its own field alongside a taxIncluded
 * flag.
 */
package com.evtetec.wdpro.android.mdx.models.dining;

import java.io.Serializable;

public class Pricing implements Serializable {
    
	private static final long serialVersionUID = 1L;

	private String total;

	private String tax;

	private String subtotal;

	private String gratuity;

	private boolean taxIncluded;

	private String currency;

	public String getTotal() {
		return total;
	}

	public String getTax() {
		return tax;
	}

	public String getSubtotal() {
		return subtotal;
	}

	public String getGratuity() {
		return gratuity;
	}

	public boolean isTaxIncluded() {
		return taxIncluded;
	}

	public String getCurrency() {
		return currency;
	}

    
}
