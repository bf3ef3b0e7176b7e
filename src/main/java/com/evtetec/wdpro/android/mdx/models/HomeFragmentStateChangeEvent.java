/*
 * Event carrying one HomeFragmentStates value, set only through the constructor.
 */
package com.evtetec.wdpro.android.mdx.models;

public class HomeFragmentStateChangeEvent {

	private HomeFragmentStates state;

	public HomeFragmentStateChangeEvent(HomeFragmentStates state) {
		super();
		this.state = state;
	}

	public HomeFragmentStates getState() {
		return state;
	}
	
	
}
