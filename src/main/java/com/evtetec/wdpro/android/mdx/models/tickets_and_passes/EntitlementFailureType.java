/*
 * Turns a failure code string into a constant that carries both the exact code text and a string
 * resource for the message shown to the user. fromString does the lookup by walking values() in
 * declaration order and returning the first constant whose code text matches.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes;

import com.evtetec.wdpro.park.R;

public enum EntitlementFailureType {
	// @formatter:off
	INELIGIBLE_ENTITLEMENT("INELIGIBLE_ENTITLEMENT", R.string.ticket_ineligible_entitlement),
	ALREADY_CONSUMED("ALREADY_CONSUMED", R.string.ticket_already_consumed),
	ENTITLEMENT_TOO_MANY_FAILED_ATTEMPTS("ENTITLEMENT_TOO_MANY_FAILED_ATTEMPTS",
			R.string.ticket_entitlement_too_many_failed_attempts),
	GUEST_TOO_MANY_FAILED_ATTEMPTS("GUEST_TOO_MANY_FAILED_ATTEMPTS", R.string.ticket_guest_too_many_failed_attempts),
	GUEST_TICKERATION_LIMIT_REACHED("GUEST_TICKERATION_LIMIT_REACHED", R.string.ticket_guest_tickeration_limit_reached),
	TICKERATION_FEATURE_DISABLED("TICKERATION_FEATURE_DISABLED", R.string.tickeration_feature_disabled_error),
	INVALID_INPUT("INVALID_INPUT", R.string.ticket_invalid_input),
	TICKET_CAST_ENTITLEMENT("TICKET_CAST_ENTITLEMENT", R.string.ticket_cast_entitlement),
	/**
	 * The code text here differs from the constant name, so lookups must go through fromString or
	 * getText rather than valueOf. This constant shows the same message as
	 * TICKET_CAST_ENTITLEMENT.
	 */
	TICKET_XBAND_CAST_ENTITLEMENT("XBAND_CAST_ENTITLEMENT", R.string.ticket_cast_entitlement),
	SESSIONID_DOES_NOT_EXISTS("SESSIONID_DOES_NOT_EXISTS", R.string.sessionid_does_not_exists_error),
	/**
	 * VALIDATION_FAILED shows the same message as INELIGIBLE_ENTITLEMENT.
	 */
	VALIDATION_FAILED("VALIDATION_FAILED", R.string.ticket_ineligible_entitlement),
	ATS_SCHEDULED_MAINTENANCE("ATS_SCHEDULED_MAINTENANCE", R.string.ats_scheduled_maintenance_error),
	XBAND_ACCOMMODATION("XBAND_ACCOMMODATION", R.string.xband_accommodation);
	// @formatter:on

	private String failureType;
	private int stringId;

	EntitlementFailureType(String failureType, int stringId) {
		this.failureType = failureType;
		this.stringId = stringId;
	}

	public String getText() {
		return failureType;
	}

	public int getStringId() {
		return stringId;
	}

	/**
	 * Matching ignores case, so "already_consumed" returns ALREADY_CONSUMED. A null argument
	 * returns INVALID_INPUT. A non-null string that matches no code text throws
	 * IllegalArgumentException, so callers with untrusted codes must be ready for it.
	 */
	public static EntitlementFailureType fromString(String failureString) {
		if (failureString != null) {
			for (EntitlementFailureType failure : EntitlementFailureType.values()) {
				if (failureString.equalsIgnoreCase(failure.failureType)) {
					return failure;
				}
			}
			throw new IllegalArgumentException("failure string was null");
		}
		return INVALID_INPUT;
	}
}
