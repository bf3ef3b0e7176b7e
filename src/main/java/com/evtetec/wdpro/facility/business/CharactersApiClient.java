/*
 * Declares loading of character data for a site code such as WDW_SITE or DLR_SITE.
 */
package com.evtetec.wdpro.facility.business;

import java.io.IOException;

public interface CharactersApiClient {
	String WDW_SITE = "WDW";
	String DLR_SITE = "DLR";
		
	void loadCharacters(final String site) throws IOException; 
}
