package com.evtetec.wdpro.facility.model;

import java.io.Serializable;

/**
 * One description text; a new item has none.
 */
public final class DescriptionItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String text;

	public final String getText() {
		return text;
	}
}
