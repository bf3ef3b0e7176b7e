/*
 * Event carrying one HomeFinderStates value, set only through the constructor.
 */
package com.evtetec.wdpro.android.mdx.models;

public class HomeFinderStateChangeEvent {

	private HomeFinderStates state;

	public HomeFinderStateChangeEvent(HomeFinderStates state) {
		super();
		this.state = state;
	}

	public HomeFinderStates getState() {
		return state;
	}
	
	
}
