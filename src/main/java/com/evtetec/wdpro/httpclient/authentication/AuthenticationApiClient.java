package com.evtetec.wdpro.httpclient.authentication;

import android.accounts.AuthenticatorException;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Constants;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.InterceptException;
import com.evtetec.wdpro.httpclient.Interceptor;
import com.evtetec.wdpro.httpclient.Request;
import com.evtetec.wdpro.httpclient.Response;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * What the {@link AuthenticationManager} needs to call the authentication services: the plain
 * http client (these calls bring their own tokens), where the services are, and which guest
 * controller version they run.
 */
public final class AuthenticationApiClient {

	private static final int MAX_AUTH_RETRIES = 1;

	final HttpApiClient client;
	final AuthEnvironment environment;
	final AuthConfig authConfig;

	@Inject
	public AuthenticationApiClient(HttpApiClient client, AuthEnvironment environment, AuthConfig authConfig) {
		this.client = Preconditions.checkNotNull(client);
		this.environment = Preconditions.checkNotNull(environment);
		this.authConfig = authConfig;
	}

	/**
	 * The body of a login call.
	 */
	static final class LoginRequest {
		final String loginValue;
		final String password;

		LoginRequest(String loginValue, String password) {
			this.loginValue = loginValue;
			this.password = password;
		}
	}

	/**
	 * Sends the public token of the app with the token refresh and API key calls. A 401
	 * invalidates the public token and sends the call once more with a new one.
	 */
	final class PublicAuthenticationInterceptor implements Interceptor {

		private final AuthenticationManager authManager;
		private Request<?> request;

		PublicAuthenticationInterceptor(AuthenticationManager authManager) {
			this.authManager = authManager;
		}

		@Override
		public void intercept(Request<?> request) throws InterceptException {
			this.request = request;
			try {
				String token = authManager.getAuthToken(Constants.PUBLIC_AUTH_TOKEN_TYPE, null, false);
				request.putHeader("Authorization", "BEARER " + token);
			} catch (AuthenticatorException e) {
				DLog.e(e, "Unable to get the public token");
				throw new InterceptException(e);
			}
		}

		@Override
		public boolean interceptResponse(int statusCode) {
			return statusCode == 401;
		}

		@Override
		public void intercept(Response<?> response) {
			authManager.invalidateAuthToken(Constants.PUBLIC_AUTH_TOKEN_TYPE);
		}

		@Override
		public boolean shouldRetryRequest() {
			return request.retryCount < MAX_AUTH_RETRIES;
		}
	}
}
