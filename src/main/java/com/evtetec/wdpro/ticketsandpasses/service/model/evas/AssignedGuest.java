/*
 * Serializable guest record attached to an entitlement; each field is a Guava Optional that starts
 * absent, so a field that is never set reads as absent rather than null.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.evas;

import com.google.common.base.Optional;

import java.io.Serializable;

public final class AssignedGuest implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String XID_IDENTIFIER_TYPE = "XID";

	public Optional<String> firstName = Optional.absent();
	public Optional<String> lastName = Optional.absent();
	public Optional<String> nickname = Optional.absent();
	public Optional<String> profileId = Optional.absent();
	/**
	 * Qualifies profileId; EntitlementData.getAssignedGuestXid returns profileId only when this
	 * equals "XID".
	 */
	public Optional<String> profileIdentifierType = Optional.absent();
	public Optional<String> avatarId = Optional.absent();

}
