/*
 * Top level of an offers response: a request id, experience groups that hold experiences and offer
 * sets, and assets typed only as Object.
 */
package com.evtetec.wdpro.service.business.model;

import java.util.List;
import java.util.Map;

public class TimeAndExperienceOffersResponse {

	public String requestId;

	public List<ExperienceGroupResponse> experienceGroups;

	public Map<String, Object> assets;

}
