/*
 * One experience within a group: the JSON "id" fills experienceId, next to its status, a free-form
 * type string and its offer sets.
 */
package com.evtetec.wdpro.service.business.model;

import com.evtetec.wdpro.service.model.ExperienceStatus;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ExperiencesOffersResponse {

	@SerializedName("id")
	public String experienceId;

	public ExperienceStatus status;

	public String type;

	public List<OfferSetResponse> offersets;
}
