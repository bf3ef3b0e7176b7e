/*
 * Route rounds a leg's value up to minutes, minimum one: 61 gives 2.
 */
package com.evtetec.wdpro.wayfinding.googlemaps.model;

import java.io.Serializable;

public final class Duration implements Serializable
{
	private String text;
	public long value;
}
