/*
 * Base for a facility's points that carry an id, a name, a latitude and a longitude, all fixed at
 * construction. Subclasses pass the four values through the protected constructor.
 */
package com.evtetec.wdpro.facility.model;

import java.io.Serializable;

/**
 * A named point of a facility, with its position.
 */
public abstract class NamedPoint implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The public fields and the final getters read the same values.
	 */
	public final String id;
	public final String name;
	public final double latitude;
	public final double longitude;

	protected NamedPoint(String id, String name, double latitude, double longitude) {
		this.id = id;
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public final String getId() {
		return id;
	}

	public final String getName() {
		return name;
	}

	public final double getLatitude() {
		return latitude;
	}

	public final double getLongitude() {
		return longitude;
	}
}
