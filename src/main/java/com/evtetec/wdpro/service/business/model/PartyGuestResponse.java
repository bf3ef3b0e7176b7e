/*
 * One guest's entry in a standard party, with an entitlement id and status; canModify and
 * canCancel read false when the JSON omits them.
 */
package com.evtetec.wdpro.service.business.model;

import com.evtetec.wdpro.service.model.EntitlementStatus;

import java.io.Serializable;

public final class PartyGuestResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public String guestId;
	public EntitlementStatus status;
	public boolean canModify;
	public boolean canCancel;
	public String entitlementId;

}
