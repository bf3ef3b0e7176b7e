/*
 * Holds one guest's id, booking window and list of eligible dates, read through getters only.
 */
package com.evtetec.wdpro.android.mdx.models.fastpass;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class FastPassUserEligibility implements Serializable {

	private static final long serialVersionUID = 1L;
	private String guestId;
	private BookingWindow bookingWindow;
	private List<Date> eligibleDates;

	public String getGuestId() {
		return guestId;
	}

	public BookingWindow getBookingWindow() {
		return bookingWindow;
	}

	public List<Date> getEligibleDates() {
		return eligibleDates;
	}

	/**
	 * Start and end of the booking window; as a non-static inner class, each instance keeps a
	 * reference to its enclosing eligibility object.
	 */
	public class BookingWindow implements Serializable {
		private static final long serialVersionUID = 1L;
		private Date startTime; // start of booking window
		private Date endTime; // end of booking window

		public Date getEndTime() {
			return endTime;
		}

		public Date getStartTime() {
			return startTime;
		}

	}
}
