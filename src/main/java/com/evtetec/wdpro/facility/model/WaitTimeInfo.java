package com.evtetec.wdpro.facility.model;

import com.google.common.base.Optional;

import java.io.Serializable;

/**
 * The current wait of an attraction: its status, its posted wait in minutes and its FastPass
 * return times ("HH:mm:ss").
 */
public final class WaitTimeInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final String STATUS_OPERATING = "Operating";
	private static final String STATUS_DOWN = "Down";
	private static final String STATUS_CLOSED = "Closed";

	public String id;
	public String name;
	public WaitTime waitTime;

	public final String getFacilityId() {
		return id;
	}

	/**
	 * The posted wait in minutes, absent when none is posted.
	 */
	public final Optional<Integer> getWaitTime() {
		return Optional.fromNullable(waitTime != null ? waitTime.postedWaitMinutes : null);
	}

	/**
	 * The posted wait in minutes, or "-" when none is posted.
	 */
	public final String getDisplayableWaitTime() {
		return getWaitTime().isPresent() ? String.valueOf(getWaitTime().get()) : "-";
	}

	/**
	 * True when the attraction operates and posts a wait.
	 */
	public final boolean isDisplayable() {
		return isOperating() && getWaitTime().isPresent();
	}

	public final boolean isOperating() {
		return hasStatus(STATUS_OPERATING);
	}

	public final boolean isDown() {
		return hasStatus(STATUS_DOWN);
	}

	public final boolean isClosed() {
		return hasStatus(STATUS_CLOSED);
	}

	public final boolean isFastPassAvailable() {
		return waitTime != null && waitTime.fastPass != null && waitTime.fastPass.available;
	}

	public final String getFastPassStart() {
		return waitTime != null && waitTime.fastPass != null ? waitTime.fastPass.startTime : null;
	}

	public final String getFastPassEnd() {
		return waitTime != null && waitTime.fastPass != null ? waitTime.fastPass.endTime : null;
	}

	private boolean hasStatus(String status) {
		return waitTime != null && status.equalsIgnoreCase(waitTime.status);
	}

	/**
	 * The wait part of the answer.
	 */
	public static final class WaitTime implements Serializable {

		private static final long serialVersionUID = 1L;

		public String status;
		public Integer postedWaitMinutes;
		public FastPass fastPass;
	}

	/**
	 * The FastPass part of the answer.
	 */
	public static final class FastPass implements Serializable {

		private static final long serialVersionUID = 1L;

		public boolean available;
		public String startTime;
		public String endTime;
	}
}
