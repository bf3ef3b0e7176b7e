/*
 * Distance as a numeric value and display text; Route keeps the first leg's.
 */
package com.evtetec.wdpro.wayfinding.googlemaps.model;

import java.io.Serializable;

public final class Distance implements Serializable
{
	public long value;
	public String text;
}
