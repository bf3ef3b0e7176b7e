package com.evtetec.wdpro.service.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Wrapper for local time that determines if the time is specific.
 */
public final class SpecificTimes implements Serializable {

	private static final long serialVersionUID = 1L;

	private final Date time;

	private final boolean valid;

	/**
	 * localTime must be non-null. The time is copied both in and out, so callers cannot change the
	 * stored value.
	 */
	public SpecificTimes(final Date localTime, final boolean valid) {
		this.time = new Date(localTime.getTime());
		this.valid = valid;
	}

	public final Date getLocalTime() {
		return new Date(time.getTime());
	}

	public final boolean isValid() {
		return valid;
	}
}
