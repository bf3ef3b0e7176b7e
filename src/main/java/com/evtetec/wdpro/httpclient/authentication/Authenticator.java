/*
 * Android account authenticator that serves auth tokens for three known types. It first reuses a
 * stored token that has not expired, via AuthenticationManager.peekAuthToken. If none is present,
 * it gets a fresh one by type: public tokens come from the authorization service, the apikey token
 * comes from the api-key response header, and guest tokens are refreshed with the stored refresh
 * token. When no token results, it returns a bundle with a KEY_INTENT entry. Unknown types get an
 * error-message bundle. The other authenticator operations only log and return null or a false
 * feature result, or throw.
 */
package com.evtetec.wdpro.httpclient.authentication;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The implementation of an {@link AbstractAccountAuthenticator} that will be used to managed the
 * retrieval and validation of an authToken of different types.
 * 
 */
final class Authenticator extends AbstractAccountAuthenticator {

	/**
	 * Supplies stored tokens, the fetch and refresh calls, token invalidation and the API client
	 * used for the apikey request.
	 */
	private AuthenticationManager authManager;

	/**
	 * Authenticator constructor that will create a new {@link AbstractAccountAuthenticator} with the
	 * specified context.
	 * 
	 * @param context
	 */
	public Authenticator(Context context, AuthenticationManager authManager) {
		super(Preconditions.checkNotNull(context));
		this.authManager = Preconditions.checkNotNull(authManager);
	}


	@Override
	public final Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
			String[] requiredFeatures, Bundle options) {
		DLog.i("addAccount()");
		return null;
	}


	@Override
	public final Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
		DLog.i("confirmCredentials()");
		return null;
	}

	@Override
	public final Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
		DLog.i("editProperties()");
		throw new UnsupportedOperationException();
	}

	/**
	 * Builds the bundle the AccountManager expects for a success: account name, account type and
	 * the token.
	 */
	private static Bundle returnAuthTokenBundle(final String authToken, final Account account) {
		final Bundle result = new Bundle();
		result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
		result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
		result.putString(AccountManager.KEY_AUTHTOKEN, authToken);

		return result;
	}

	@Override
	public final Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
			Bundle loginOptions) throws NetworkErrorException {

		Bundle result = null;

		DLog.d("Authenticator getAuthToken");

		// Only these three types are served; any other type gets an error-message bundle and never
		// reaches the sign-in bundle below.
		if ("com.evtetec.wdpro.android.mdx.public".equals(authTokenType)
				|| "com.evtetec.wdpro.android.mdx.guest".equals(authTokenType)
				|| "com.evtetec.wdpro.android.mdx.apikey".equals(authTokenType)) {

			// peekAuthToken invalidates a token whose stored ttl in milliseconds is already in the
			// past, so absent here means missing or expired.
			final Optional<String> authToken = authManager.peekAuthToken(authTokenType);
			if (authToken.isPresent()) {

				result = returnAuthTokenBundle(authToken.get(), account);

			} else {

				// A public fetch error surfaces as a network error. An apikey fetch error is only
				// logged; result stays null and falls through to the sign-in bundle.
				if (authTokenType.equals("com.evtetec.wdpro.android.mdx.public")) {
					try {
						// getPublicToken posts the public assertion grant, stores the token with
						// expires_in turned into a ttl, and returns it.
						result = returnAuthTokenBundle(authManager.getPublicToken(), account);
					} catch (IOException e) {
						DLog.e(e, "Error during public authentication.");
						throw new NetworkErrorException(e);
					} catch (JSONException e) {
						DLog.e(e, "Error while parsing public authentication response.");
						throw new NetworkErrorException(e);
					}

				} else if (authTokenType.equals("com.evtetec.wdpro.android.mdx.apikey")) {
					try {
						final AuthenticationApiClient authenticationApiClient = authManager.authenticationApiClient;
						final AuthenticationApiClient.PublicAuthenticationInterceptor publicAuthenticationInterceptor =
								authenticationApiClient.new PublicAuthenticationInterceptor(authManager);
						// refreshApiKeyToken stores and returns the first api-key header value;
						// without that header it returns null, and the bundle then carries a null
						// token.
						result = returnAuthTokenBundle(authManager.refreshApiKeyToken(
								authenticationApiClient.client.post(authenticationApiClient
										.environment.getProfileServiceBaseUrl(), JSONObject.class)
										.appendEncodedPath("v4/clients")
										.appendPath(authenticationApiClient.environment.getAuthzClientId())
										.appendEncodedPath("api-key").setJsonContentType()
										.withResponseInterceptor(publicAuthenticationInterceptor)
										.withRequestInterceptor(publicAuthenticationInterceptor)
										.withResponseDecoder(new Decoder.JSONObjectDecoder()).execute().headers)
								, account);
					} catch (IOException e) {
						DLog.e(e, "Error during apiKey authentication.");
					}
				} else if (authTokenType.equals("com.evtetec.wdpro.android.mdx.guest")) {

					// The refresh token goes through the same expiry check, so an expired refresh
					// token leads to the sign-in path.
					Optional<String> oAuthToken = authManager.peekAuthToken("com.evtetec.wdpro.android.mdx.guest.refresh");

					if (oAuthToken.isPresent()) {

						DLog.d("Authenticator getAuthToken, refresh token present, attempt to refresh");
						final String refreshToken = oAuthToken.get();
						try {
							result = returnAuthTokenBundle(authManager.refreshGuestToken(refreshToken),
									account);
						} catch (UnSuccessStatusException e) {
							// A 400 reply clears the guest, refresh and apikey tokens and leaves
							// result null, so the sign-in bundle is returned; any other status
							// becomes a network error.
							if (e.statusCode == 400) {
								authManager.invalidateTokens();
							} else {
								throw new NetworkErrorException(e);
							}
						} catch (IOException e) {
							DLog.e(e, "Error while handling refreshToken");
							throw new NetworkErrorException(e);
						}

					} else {
						DLog.d("Authenticator getAuthToken, refresh token NOT present, will set AccountManager.KEY_INTENT to Bundle");
						// Clears the guest, refresh and apikey tokens before the sign-in bundle is
						// returned.
						authManager.invalidateTokens();
					}
				}
			}
		} else {
			result = new Bundle();
			result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
		}

		if(result == null) {//could not get the token, needs sign in
			result = new Bundle();
			result.putParcelable(AccountManager.KEY_INTENT, null);
		}

		return result;
	}

	
	@Override
	public final String getAuthTokenLabel(String authTokenType) {
		DLog.i("getAuthTokenLabel()");
		return null;
	}

	
	@Override
	public final Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
			String[] features) {
		DLog.v("hasFeatures()");
		Bundle result = new Bundle();
		// Reports that none of the requested features are supported, whatever list is passed.
		result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
		return result;
	}

	
	@Override
	public final Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
			String authTokenType, Bundle loginOptions) {
		DLog.v("updateCredentials()");
		return null;
	}
}
