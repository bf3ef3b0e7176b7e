/*
 * Serializable set of location, park and facility identifiers for one experience, all kept as
 * plain strings.
 */
package com.evtetec.wdpro.service.business.model;

import java.io.Serializable;

public final class ExperienceResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public String locationId;
	public String locationType;
	public String parkId;
	public String facility;
	public String facilityType;

}
