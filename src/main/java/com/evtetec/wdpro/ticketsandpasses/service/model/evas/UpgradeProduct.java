/*
 * Serializable upgrade option identified by id, with subtotal, tax, total, deposit and monthly
 * price held as BigDecimal amounts.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.evas;

import java.io.Serializable;
import java.math.BigDecimal;

public final class UpgradeProduct implements Serializable {

	private static final long serialVersionUID = 1L;

	public String id;
	private BigDecimal subTotalPrice;
	private BigDecimal tax;
	private BigDecimal totalPrice;
	private BigDecimal deposit;
	private BigDecimal pricePerMonth;

}
