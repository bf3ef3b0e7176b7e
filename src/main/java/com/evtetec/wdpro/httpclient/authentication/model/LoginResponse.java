package com.evtetec.wdpro.httpclient.authentication.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer of the profile service to a login, a registration or a token refresh:
 * {"data":{"token":{...},"profile":{...}},"error":{"errors":[...]}}. A successful login may still
 * list errors, which tell what the guest's profile lacks.
 */
public class LoginResponse {

	private static final String MISSING_VALUE = "MISSING_VALUE";
	private static final String PASSWORD_UPGRADE_REQUIRED = "PASSWORD_UPGRADE_REQUIRED";

	/**
	 * Null when the login failed.
	 */
	public Data data;

	/**
	 * Null when nothing was reported.
	 */
	public ServiceError error;

	public static class Data {
		public Token token;
		public Profile profile;
	}

	public static class Token {
		@SerializedName("access_token")
		public String accessToken;
		@SerializedName("refresh_token")
		public String refreshToken;
		/**
		 * Seconds the access token lives.
		 */
		@SerializedName("ttl")
		public String ttl;
		public String swid;
	}

	public static class Profile {
		public String email;
	}

	/**
	 * @return true when the answer carries an access token.
	 */
	public boolean isAuthenticated() {
		return data != null && data.token != null && data.token.accessToken != null
				&& !data.token.accessToken.isEmpty();
	}

	public String getAccessToken() {
		return data != null && data.token != null ? data.token.accessToken : null;
	}

	/**
	 * @return the lifetime of the access token in seconds, as sent.
	 */
	public String getAccessTokenTTL() {
		return data != null && data.token != null ? data.token.ttl : null;
	}

	public String getRefreshToken() {
		return data != null && data.token != null ? data.token.refreshToken : null;
	}

	public String getSwid() {
		return data != null && data.token != null ? data.token.swid : null;
	}

	public ServiceError.ErrorEntry getErrorByCode(String code) {
		return error != null ? error.getErrorByCode(code) : null;
	}

	public ServiceError.ErrorEntry getErrorByInputName(String code, String inputName) {
		return error != null ? error.getErrorByInputName(code, inputName) : null;
	}

	public boolean isFirstNameMissing() {
		return getErrorByInputName(MISSING_VALUE, "profile.firstName") != null;
	}

	public boolean isLastNameMissing() {
		return getErrorByInputName(MISSING_VALUE, "profile.lastName") != null;
	}

	public boolean isDOBMissing() {
		return getErrorByInputName(MISSING_VALUE, "profile.dateOfBirth") != null;
	}

	public boolean isBillingAddressMissing() {
		return getErrorByInputName(MISSING_VALUE, "profile.addresses.type.BILLING") != null;
	}

	public boolean isLegalAcceptanceMissing() {
		return getErrorByInputName(MISSING_VALUE, "legalAssertions") != null;
	}

	public boolean isPasswordUpgradeNeeded() {
		return getErrorByCode(PASSWORD_UPGRADE_REQUIRED) != null;
	}
}
