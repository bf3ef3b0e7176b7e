/*
 * A plain holder that pairs a string value with a URL-friendly identifier; both fields are read
 * and written only through their getters and setters.
 */
package com.evtetec.wdpro.android.mdx.sync.dto;

/**
 * Represents a facet associated to a particular Facility.
 *
 */
public class FacetDTO {
	private String urlFriendlyId;

	private String value;

	public String getUrlFriendlyId() {
		return urlFriendlyId;
	}

	public void setUrlFriendlyId(String urlFriendlyId) {
		this.urlFriendlyId = urlFriendlyId;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
