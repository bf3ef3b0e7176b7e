/*
 * Immutable record of one entitlement held by a party member: its id, its status and how many uses
 * remain. The constructor sets all four values, and they are only read afterward.
 */
package com.evtetec.wdpro.service.model;

import java.io.Serializable;

public final class NonStandardEntitlement implements Serializable {
	private static final long serialVersionUID = 1L;
	
	private final String entitlementId;
	private final PartyMember partyMember;
	private final EntitlementStatus entitlementStatus;
	private final int usesRemaining;
	
	public NonStandardEntitlement(String entitlementId, PartyMember partyMember, EntitlementStatus entitlementStatus, int usesRemaining) {
		this.entitlementId = entitlementId;
		this.partyMember = partyMember;
		this.entitlementStatus = entitlementStatus;
		this.usesRemaining = usesRemaining;
	}
	
	public final String getEntitlementId() {
		return entitlementId;
	}

	public final PartyMember getPartyMember() {
		return partyMember;
	}

	public final EntitlementStatus getEntitlementStatus() {
		return entitlementStatus;
	}

	public final int getUsesRemaining() {
		return usesRemaining;
	}

}
