package com.evtetec.wdpro.httpclient.authentication;

/**
 * Where the authentication calls go: the profile service for login, token refresh and the API
 * key, and the authorization service for the public token.
 */
public interface AuthEnvironment {

	/**
	 * @return the base url of the profile service, which serves "v4/clients/{client id}/...".
	 */
	String getProfileServiceBaseUrl();

	/**
	 * @return the base url of the authorization service, which serves "token".
	 */
	String getAuthzServiceUrl();

	/**
	 * @return the id this app is known by to both services.
	 */
	String getAuthzClientId();
}
