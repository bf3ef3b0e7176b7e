/*
 * Immutable, serializable copy of one entitlement validation result, taken field by field from a
 * ValidateEntitlement. The entitlement type is kept as raw text and parsed again each time it is
 * read.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes;

import com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto.ValidateEntitlement;

import java.io.Serializable;

public class TicketPassValidateEntitlement implements Serializable {

	private static final long serialVersionUID = -1192590524201162489L;

	private final String status;
	private final String reason;
	private final String entitlementId;
	private final String entitlementType;

	public TicketPassValidateEntitlement(ValidateEntitlement gsonResponse) {
		// A null response fails at once with NullPointerException, so no instance exists with
		// unset fields.
		if (gsonResponse == null){
			throw new NullPointerException();
		} else {
			this.reason = gsonResponse.getReason();
			this.status = gsonResponse.getStatus();
			this.entitlementId = gsonResponse.getEntitlementId();
			this.entitlementType = gsonResponse.getEntitlementType();
		}
	}

	public String getStatus() {
		return status;
	}

	public String getReason() {
		return reason;
	}

	public String getEntitlementId() {
		return entitlementId;
	}

	/**
	 * Parses the stored text through EntitlementType.fromString on every call and caches nothing.
	 */
	public EntitlementType getEntitlementType() {
		return EntitlementType.fromString(entitlementType);
	}

	/**
	 * Each comparison calls getEntitlementType again, so the type can be parsed up to three times.
	 * The result is true only for WILLCALLATS, WILLCALLSF or WILLCALLNS.
	 */
	public boolean isWillCall() {
		return getEntitlementType().equals(EntitlementType.WILLCALLATS)
				|| getEntitlementType().equals(EntitlementType.WILLCALLSF)
				|| getEntitlementType().equals(EntitlementType.WILLCALLNS);
	}

	public boolean isValid() {
		// TODO Unimplemented
		return true;
	}

}
