package com.evtetec.wdpro.httpclient.authentication;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OnAccountsUpdateListener;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Decoder;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.httpclient.authentication.model.LoginResponse;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manages the application account, its authentication tokens and the data of the signed-in user.
 */
@Singleton
public class AuthenticationManager {

	/**
	 * Guards the hand-off between a thread waiting in getGuestAuthToken and storeCredentials,
	 * which notifies it once a sign-in has stored credentials.
	 */
	private static final Object SIGNIN_LOCK = new Object();
	/**
	 * The same lock, under the name the sign-in screens notify once a sign in has finished.
	 */
	public static final Object SIGNIN_ACTIVITY_LOCK = SIGNIN_LOCK;
	/**
	 * One guest-token sign-in at a time. It is fair, so waiting threads get the permit in arrival
	 * order.
	 */
	private static final Semaphore MUTEX_GUEST_TOKEN = new Semaphore(1, true);
	/**
	 * Threads inside getGuestAuthToken, added before they block, so removePendingRequests can
	 * interrupt them while they wait for the semaphore or for the sign-in.
	 */
	private static final Queue<Thread> GUEST_TOKEN_THREADS = new ConcurrentLinkedQueue<Thread>();

	@VisibleForTesting
	AuthenticationApiClient authenticationApiClient;

	@VisibleForTesting
    public AccountManager accountManager;
	private AuthenticatorListener listener;
	private String accountType;

	private UserDataProvider<?> userDataProvider;
	/**
	 * Cached user data. It is filled lazily by getUserData and cleared on logout or when the
	 * account disappears.
	 */
	private Object userData;

    /**
     * True only while a guest-token call holds the mutex for a request that newly needs the secure
     * scope. The finally block always sets it back to false.
     */
    private boolean previousCallRequiredSecureScope;

	@Inject
	public AuthenticationManager(Context context, AuthenticationApiClient authenticationApiClient,
			AuthenticatorListener listener, UserDataProvider<?> userDataProvider) {
		Preconditions.checkNotNull(context);
		this.listener = Preconditions.checkNotNull(listener);
		this.authenticationApiClient = Preconditions.checkNotNull(authenticationApiClient);
		accountManager = AccountManager.get(context.getApplicationContext());
		accountType = context.getPackageName();
		this.userDataProvider = userDataProvider;
		    
		// Drops the cached user data when no account of this package's type is left, for example
		// after it is removed in system settings.
		final OnAccountsUpdateListener onAccountsUpdatedListener = new OnAccountsUpdateListener() {
			@Override
			public void onAccountsUpdated(Account[] accounts) {

				boolean accountExist = false;
				int i = 0;
				while (i < accounts.length && !accountExist) {
					accountExist = accountType.equals(accounts[i].type);
					i++;
				}

				if (!accountExist) {
					userData = null;
				}
			}

		};

		// A null handler delivers the callbacks on the main thread. Passing true also fires the
		// listener at once with the current accounts.
		accountManager.addOnAccountsUpdatedListener(onAccountsUpdatedListener, null, true);

		// A flag set by a login that reported missing profile data forces a logout when the
		// manager is next created. getAccount() here may create the account.
		String forceSignIn = accountManager.getUserData(getAccount(), "com.evtetec.wdpro.android.mdx.guest.inforequired");
		if (forceSignIn != null) {
			logout();
		}

	}

	/**
	 * Returns the authToken for the given authTokenType. It checks if the authToken is already
	 * stored in the {@link AccountManager} and has an unexpired ttl. If not, as would be if there was no
	 * authToken correspondent to the authTokenType stored in the {@link AccountManager}, or if a secure
	 * scope is required, it calls getGuestAuthToken() for guest tokens or asks the
	 * {@link AccountManager} for any other type.
	 * 
	 * @param authTokenType
	 *            one of the available token types
	 * @param swid
	 *            the SWID of the user requesting the token
	 * @param requiresSecureScope
	 *            this param must be used only when it is necessary to have a higher secure level of
	 *            authentication.
	 * @return the authToken
	 * @throws AuthenticatorException
	 */
	public final String getAuthToken(String authTokenType, String swid, boolean requiresSecureScope)
			throws AuthenticatorException {

		String authToken;
		try {

			Optional<String> peekedAuthTokenOpt = peekAuthToken(authTokenType);

			// A secure-scope request always skips the stored token, even one that has not expired.
			if (requiresSecureScope || !peekedAuthTokenOpt.isPresent()){

                // Guest tokens go through the sign-in flow. Other types are resolved by
                // Authenticator.getAuthToken through the AccountManager.
                if ("com.evtetec.wdpro.android.mdx.guest".equals(authTokenType)) {

                    authToken = getGuestAuthToken(swid, requiresSecureScope);

                } else {
					authToken = accountManager.blockingGetAuthToken(getAccount(), authTokenType,
							true);
				}

            } else {
                authToken = peekedAuthTokenOpt.get();
            }
		} catch (InterruptedException e) {
			DLog.d("Interrupted trying to get the authToken type %s", authTokenType);
			throw new InterruptedThreadException(
					"Interrupted while getting the auth token. User must've canceled the SignIn", e);
		} catch (OperationCanceledException e) {
			throw new AuthenticatorException("Auth Failure", e);
		} catch (IOException e) {
			throw new AuthenticatorException("Auth Failure", e);
		}
		return authToken;
	}

