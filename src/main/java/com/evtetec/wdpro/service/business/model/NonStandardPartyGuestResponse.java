/*
 * Per-guest state within a non-standard entitlement; usesRemaining is a primitive int and reads 0
 * when the JSON omits it.
 */
package com.evtetec.wdpro.service.business.model;

import com.evtetec.wdpro.service.model.EntitlementStatus;

import java.io.Serializable;

public final class NonStandardPartyGuestResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	public String guestId;
	public int usesRemaining;
	public EntitlementStatus status;
	public String entitlementId;
}
