/*
 * Viewport of a route given by two corners; equals holds only when the other object is a Bound
 * whose corners are both non-null and exactly equal to this one's.
 */
package com.evtetec.wdpro.wayfinding.googlemaps.model;

import com.evtetec.wdpro.wayfinding.model.LatLng;

import java.io.Serializable;

public final class Bound implements Serializable
{
	public LatLng northeast;
	public LatLng southwest;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Bound)) {
            return false;
        }

        LatLng northeast = ((Bound) o).northeast;
        LatLng southwest = ((Bound) o).southwest;

        return northeast != null && southwest != null && northeast.equals(this.northeast) && southwest.equals(this.southwest);
    }
}
