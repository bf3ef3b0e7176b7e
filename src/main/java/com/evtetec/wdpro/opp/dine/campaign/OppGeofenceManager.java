package com.evtetec.wdpro.opp.dine.campaign;

import com.evtetec.wdpro.geofence.model.GeofenceWrapper;

import java.util.List;

/**
 * Registers the geofences of the ordering campaigns with the device.
 */
public interface OppGeofenceManager {

	/**
	 * Registers the given geofences; a null or empty list registers nothing.
	 *
	 * @param geofences the geofences to register.
	 */
	void createGeofences(List<GeofenceWrapper> geofences);

}
