/*
 * Transit line; Step takes its transport type from vehicle.type and its agency flag from the first
 * agency's name.
 */
package com.evtetec.wdpro.wayfinding.googlemaps.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class Line implements Serializable
{
	@SerializedName("short_name")
	private String shortName;

	public List<Agency> agencies;

	public Vehicle vehicle;
}
