/*
 * Read-only view of a ticket transfer result. Nothing in the class assigns its fields, so each
 * getter returns null unless the fields are set from outside. Days left and expiry date are kept
 * as raw strings.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes;

public class TicketTransferResponse {

	private String ticketTypeName;
	private String guestEmail;
	private String numberDaysLeft;
	private String expiryDate;
	private String status;
	private String reason;

	public String getTicketTypeName() {
		return ticketTypeName;
	}

	public String getGuestEmail() {
		return guestEmail;
	}

	public String getNumberDaysLeft() {
		return numberDaysLeft;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public String getStatus() {
		return status;
	}
	
	public String getReason() {
		return reason;
	}

}
