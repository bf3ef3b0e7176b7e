/*
 * Supplies the configured guest controller version, either VERSION_5 or VERSION_4.
 */
package com.evtetec.wdpro.httpclient.authentication;

public interface AuthConfig {

	public enum ProfileSecurityGuestController {
		VERSION_5, VERSION_4
	}

	public ProfileSecurityGuestController getGuestControllerVersion();

}
