/*
 * Immutable holder of a validation result's status, reason, entitlement id and entitlement type,
 * all kept as raw strings. The constructor accepts nulls. TicketPassValidateEntitlement copies
 * these values and parses the type text.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes.dto;

public class ValidateEntitlement {

	private final String status;
	private final String reason;
	private final String entitlementId;
	private final String entitlementType;

	public ValidateEntitlement(String status, String reason, String entitlementId,
			String entitlementType) {
		this.status = status;
		this.reason = reason;
		this.entitlementId = entitlementId;
		this.entitlementType = entitlementType;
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

	public String getEntitlementType() {
		return entitlementType;
	}
}
