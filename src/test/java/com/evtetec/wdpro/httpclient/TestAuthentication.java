/*
 * Builds an AuthenticationManager whose profile and authz services sit under a given base URL,
 * with a listener that does nothing. The given string is written straight into the account store
 * as the public token, so OAuth requests can carry it without a token request. The bulk and
 * itinerary cache tests use it.
 */
package com.evtetec.wdpro.httpclient;

import android.accounts.Account;

import com.evtetec.wdpro.httpclient.authentication.AuthEnvironment;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationApiClient;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.evtetec.wdpro.httpclient.authentication.AuthenticatorListener;

import org.robolectric.RuntimeEnvironment;

/**
 * An {@link AuthenticationManager} for tests whose requests carry a public token set by the test.
 */
public final class TestAuthentication {

    /**
     * Static helper only; no instances.
     */
    private TestAuthentication() {
    }

    /**
     * @param baseUrl the base of the profile ("/profile") and authorization ("/authz") services.
     * @param publicToken stored as the public token of the account.
     */
    public static AuthenticationManager newManager(HttpApiClient httpApiClient, final String baseUrl,
            String publicToken) {
        // Profile and authz URLs hang off baseUrl, with a fixed client id.
        AuthEnvironment environment = new AuthEnvironment() {
            @Override
            public String getProfileServiceBaseUrl() {
                return baseUrl + "/profile";
            }

            @Override
            public String getAuthzServiceUrl() {
                return baseUrl + "/authz";
            }

            @Override
            public String getAuthzClientId() {
                return "TEST-CLIENT";
            }
        };
        // Sign-in prompts, logout and account creation do nothing here; the two nulls are passed
        // as given.
        AuthenticationManager manager = new AuthenticationManager(RuntimeEnvironment.getApplication(),
                new AuthenticationApiClient(httpApiClient, environment, null), new AuthenticatorListener() {
                    @Override
                    public void showSignIn() {
                    }

                    @Override
                    public void onLogout() {
                    }

                    @Override
                    public void onCreateAccount(Account account) {
                    }
                }, null);
        // Writing the token into the account store means the authz service under baseUrl never has
        // to answer for it; this runs after construction because the account comes from the
        // manager.
        manager.accountManager.setAuthToken(manager.getAccount(), Constants.PUBLIC_AUTH_TOKEN_TYPE, publicToken);
        return manager;
    }
}
