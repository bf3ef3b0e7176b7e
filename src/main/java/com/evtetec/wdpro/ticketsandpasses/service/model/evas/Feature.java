/*
 * Serializable feature entry with id, description and type, plus optional subtype, venue, value
 * and descriptions keyed by string.
 */
package com.evtetec.wdpro.ticketsandpasses.service.model.evas;

import com.google.common.base.Optional;

import java.io.Serializable;
import java.util.Map;

public final class Feature implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	public String description;
	private String type;
	private Optional<String> subType = Optional.absent();
	private Optional<String> venue = Optional.absent();
	private Optional<String> value = Optional.absent();
	private Optional<Map<String, Description>> descriptions = Optional.absent();

	/**
	 * Returns the subtype, or an empty string when absent, so callers can compare it without a
	 * null check.
	 */
	public String getSubType() {
		return subType.or("");
	}

}
