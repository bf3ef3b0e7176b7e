/*
 * Immutable set of six string parameters for a product-type request, all fixed once by the
 * constructor.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.lexvas.model;

public final class ProductTypeRequest {

	public final String priceGridType;
	public final String specialOffer;
	public final String affiliations;
	public final String destinationId;
	public final String view;
	public final String storeId;

	/**
	 * Stores each argument in the order given without any checks, so any field may be null.
	 */
	public ProductTypeRequest(String priceGridType, String specialOffer, String affiliations,
							  String destinationId, String view, String storeId) {
		this.priceGridType = priceGridType;
		this.specialOffer = specialOffer;
		this.affiliations = affiliations;
		this.destinationId = destinationId;
		this.view = view;
		this.storeId = storeId;
	}

}
