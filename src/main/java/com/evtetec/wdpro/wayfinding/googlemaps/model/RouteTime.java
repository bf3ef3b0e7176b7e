/*
 * Arrival or departure time; Route copies the first leg's values into private fields.
 */
package com.evtetec.wdpro.wayfinding.googlemaps.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class RouteTime implements Serializable
{
	private String text;

	@SerializedName("time_zone")
	private String time_zone;

    private long value;

}
