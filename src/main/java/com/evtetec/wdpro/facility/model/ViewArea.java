package com.evtetec.wdpro.facility.model;

/**
 * A named point of a facility: a point from which guests watch a show or parade.
 */
public final class ViewArea extends NamedPoint {

	private static final long serialVersionUID = 1L;

	public ViewArea(String id, String name, double latitude, double longitude) {
		super(id, name, latitude, longitude);
	}
}
