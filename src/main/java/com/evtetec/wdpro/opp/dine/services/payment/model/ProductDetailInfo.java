package com.evtetec.wdpro.opp.dine.services.payment.model;

/**
 * Entity class containing relevant details of a product and can be considered as composite map entries
 * from payment service request.
 */
public final class ProductDetailInfo {

	private static final String PRODUCT_ID = "product_id";
	private static final String PRODUCT_NAME = "product_name";
	private static final String PRODUCT_QUANTITY = "product_qty";
	private static final String PRODUCT_TYPE = "product_type";
	private static final String PRODUCT_UNIT_PRICE = "unit_price";

	public String id;
	public String name;
	public int quantity;
	String productType = "Food";
	public int unitPrice;

	public void setId(final String id) {
		this.id = id;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setQuantity(final int quantity) {
		this.quantity = quantity;
	}

	public void setUnitPrice(final int unitPrice) {
		this.unitPrice = unitPrice;
	}
}
