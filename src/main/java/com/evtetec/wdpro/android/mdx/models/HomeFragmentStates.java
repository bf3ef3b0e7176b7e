package com.evtetec.wdpro.android.mdx.models;

public enum HomeFragmentStates {
	
	/** This is the Profile state. */
	PROFILE,
	
	/**
	 * The Finder state, the only alternative to PROFILE.
	 */
	FINDER
}
