/*
 * Groups the Conflict entries that belong to one guest, identified by xid; both values are fixed
 * at construction and returned as stored.
 */
package com.evtetec.wdpro.service.model;

import java.io.Serializable;
import java.util.List;

public final class GuestConflicts implements Serializable {
	private static final long serialVersionUID = 1L;
	private final String guestXid;
	private final List<Conflict> conflicts;

	public GuestConflicts(String guestXid, List<Conflict> conflict) {
		this.guestXid = guestXid;
		this.conflicts = conflict;
	}

	public final String getGuestXid() {
		return guestXid;
	}

	public final List<Conflict> getConflicts() {
		return conflicts;
	}

}
