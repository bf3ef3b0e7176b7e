/*
 * Transit operator record; Step compares the first agency's name to set its agency flag.
 */
package com.evtetec.wdpro.wayfinding.googlemaps.model;

import java.io.Serializable;

@SuppressWarnings("unused")
public final class Agency implements Serializable
{
	public String name;
	private String url;
}
