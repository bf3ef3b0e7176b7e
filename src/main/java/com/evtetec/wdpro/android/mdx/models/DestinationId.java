/*
 * Enum of two destinations, each carrying a string id that Gson also uses as its serialized JSON
 * value. A static block indexes every constant by id, and findById resolves an id back to its
 * constant. getRequestKey exposes the fixed key "destination".
 */
package com.evtetec.wdpro.android.mdx.models;

import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;

import java.util.EnumSet;
import java.util.Map;

/**
 * This enum represents the destination.
 */
public enum DestinationId {

	@SerializedName("80007798")
	WDW("80007798"),
	
	@SerializedName("80008297")
	DLR("80008297");
	
	private static final String REQUEST_KEY = "destination";
	/**
	 * Filled once by the static block below; enum static fields are set after the constants exist,
	 * so every constant is present when the block runs.
	 */
	private static final Map<String, DestinationId> lookup = Maps.newHashMap();
	
	static {
		for (DestinationId dest : EnumSet.allOf(DestinationId.class)) {
			// Map.put returns the earlier value for a repeated id, so two constants sharing an id
			// make class initialization fail.
			Preconditions.checkState(lookup.put(dest.getId(), dest) == null, "id needs to be unique");
		}
	}
	
	private final String id;

	private DestinationId(String id){
		this.id = id;
	}
	
	public String getId(){
		return id;
	}
	
	public static String getRequestKey(){
		return REQUEST_KEY;
	}
	
	/**
	 * Unknown or null ids give null, since the map has only the constants' ids as keys.
	 */
	public static DestinationId findById(String id){
		return lookup.get(id);
	}
	
}
