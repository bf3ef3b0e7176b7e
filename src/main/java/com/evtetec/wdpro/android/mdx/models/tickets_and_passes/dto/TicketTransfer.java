/*
 * Mutable holder of four id strings, each with a plain getter and setter. The setters store any
 * value, including null, and nothing checks that all four are set before the object is used.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto;

public class TicketTransfer {

	private String toGuestId;
	private String guestIdentifier;
	private String ownedGuestId;
	private String entitlementId;

	public String getToGuestId() {
		return toGuestId;
	}

	public void setToGuestId(String toGuestId) {
		this.toGuestId = toGuestId;
	}

	public String getGuestIdentifier() {
		return guestIdentifier;
	}

	public void setGuestIdentifier(String guestIdentifier) {
		this.guestIdentifier = guestIdentifier;
	}

	public String getOwnedGuestId() {
		return ownedGuestId;
	}

	public void setOwnedGuestId(String ownedGuestId) {
		this.ownedGuestId = ownedGuestId;
	}

	public String getEntitlementId() {
		return entitlementId;
	}

	public void setEntitlementId(String entitlementId) {
		this.entitlementId = entitlementId;
	}

}
