/*
 * Loads user data for a SWID using a guest auth token.
 */
package com.evtetec.wdpro.httpclient.authentication;

import java.io.IOException;

public interface UserDataProvider<T> {

	T provideUserData(String swid, String authToken) throws IOException;
}
