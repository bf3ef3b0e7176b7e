package com.evtetec.wdpro.httpclient.authentication.model;

/**
 * The body of a response that refuses the API key, as in {"error":{"errors":[{"code":
 * "API_KEY_INVALID", "developerMessage": ...}]}}.
 */
public class ApiKeyError {

	private ServiceError error;

	/**
	 * @return the error block, or null when the body had none.
	 */
	public ServiceError getApiKeyErrorData() {
		return error;
	}
}