	/**
	 * Gets the Guest Token from the {@link AccountManager}. 
	 * 
	 * A request that newly requires a secure scope skips the stored token and the user has to
	 * login again. Otherwise the stored token is used, and the user has to login again only
	 * when no token is available.
	 *
	 * After the sign in, the token is returned only if the signed-in user matches the given SWID.
	 */
	private String getGuestAuthToken(final String swid, final boolean requiresSecureScope)
			throws InterruptedException, OperationCanceledException, AuthenticatorException,
			IOException {
		String authToken = null;
		Thread currentThread = Thread.currentThread();
		// The thread is registered before acquire so that it can be interrupted while it waits for
		// the permit.
		GUEST_TOKEN_THREADS.offer(currentThread);

		final boolean newToProtectedScopeRequest = requiresSecureScope && !previousCallRequiredSecureScope;

		try {
			MUTEX_GUEST_TOKEN.acquire();
		} catch (InterruptedException e) {
			GUEST_TOKEN_THREADS.remove(currentThread);
			throw e;
		}

		previousCallRequiredSecureScope = newToProtectedScopeRequest;

		try {
			Account account = getAccount();

			if (!newToProtectedScopeRequest) {
                authToken = accountManager.blockingGetAuthToken(account, "com.evtetec.wdpro.android.mdx.guest", true);
            }

			if (TextUtils.isEmpty(authToken)) {

				String userSwid;

				// The sign-in UI has to be shown from the main thread. This thread then blocks
				// until storeCredentials calls notify.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						listener.showSignIn();
					}
				});

				synchronized (SIGNIN_LOCK) {
					// Only the thread holding MUTEX_GUEST_TOKEN waits here, so the single notify()
					// in storeCredentials reaches it. A failed login never notifies, so the wait
					// ends only on an interrupt.
					SIGNIN_LOCK.wait();
				}

				userSwid = accountManager.getUserData(account, "com.evtetec.wdpro.android.mdx.guest.swid");

