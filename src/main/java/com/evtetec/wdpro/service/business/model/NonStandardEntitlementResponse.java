/*
 * Entitlement outside the standard party shape, holding return-window strings, linked experiences,
 * per-guest usage and optional show times.
 */
package com.evtetec.wdpro.service.business.model;

import com.evtetec.wdpro.service.model.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public final class NonStandardEntitlementResponse extends BaseModel {
	private static final long serialVersionUID = 1L;

	public String entitlementType;
	public String returnStartDate;
	public String returnEndDate;
	public List<ExperienceResponse> experiences;
	public List<NonStandardPartyGuestResponse> partyGuests;
	public Integer usesAllowed;
	@SerializedName("showEndTime")
	public Date showEndTime;
	@SerializedName("showStartTime")
	public Date showStartTime;
	/**
	 * The "showtime" key fills showTime; the other two show keys already match their field names.
	 */
	@SerializedName("showtime")
	public Date showTime;
	public String reason;

	/**
	 * Passes two nulls to BaseModel and stays protected, so outside this package only subclasses
	 * or reflective deserializers can create it.
	 */
	@SuppressWarnings({ "unused", "redundant-modifier" })
	protected NonStandardEntitlementResponse() {
		super(null, null);
	}
}
