package com.evtetec.wdpro.android.mdx.models;

/**
 * This contains the different states for the Home Finder.
 */
public enum HomeFinderStates {
	
	/** This is the List state. */
	LIST,
	
	/** This is the Map state. */
	MAP,
	
	/** This is the Detail state. */
	DETAIL
	
}
