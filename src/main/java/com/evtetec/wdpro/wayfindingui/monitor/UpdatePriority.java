package com.evtetec.wdpro.wayfindingui.monitor;

import com.google.android.gms.location.LocationRequest;

/**
 * Each constant carries the matching LocationRequest priority, which is passed unchanged to
 * setPriority.
 */
public enum UpdatePriority {

	/**
	 * Essentially this method of location updates will only be initiated by the
	 * fused location provider and other apps using the heightened power rate
	 * requirement for location updates. Your app won't actually request
	 * location, it'll just receive the location that the rest of the device
	 * wants.
	 */
	NO_POWER(LocationRequest.PRIORITY_NO_POWER),

	/**
	 * Lower accuracy with reduced power consumption.
	 */
	LOW_POWER(LocationRequest.PRIORITY_LOW_POWER),

	/**
	 * For take advantage of the GPS as much as possible for the ultimate
	 * location data
	 */
	HIGH_ACCURACY(LocationRequest.PRIORITY_HIGH_ACCURACY),

	/**
	 * A combination of location, cell, wifi information for more accurate user
	 * location. Note this is actually battery friendly, but not as accurate as
	 * {@link #HIGH_ACCURACY}
	 */
	BALANCED_POWER_ACCURACY(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

	/**
	 * Package-private so LocationListenerWrapper can read it when building its LocationRequest.
	 */
	int priority;

	private UpdatePriority(int priority) {
		this.priority = priority;
	}
}
