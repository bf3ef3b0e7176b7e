/*
 * Response pairing standard entitlements, read from the "entitlements" key, with per-guest
 * remaining selections.
 */
package com.evtetec.wdpro.service.business.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookStatusResponse {
	@SerializedName("entitlements")
	public List<StandardPartyResponse> standardParties;
	public List<RemainingSelectionResponse> remainingSelections;
}
