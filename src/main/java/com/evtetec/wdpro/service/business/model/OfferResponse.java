/*
 * A single offer with its facility, location, show window, guest conflicts and impacted schedule
 * items.
 */
package com.evtetec.wdpro.service.business.model;

import com.evtetec.wdpro.service.model.BaseModel;
import com.evtetec.wdpro.service.model.GuestConflicts;
import com.evtetec.wdpro.service.model.ImpactedScheduleItem;

import java.util.Date;
import java.util.List;

public final class OfferResponse extends BaseModel {

	private static final long serialVersionUID = 1L;

	public String facilityId;
	public String facilityType;

	public String locationId;
	public String locationType;

	public Date showStartTime;
	public Date showEndTime;

	public List<GuestConflicts> guestConflicts;
	public List<ImpactedScheduleItem> impactedScheduleItems;

	/**
	 * Like the other BaseModel responses, this passes two nulls to the base constructor and stays
	 * protected for reflective construction.
	 */
	@SuppressWarnings({ "unused", "redundant-modifier" })
	protected OfferResponse() {
		super(null, null);
	}
}
