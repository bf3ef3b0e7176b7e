/*
 * Adds an API-key header to outgoing requests and reacts to 200 and 400 responses to keep that key
 * current through the AuthenticationManager. intercept(Request) fetches the key, sets the header
 * and stores the request in a field. intercept(Response) handles two cases. On a 400 that matches
 * one of two known key errors, it invalidates the key. On any other 400, it sets stopRetry. On a
 * 200, it hands the response headers to the manager for a refresh. shouldRetryRequest reads both
 * the stored request and stopRetry, so it depends on the earlier intercept calls having run.
 */
package com.evtetec.wdpro.httpclient;

import android.accounts.AuthenticatorException;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.httpclient.authentication.model.ApiKeyError;
import com.evtetec.wdpro.httpclient.authentication.model.ServiceError;
import com.google.common.primitives.Ints;

import java.util.List;

/**
 * An {@link Interceptor} that appends an Api key to the requests. 
 *
 */
public final class ApiKeyInterceptor implements Interceptor {

    private static final String API_KEY = "com.evtetec.wdpro.android.mdx.apikey";
	/**
	 * With a limit of one, a request whose retryCount is 0 may be retried once, and at retryCount
	 * 1 retries stop.
	 */
	private static final int MAX_AUTH_RETRIES = 1;
	
    private AuthenticationManager authManager;
    /**
     * Set by intercept(Response) when a 400 is not a recognized key error, and read by
     * shouldRetryRequest to refuse retries.
     */
    private boolean stopRetry;
    /**
     * The last request passed to intercept(Request), kept so shouldRetryRequest can read its
     * retryCount.
     */
    private Request<?> request;
	private String requesterSwid;
	/**
	 * Error shapes meaning the stored key should be discarded; an entry must equal both the code
	 * and the developer message exactly.
	 */
	private final ApiKeyPossibleError apiKeyInvalid = new ApiKeyPossibleError("API_KEY_INVALID",
			"The provided API key is invalid or expired");
	private final ApiKeyPossibleError rateLimited = new ApiKeyPossibleError("RATE_LIMITED",
			"The provided API-Key is rate-limited");

	/**
	 * Uses compareTo as an equality test, not an ordering. It returns MATCH_API_KEY_ERROR (0) only
	 * when both the code and the developer message equal the entry's, and NOT_MATCH_API_KEY_ERROR
	 * (1) otherwise.
	 */
	private static final class ApiKeyPossibleError implements Comparable<ServiceError.ErrorEntry> {
		
		static int MATCH_API_KEY_ERROR = 0;
		static int NOT_MATCH_API_KEY_ERROR = 1;
		
		String codeError;
		String devMessage;

		public ApiKeyPossibleError(String codeError, String devMessage) {
			super();
			this.codeError = codeError;
			this.devMessage = devMessage;
		}

		@Override
		public int compareTo(ServiceError.ErrorEntry incomeErrorKey) {
			// equals is called on this side's strings, so a null code or message on the incoming
			// entry just fails to match.
			boolean isMatchCode = codeError.equals(incomeErrorKey.code);
			boolean isMatchDevMessage = devMessage.equals(incomeErrorKey.developerMessage);
			
			if(isMatchCode && isMatchDevMessage){
				return MATCH_API_KEY_ERROR;
			}else{ 
				return NOT_MATCH_API_KEY_ERROR;
			}
		}

	}
	
	public ApiKeyInterceptor(AuthenticationManager authManager) {
        this.authManager = authManager;
    }

	@Override
	public final void intercept(Request<?> request) throws InterceptException {

		this.request = request;

		try {
			// If the manager throws AuthenticatorException, the request is aborted with an
			// InterceptException wrapping it.
			final String apiKey = authManager.getAuthToken(API_KEY, null, false);
			request.putHeader("x-authorization-gc", "APIKEY " + apiKey);

			// profile service v4 client calls ask for api version 5
			if (request.url.getPath().contains("profile-service/v4/clients/")) {
				request.putHeader("accept", "application/json;version=5");
			}
		} catch (AuthenticatorException e) {

			DLog.e(e, "AuthenticationFailure while fetching ApiKey token");

			throw new InterceptException(e);
		}
	}

	@Override
	public final boolean interceptResponse(int response) {
		// we handle a 400 to validate error and a 200 for refresh API-KEY
		List<Integer> receivedStatusCodeList = Ints.asList(200, 400);
		// Returns true only for 200 and 400, the two codes intercept(Response) acts on.
		return receivedStatusCodeList.contains(response);

	}

	@Override
	public final void intercept(Response<?> response) throws InterceptException {

		if (response.statusCode == 400) {

			boolean resetApiKey = false;
			// A 400 whose payload is not an ApiKeyError, or carries no errors list, leaves
			// resetApiKey false and so ends retries.
			if (response.payload instanceof ApiKeyError) {
				final ApiKeyError errorKey = (ApiKeyError) response.payload;
				final ServiceError serviceError = errorKey.getApiKeyErrorData();

				if (serviceError != null && serviceError.errors != null) {

					// One entry matching either known key error is enough, so the loop stops at
					// the first match.
					for (ServiceError.ErrorEntry errorEntry : serviceError.errors) {
						if (apiKeyInvalid.compareTo(errorEntry) == ApiKeyPossibleError.MATCH_API_KEY_ERROR
								|| rateLimited.compareTo(errorEntry) == ApiKeyPossibleError.MATCH_API_KEY_ERROR) {
							resetApiKey = true;
							break;
						}
					}
				}
			}

			// Invalidating the key leaves stopRetry unchanged, so shouldRetryRequest may still
			// allow a retry.
			if (resetApiKey) {
				authManager.invalidateAuthToken(API_KEY);
			} else {
				stopRetry = true;
			}
		} else if (response.statusCode == 200) {
			// A 200's headers go to the manager so it can refresh the stored key.
			authManager.refreshApiKeyToken(response.headers);
		}

	}
	
	@Override
	public final boolean shouldRetryRequest() {
		// Example: with stopRetry false and retryCount 0, the test 0 < 1 gives true. After one
		// retry, retryCount 1 gives false.
		boolean shouldTryToRetry = !stopRetry && request.retryCount < MAX_AUTH_RETRIES;
		return shouldTryToRetry;
	}
	
}
