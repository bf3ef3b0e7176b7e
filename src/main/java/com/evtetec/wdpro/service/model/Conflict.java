/*
 * Pairs a conflict type with the entitlement strings it covers; GuestConflicts groups these per
 * guest.
 */
package com.evtetec.wdpro.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class Conflict implements Serializable {
	private static final long serialVersionUID = 1L;

	private final List<String> entitlements; // list of entitlements that are included in this conflict
	/**
	 * Gson reads and writes this field under the JSON name message.
	 */
	@SerializedName("message")
	private final ConflictType conflictType; // Type of Error

	public Conflict(List<String> entitlements, ConflictType conflictType) {
		this.entitlements = entitlements;
		this.conflictType = conflictType;
	}

	public final ConflictType getConflictType() {
		return conflictType;
	}

	public final List<String> getEntitlements() {
		return entitlements;
	}

}
