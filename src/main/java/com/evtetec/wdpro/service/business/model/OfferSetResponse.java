/*
 * Group of offers; "id" and "isLocked" fill offerSetId and locked, a Boolean that stays null when
 * the key is missing.
 */
package com.evtetec.wdpro.service.business.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class OfferSetResponse {

	@SerializedName("id")
	public String offerSetId;

	@SerializedName("isLocked")
	public Boolean locked;

	public List<OfferResponse> offers;

	private double score;

}