				// The token is handed out only when the signed-in user is the one that asked.
				// TextUtils.equals counts two nulls as equal.
				if (TextUtils.equals(swid, userSwid)) {
					authToken = accountManager.peekAuthToken(account, "com.evtetec.wdpro.android.mdx.guest");
				} else {
					throw new AuthenticatorException("SWID mismatch");

				}
			}
		} finally {
			// Cleanup runs on success, on a SWID mismatch and on an interrupt, so the permit is
			// never leaked.
			previousCallRequiredSecureScope = false;
			GUEST_TOKEN_THREADS.remove(currentThread);
			MUTEX_GUEST_TOKEN.release();
		}
		return authToken;
	}

	/**
	 * Returns an {@link Optional<String>} of the Authentication token stored in the
	 * {@link AccountManager} for a specified authTokenType. An expired token is invalidated and
	 * reported as absent.
	 * 
	 * 
	 * @param authTokenType
	 * @return
	 */
	final Optional<String> peekAuthToken(String authTokenType) {
		Account account = getAccount();
		String authToken = accountManager.peekAuthToken(account, authTokenType);
		// The expiry is absolute epoch milliseconds, as written by storeAuthToken. A token with no
		// expiry entry is never treated as expired.
		String expirationDate = accountManager.getUserData(account,
				authTokenType + ".ttl");
		if (!TextUtils.isEmpty(expirationDate) && !TextUtils.isEmpty(authToken)
				&& Long.parseLong(expirationDate) < System.currentTimeMillis()) {
			invalidateAuthToken(account, authTokenType, authToken);
			authToken = null;
		}
		return TextUtils.isEmpty(authToken) ? Optional.<String> absent()
				: Optional.of(authToken);
	}

	/**
	 * Invalidates the Authentication Token for a specified user {@link Account} and authToken
	 * {@link String}, and drops the expiry stored for its type.
	 */
	private void invalidateAuthToken(Account account, String authTokenType, String authToken) {
		accountManager.invalidateAuthToken(accountType, authToken);
		accountManager.setUserData(account, authTokenType + ".ttl", null);
	}

	/**
	 * Invalidates the Authentication Token for a specified user and authTokenType. It uses the
	 * {@link AccountManager} methods
	 * 
	 * @param authTokenType
	 *            one of the available token types
	 */
	public final void invalidateAuthToken(String authTokenType) {
		Account account = getAccount();
		String authToken = accountManager.peekAuthToken(account, authTokenType);
		if (!TextUtils.isEmpty(authToken)) {
			invalidateAuthToken(account, authTokenType, authToken);
		}
	}

	final void invalidateTokens() {
		invalidateAuthToken("com.evtetec.wdpro.android.mdx.guest");
		invalidateAuthToken("com.evtetec.wdpro.android.mdx.guest.refresh");
		invalidateAuthToken("com.evtetec.wdpro.android.mdx.apikey");

	}

	/**
	 * Synchronized so that concurrent callers cannot each create an account. The account is
	 * created on first use, and more than one account of this type is an error.
	 */
	public final synchronized Account getAccount() {

		Account[] accounts = accountManager.getAccountsByType(accountType);
		Account result;
		switch (accounts.length) {
		case 0:
			result = new Account("Disney Experience", accountType);
			accountManager.addAccountExplicitly(result, null, null);
			listener.onCreateAccount(result);
			break;
		case 1:
			result = accounts[0];
			break;
		default:
			throw new IllegalStateException(
					"There cannot be more than one Account. Account must've not been property deleted");
		}
		return result;
	}

	/**
	 * Logs in the user. It authenticates the user and if everything is good it stores the most
	 * relevant information in the local {@link AccountManager} and it returns the
	 * {@link LoginResponse}
	 * 
	 * @param username
	 *            - the user email
	 * @param password
	 *            - the user password
	 * @return the {@link LoginResponse}
	 */
	public final LoginResponse login(String username, String password) throws IOException,
			JSONException {
		LoginResponse loginResponse = null;
		try {
			loginResponse = new OAuthApiClient(this, authenticationApiClient.client,
					authenticationApiClient.authConfig)
					.post(authenticationApiClient.environment.getProfileServiceBaseUrl(), LoginResponse.class)
					.withApiKey().withPublicAuthentication().appendEncodedPath("v4/clients")
					.appendPath(authenticationApiClient.environment.getAuthzClientId())
					.appendEncodedPath("guests/login").withErrorPayload(LoginResponse.class)
					.withBody(new AuthenticationApiClient.LoginRequest(username, password))
					.withResponseDecoder(new Decoder.GsonDecoder()).setJsonContentType().execute().payload;
		} catch (UnSuccessStatusException e) {
			// A non-success response still carries a LoginResponse body. storeCredentials stores
			// nothing unless it reports authentication.
			loginResponse = (LoginResponse) e.error;
		}
		storeCredentials(loginResponse);
		return loginResponse;
	}

	/**
	 * Gets the User data related to the user that it is using the application at the moment from
	 * the server.
	 */
	@SuppressWarnings("unchecked")
	public final <T> T refreshUserData() throws AuthenticatorException, IOException {
		T result = null;
		String swid = getUserSwid();
		if(swid == null) {
			throw new AuthenticatorException();
		}
		try {
			result = (T) getServerUserData(swid, getAuthToken("com.evtetec.wdpro.android.mdx.guest", swid,
                    false));

		} catch (InterruptedThreadException e) {
			throw new AuthenticatorException();
		}
		return result;
	}
	
	public final <T> T updateUserData(T userData){
		if(userData != null){
			Account account = getAccount();
			// The class name is stored next to the JSON so that getUserData can rebuild the object
			// by reflection after a restart. Null input leaves the stored data untouched.
			accountManager.setUserData(account, "com.evtetec.wdpro.android.mdx.guest.userdata", new Gson().toJson(userData));
			accountManager.setUserData(account, "com.evtetec.wdpro.android.mdx.guest.userdataclass", userData.getClass().getName());
			this.userData = userData;
			return userData;
		} else {
			return userData;
		}
		
	}

	private <T> T getServerUserData(String swid, String authToken) throws IOException {
		T userData = null;

		if (userDataProvider != null) {
			// With no provider, the result is null and nothing is stored.
			userData = (T) userDataProvider.provideUserData(swid, authToken);
		}

		return updateUserData(userData);
	}

	/**
	 * This method is called when the user signs in. it stores the credentials in the
	 * {@link AccountManager} to later used it by the
	 * {@link AuthenticationManager#getAuthToken(String, String, boolean)}
	 * 
	 * @throws JSONException
	 * @throws IOException
	 */
	public final void storeCredentials(LoginResponse loginResponse) throws JSONException, IOException {
		String authToken;
		String authExpirationTime;
		String refreshToken;
		String swid;
		String email = null;
		if (loginResponse.isAuthenticated()) {
			authToken = loginResponse.getAccessToken();
			authExpirationTime = loginResponse.getAccessTokenTTL();
			refreshToken = loginResponse.getRefreshToken();
			swid = loginResponse.getSwid();
			if (loginResponse.data != null && loginResponse.data.profile != null ) {
				email = loginResponse.data.profile.email;
			}
			// The user data is fetched with the new token before anything is stored, so an
			// IOException here leaves the account without the new credentials.
			getServerUserData(swid, authToken);
			Account account = getAccount();
			storeAuthToken(account, "com.evtetec.wdpro.android.mdx.guest", authToken, authExpirationTime);
			accountManager.setAuthToken(account, "com.evtetec.wdpro.android.mdx.guest.refresh", refreshToken);
			accountManager.setUserData(account, "com.evtetec.wdpro.android.mdx.guest.swid", swid);
			accountManager.setUserData(account, "com.evtetec.wdpro.android.mdx.guest.email", email);
			boolean signInOrUpdateIsRequired = loginResponse.isFirstNameMissing()
					|| loginResponse.isLastNameMissing() || loginResponse.isDOBMissing()
					|| loginResponse.isLegalAcceptanceMissing()
					|| loginResponse.isPasswordUpgradeNeeded()
					|| loginResponse.isBillingAddressMissing();

			if (signInOrUpdateIsRequired) {
				accountManager.setUserData(account, "com.evtetec.wdpro.android.mdx.guest.inforequired",
						Boolean.toString(true));
			}
			// Runs only after the token and SWID are stored, so the woken thread in
			// getGuestAuthToken can read them.
			synchronized (SIGNIN_LOCK) {
				SIGNIN_LOCK.notify();
			}
		}
	}

	/**
	 * Stores the token under the type given as the second argument. The expiry key is that same
	 * argument plus ".ttl".
	 */
	private void storeAuthToken(Account account, String authToken, String authTokenType,
			String authExpiration) {
		accountManager.setAuthToken(account, authToken, authTokenType);
		if (!TextUtils.isEmpty(authExpiration)) {
			try {
				long seconds = Long.parseLong(authExpiration);
				// The TTL arrives in seconds and is stored as an absolute time: "3600" becomes now
				// + 3,600,000 ms. An empty or null TTL writes no expiry entry.
				authExpiration = Long.toString(System.currentTimeMillis() + seconds * 1000L);
				accountManager.setUserData(account, authToken + ".ttl", authExpiration);
			} catch (NumberFormatException e) {
				accountManager.setUserData(account, authToken + ".ttl", null);
			}
		}

	}

	/**
	 * Removes all the waiting Guest token requests waiting. This method is static.
	 */
	public static void removePendingRequests() {

		// This also interrupts the thread that currently holds the mutex, because it stays queued
		// until its finally block runs.
		while (!GUEST_TOKEN_THREADS.isEmpty()) {
			Thread thread = GUEST_TOKEN_THREADS.poll();
			thread.interrupt();
		}
	}

	/**
	 * Log out the current user. It removes all the user credentials from the {@link AccountManager}
	 */
	public final void logout() {
		userData = null;
		Account account = getAccount();
		accountManager.setUserData(account, "com.evtetec.wdpro.android.mdx.guest.swid", null);
		accountManager.setUserData(account, "com.evtetec.wdpro.android.mdx.guest.userdata",
				null);
		accountManager.setUserData(account,
                "com.evtetec.wdpro.android.mdx.guest.userdataclass", null);
		accountManager.setUserData(account, "com.evtetec.wdpro.android.mdx.guest.inforequired", null);

		// Tokens are invalidated before waiters are interrupted and the listener is told, so no
		// woken caller finds a stale token.
		invalidateTokens();
		removePendingRequests();
		listener.onLogout();
	}

	/**
	 * Retrieves the current user SWID
	 * 
	 * @return a String with the SWID
	 */
	public final String getUserSwid() {
		Account account = getAccount();
		return accountManager.getUserData(account, "com.evtetec.wdpro.android.mdx.guest.swid");
	}

	/**
	 * Retrieves the current user email
	 * 
	 * @return a String with the email
	 */
	public final String getUserEmail() {
		Account account = getAccount();
		return accountManager.getUserData(account, "com.evtetec.wdpro.android.mdx.guest.email");
	}
		
	@SuppressWarnings("unchecked")
	public <T> T getUserData() {
		// Lazy load from the account. On a parse error or an unknown class, the error is logged
		// and null is returned, and the load is retried on the next call.
		if(this.userData == null){
			Account account = getAccount();
			try {
				String userDataString = accountManager.getUserData(account, "com.evtetec.wdpro.android.mdx.guest.userdata");
				String userDataClassStored = accountManager.getUserData(account, "com.evtetec.wdpro.android.mdx.guest.userdataclass");
				
				if(!TextUtils.isEmpty(userDataString) && !TextUtils.isEmpty(userDataClassStored)){				
					this.userData = new Gson().fromJson(userDataString, Class.forName(userDataClassStored));
				}
					
			} catch(JsonSyntaxException jse){
				DLog.e(jse, "Error while parsing the user data stored by the Auth Manager.");
			} catch (ClassNotFoundException cnfe) {
				DLog.e(cnfe, "The user data class was not found in the classpath.");
		 } 	 

		}
		return (T) this.userData;
	}
	
	/**
	 * Determines if the current user is authenticated
	 * 
	 * @return a boolean indicating whether the current user is authenticated or not
	 */
	public boolean isUserAuthenticated() {
		// This only checks that a SWID is stored. It says nothing about whether a token is still
		// valid.
		return getUserSwid() != null;

	}

	final String refreshGuestToken(String refreshToken) throws IOException {
		final AuthenticationApiClient.PublicAuthenticationInterceptor publicAuthenticationInterceptor =
				authenticationApiClient.new PublicAuthenticationInterceptor(this);
		LoginResponse loginResponse = authenticationApiClient.client.post(authenticationApiClient
				.environment.getProfileServiceBaseUrl(), LoginResponse.class)
				.appendEncodedPath("v4/clients")
				.appendPath(authenticationApiClient.environment.getAuthzClientId())
				.appendEncodedPath("guests/refresh-auth").appendPath(refreshToken)
				.setJsonContentType().withResponseInterceptor(publicAuthenticationInterceptor)
				.withRequestInterceptor(publicAuthenticationInterceptor)
				.withResponseDecoder(new Decoder.GsonDecoder()).execute().payload;
		// The refresh response also replaces the stored refresh token.
		String authToken = loginResponse.getAccessToken();
		Account account = getAccount();
		storeAuthToken(account, "com.evtetec.wdpro.android.mdx.guest", authToken,
				loginResponse.getAccessTokenTTL());
		accountManager.setAuthToken(account, "com.evtetec.wdpro.android.mdx.guest.refresh",
				loginResponse.getRefreshToken());

		return authToken;
	}

	/**
	 * Get a new MDX public token
	 * 
	 * @return the MDX public token
	 * @throws IOException
	 * @throws JSONException
	 */
	final String getPublicToken() throws IOException, JSONException {
		JSONObject jsonResponse = authenticationApiClient.client.post(authenticationApiClient
				.environment.getAuthzServiceUrl(), JSONObject.class).appendPath("token")
				.withBody("grant_type=assertion&assertion_type=public&client_id=" + authenticationApiClient
						.environment.getAuthzClientId()).setUrlEncodedContentType()
				.withResponseDecoder(new Decoder.JSONObjectDecoder()).execute().payload;

		String authToken = jsonResponse.getString("access_token");
		// expires_in is in seconds. storeAuthToken turns it into an absolute time.
		String authExpiration = jsonResponse.getString("expires_in");
		storeAuthToken(getAccount(), "com.evtetec.wdpro.android.mdx.public", authToken, authExpiration);
		return authToken;
	}

	public final String refreshApiKeyToken(Map<String, List<String>> headers) {
		String authToken = null;
		// Only the first value of the "api-key" header is used, and it is stored with no expiry.
		// If the header is absent, null is returned and nothing is stored.
		if(headers.get("api-key") != null) {
			authToken = headers.get("api-key").get(0);
			storeAuthToken(getAccount(), "com.evtetec.wdpro.android.mdx.apikey", authToken, null);
		}
		return authToken;
	}

}
