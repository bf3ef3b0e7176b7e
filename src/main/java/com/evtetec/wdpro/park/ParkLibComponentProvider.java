package com.evtetec.wdpro.park;

/**
 * For each application that uses the ParkLibComponent as a dependency, it needs to provide it.
 */
public interface ParkLibComponentProvider {

	/**
	 * Activities, fragments and services of the park library cast their Application to this type,
	 * so the application must implement it.
	 */
	ParkLibComponent getParkLibComponent();

}
