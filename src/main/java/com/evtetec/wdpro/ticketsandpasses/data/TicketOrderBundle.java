/*
 * Holds one ticket order's confirmation, validity dates, guest name and display text as fixed
 * values. The child, adult and senior guest counts stay mutable and start at zero, so the caller
 * can fill them in after construction.
 */
package com.evtetec.wdpro.ticketsandpasses.data;

import java.util.Calendar;

/**
 * Holds the data of a ticket order.
 */
public final class TicketOrderBundle {

	public final String orderConfirmationNumber;
	/**
	 * Calendar is mutable and is stored as passed, so final fixes only the reference and not the
	 * dates.
	 */
	public final Calendar startDate;
	public final Calendar endDate;
	public final int numOfDays;
	public final String date;
	public final String firstName;
	public final String lastName;
	public final String ticketName;
	public final String policy;
	public final String policyTitle;
	public final String ticketFinePrint;
	public final String status;
	
	public int child;
	public int adult;
	public int senior;

	/**
	 * The date string comes before numOfDays in the arguments, the reverse of the field order, so
	 * callers must pass them in this order.
	 */
	public TicketOrderBundle(String orderConfirmationNumber, Calendar startDate, Calendar endDate, String date,
			int numOfDays, String firstName, String lastName, String ticketName, String policy, String policyTitle,
			String ticketFinePrint, String status) {
		this.orderConfirmationNumber = orderConfirmationNumber;
		this.startDate = startDate;
		this.endDate = endDate;
		this.numOfDays = numOfDays;
		this.date = date;
		this.firstName = firstName;
		this.lastName = lastName;
		this.ticketName = ticketName;
		this.policy = policy;
		this.policyTitle = policyTitle;
		child = 0;
		adult = 0;
		senior = 0;
		this.ticketFinePrint = ticketFinePrint;
		this.status = status;
	}
}
