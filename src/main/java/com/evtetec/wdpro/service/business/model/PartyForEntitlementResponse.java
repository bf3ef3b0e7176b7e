/*
 * Serializable party snapshot: members, standard entitlements read from the "entitlements" key,
 * guest conflicts and assets.
 */
package com.evtetec.wdpro.service.business.model;

import com.evtetec.wdpro.service.model.GuestConflicts;
import com.evtetec.wdpro.service.model.PartyMember;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class PartyForEntitlementResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	public List<PartyMember> partyMembers;
	@SerializedName("entitlements")
	public List<StandardPartyResponse> standardParties;
	public List<GuestConflicts> guestConflicts;
	/**
	 * Asset values are typed only as Object, so readers must check and cast them.
	 */
	public Map<String, Object> assets;

}
