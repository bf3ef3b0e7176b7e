/*
 * Holds a media url; the constructor leaves type null, and nothing here sets it.
 */
package com.evtetec.wdpro.service.model;

import java.io.Serializable;

public final class Media implements Serializable {
	private static final long serialVersionUID = 1L;
	private String type = null;
	private String url;

	public Media(String url) {
		this.url = url;
	}

	public final String getType() {
		return type;
	}

	public final String getUrl() {
		return url;
	}

}
