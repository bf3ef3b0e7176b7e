package com.evtetec.wdpro.wayfinding.googlemaps.model;

import com.evtetec.wdpro.wayfinding.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Spec for this class was obtained here: https://developers.google.com/maps/documentation/directions/#Legs
 *
 * Model Route copies the first leg's values; duration must be present.
 */
public final class Leg implements Serializable
{
	public Distance distance;
	public Duration duration;

	@SerializedName("arrival_time")
	public RouteTime arrivalTime;

	@SerializedName("departure_time")
	public RouteTime departureTime;

	@SerializedName("end_address")
	public String endAddress;

	@SerializedName("end_location")
	public LatLng endLocation;

	@SerializedName("start_address")
	public String startAddress;

	@SerializedName("start_location")
	public LatLng startLocation;

	public List<Step> steps;
}
