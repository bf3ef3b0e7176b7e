/*
 * Vehicle kind; type is matched case-insensitively against TransportType descriptions.
 */
package com.evtetec.wdpro.wayfinding.googlemaps.model;

import java.io.Serializable;

public final class Vehicle implements Serializable
{
	private String name;
	public String type;
}
