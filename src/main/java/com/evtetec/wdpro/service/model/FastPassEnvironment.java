/*
 * Lets implementations supply the base URL for service calls.
 */
package com.evtetec.wdpro.service.model;

public interface FastPassEnvironment {

	String getServiceBaseUrl();
	
}
