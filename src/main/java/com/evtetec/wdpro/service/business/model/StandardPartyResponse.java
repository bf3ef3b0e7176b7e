/*
 * Standard entitlement for a party, holding its operational date, park, location, facility, show
 * times and per-guest entries, plus a bonus flag read from "isBonus".
 */
package com.evtetec.wdpro.service.business.model;

import com.evtetec.wdpro.service.model.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public final class StandardPartyResponse extends BaseModel {
	private static final long serialVersionUID = 1L;

	public String operationalDate;
	public String parkId;
	public String locationId;
	public String locationType;
	public String facility;
	public String facilityType;

	@SerializedName("showEndTime")
	private Date showEndTime;
	@SerializedName("showStartTime")
	public Date showStartTime;
	/**
	 * The "showtime" key fills this private field, which is read only through getShowTime.
	 */
	@SerializedName("showtime")
	private Date showTime;

	public List<PartyGuestResponse> partyGuests;

	@SerializedName("isBonus")
	public boolean bonus;

	/**
	 * Returns a copy, so callers cannot change the stored Date, and null stays null; the public
	 * showStartTime is shared as is, with no copy.
	 */
	public Date getShowTime() {
		return showTime != null ? new Date(showTime.getTime()) : null;
	}

	public Date getShowEndTime() {
		return showEndTime != null ? new Date(showEndTime.getTime()) : null;
	}

	/**
	 * Passes two nulls to BaseModel and stays protected for reflective construction.
	 */
	@SuppressWarnings({ "unused", "redundant-modifier" })
	protected StandardPartyResponse() {
		super(null, null);
	}
}
