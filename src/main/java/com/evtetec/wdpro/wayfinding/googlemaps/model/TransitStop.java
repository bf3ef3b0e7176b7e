/*
 * Transit stop; only its name is copied into Step's stop fields.
 */
package com.evtetec.wdpro.wayfinding.googlemaps.model;

import com.evtetec.wdpro.wayfinding.model.LatLng;

import java.io.Serializable;

public final class TransitStop implements Serializable
{
	private LatLng location;
	public String name;
}
