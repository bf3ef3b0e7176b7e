/*
 * Discount group holding its list of price grids.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model;

import com.google.common.base.Optional;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DiscountGroup {

	/**
	 * Gson reads the JSON key "priceGrid" into this field.
	 */
	@SerializedName("priceGrid")
	public Optional<List<PriceGrid>> priceGrids;

}
