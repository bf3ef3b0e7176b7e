/*
 * One experience group from an offers response; the JSON "id" fills experienceGroupId.
 */
package com.evtetec.wdpro.service.business.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ExperienceGroupResponse {

	@SerializedName("id")
	public String experienceGroupId;

	public List<ExperiencesOffersResponse> experiences;

}
