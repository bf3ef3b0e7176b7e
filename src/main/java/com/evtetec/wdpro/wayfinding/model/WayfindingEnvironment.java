package com.evtetec.wdpro.wayfinding.model;

/**
 * Interface for returning the base url for the environment.
 * 
 *
 */
public interface WayfindingEnvironment {

	public String getExplorersServiceBaseUrl();
}
