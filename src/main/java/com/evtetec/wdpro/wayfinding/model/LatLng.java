/*
 * Coordinate pair whose equals compares both doubles with ==, so matches are exact, NaN never
 * matches, and 0.0 equals -0.0.
 */
package com.evtetec.wdpro.wayfinding.model;

import java.io.Serializable;

/**
 * Model class for a LatLng.
 * 
 *
 */
public final class LatLng implements Serializable {
	public double lat;
	public double lng;

	@Override
    public boolean equals(Object o) {
        return o instanceof LatLng && ((LatLng) o).lat == this.lat && ((LatLng) o).lng == this.lng;
    }
}
