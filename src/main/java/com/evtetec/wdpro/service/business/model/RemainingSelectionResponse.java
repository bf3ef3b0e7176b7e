/*
 * One guest's remaining selections split by group; the "selectionsByGroup" key fills
 * selectionByGroupList.
 */
package com.evtetec.wdpro.service.business.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RemainingSelectionResponse {
	private String guestId;

	@SerializedName("selectionsByGroup")
	public List<SelectionByGroupResponse> selectionByGroupList;
}
