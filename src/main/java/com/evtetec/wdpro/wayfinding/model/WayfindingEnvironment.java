package com.evtetec.wdpro.wayfinding.model;

/**
 * Interface for returning the base url for the environment.
 * 
 *
 */
public interface WayfindingEnvironment {

	public String getExplorersServiceBaseUrl();

	/**
	 * @return the url of the directions service, which answers the route requests
	 */
	public String getDirectionsServiceUrl();
}
