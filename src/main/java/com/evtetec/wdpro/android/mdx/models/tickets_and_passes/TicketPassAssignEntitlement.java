package com.evtetec.wdpro.android.mdx.models.tickets_and_passes;

import java.io.Serializable;

/**
 * The service's answer to an entitlement assignment that failed: its status and the reason. A
 * successful assignment has no body, so none of these is built for it.
 */
public class TicketPassAssignEntitlement implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String status;
	private final String reason;

	public TicketPassAssignEntitlement(final String status, final String reason) {
		this.status = status;
		this.reason = reason;
	}

	public String getStatus() {
		return status;
	}

	public String getReason() {
		return reason;
	}
}
