/*
 * Holds one entitlement of a party: its id, the party member, its status, and whether it may be
 * modified or cancelled. Every field is final and set once by the constructor.
 */
package com.evtetec.wdpro.service.model;

import java.io.Serializable;

/**
 * An Entitlement for use with a {@link StandardParty}.
 * <p/>
 * This class is immutable.
 */
public final class StandardEntitlement implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String entitlementId;
	private final PartyMember partyMember;
	private final EntitlementStatus entitlementStatus;
	private final boolean canModify;
	private final boolean canCancel;

	/**
	 * Arguments are stored as passed, with no null checks or copies, so the same PartyMember
	 * object stays shared with the caller.
	 */
	public StandardEntitlement(final String entitlementId, final PartyMember partyMember,
			final EntitlementStatus entitlementStatus, final boolean canModify, final boolean canCancel) {
		this.entitlementId = entitlementId;
		this.partyMember = partyMember;
		this.entitlementStatus = entitlementStatus;
		this.canModify = canModify;
		this.canCancel = canCancel;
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

	public final boolean isCanModify() {
		return canModify;
	}

	public final boolean isCanCancel() {
		return canCancel;
	}
}
