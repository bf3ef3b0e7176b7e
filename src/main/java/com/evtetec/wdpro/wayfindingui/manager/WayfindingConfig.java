package com.evtetec.wdpro.wayfindingui.manager;

/**
 * Supplied by the host app; the value is the first argument of every facility search.
 */
public interface WayfindingConfig {

	/**
	 * Destination passed to the facility search.
	 *
	 * @return String
	 */
	public String getDestination();
}
