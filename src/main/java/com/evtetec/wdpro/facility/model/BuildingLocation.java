package com.evtetec.wdpro.facility.model;

/**
 * A named point of a facility: one of its buildings.
 */
public final class BuildingLocation extends NamedPoint {

	private static final long serialVersionUID = 1L;

	public BuildingLocation(String id, String name, double latitude, double longitude) {
		super(id, name, latitude, longitude);
	}
}
