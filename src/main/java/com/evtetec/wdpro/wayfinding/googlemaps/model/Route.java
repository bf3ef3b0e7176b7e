/*
 * One parsed candidate route; for conversion overviewPolyline must be non-null and legs non-empty,
 * since only the first leg is read for distance, duration, times, addresses and steps.
 */
package com.evtetec.wdpro.wayfinding.googlemaps.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Spec for this class was obtained here: https://developers.google.com/maps/documentation/directions/#Routes
 * 
 *
 */
public final class Route implements Serializable
{
	public Bound bounds;
	public String copyrights;
	public List<Leg> legs;

	@SerializedName("overview_polyline")
	public GPolyline overviewPolyline;

	public String summary;

	private Route parentRoute;

	public final class GPolyline implements Serializable
	{
		public String points;
	}
}
