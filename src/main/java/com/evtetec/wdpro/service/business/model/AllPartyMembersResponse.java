/*
 * Response listing a party's members with their standard and non-standard entitlements, guest
 * conflicts, loosely typed assets and two xid fields.
 */
package com.evtetec.wdpro.service.business.model;

import com.evtetec.wdpro.service.model.GuestConflicts;
import com.evtetec.wdpro.service.model.PartyMember;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class AllPartyMembersResponse {

	public String activeGuestXid;

	public List<PartyMember> partyMembers;
	/**
	 * The JSON keys "entitlements" and "nonStandards" fill these differently named fields.
	 */
	@SerializedName("entitlements")
	public List<StandardPartyResponse> standardParties;
	@SerializedName("nonStandards")
	public List<NonStandardEntitlementResponse> nonStandardEntitlements;
	public List<GuestConflicts> guestConflicts;
	public Map<String, Object> assets;

	public List<String> uncappedEligibleGuestXids;


}
