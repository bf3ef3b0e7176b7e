/*
 * Holds a ticket product's blocked-out dates, good-to-go dates and time zone name. The constructor
 * rejects a null for any of the three through Guava Preconditions, which throws
 * NullPointerException; empty lists are accepted.
 */
package com.evtetec.wdpro.android.mdx.models.tickets_and_passes;

import com.google.common.base.Preconditions;

import java.util.Date;
import java.util.List;

public class TicketProductCalendar {

	private List<Date> blockedOutDates, goodToGoDates;
	private String timezone;

	public TicketProductCalendar(List<Date> blockedOutDates, List<Date> goodToGoDates, String timeZone) {
		Preconditions.checkNotNull(blockedOutDates);
		Preconditions.checkNotNull(goodToGoDates);
		Preconditions.checkNotNull(timeZone);
		this.blockedOutDates = blockedOutDates;
		this.goodToGoDates = goodToGoDates;
		this.timezone = timeZone;
	}

	public String getTimezone() {
		return timezone;
	}

	/**
	 * Both list getters return the list reference given to the constructor, so changes made
	 * through it by either side show through.
	 */
	public List<Date> getBlockedOutDates() {
		return blockedOutDates;
	}

	public List<Date> getGoodToGoDates() {
		return goodToGoDates;
	}

}
