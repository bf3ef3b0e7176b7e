package com.evtetec.wdpro.wayfinding.model;

/**
 * Used to specify the travel mode to send to Google for directions.
 * Possible values are "walking" and "transit".
 * 
 *
 */
public enum TravelMode {
	WALKING("walking"),
	TRANSIT("transit");
	
	private String text;
	
	private TravelMode(String text) {
		this.text = text;
	}
	
	@Override
	public String toString() {
		// Returns the lowercase request value, e.g. "transit", not the constant name.
		return text;
	}

}
