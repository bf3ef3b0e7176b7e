package com.evtetec.wdpro.httpclient;

import android.accounts.AuthenticatorException;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.authentication.AuthConfig;
import com.evtetec.wdpro.httpclient.authentication.AuthenticationManager;
import com.google.common.base.Preconditions;

import javax.inject.Inject;

/**
 * An {@link HttpApiClient} front whose requests can carry the tokens that the
 * {@link AuthenticationManager} keeps: the signed-in guest's token, the public token of the app,
 * or the API key.
 */
public class OAuthApiClient {

    /**
     * A request whose token was refused (401) is sent once more with a new token.
     */
    private static final int MAX_AUTH_RETRIES = 1;

    private static final String BEARER = "BEARER ";

    private final AuthenticationManager authenticationManager;
    private final HttpApiClient client;
    private final AuthConfig authConfig;

    public OAuthApiClient(AuthenticationManager authenticationManager, HttpApiClient client) {
        this(authenticationManager, client, null);
    }

    /**
     * @param authConfig tells which guest controller version the profile service runs; null
     *            counts as {@link AuthConfig.ProfileSecurityGuestController#VERSION_4}.
     */
    @Inject
    public OAuthApiClient(AuthenticationManager authenticationManager, HttpApiClient client, AuthConfig authConfig) {
        this.authenticationManager = Preconditions.checkNotNull(authenticationManager);
        this.client = Preconditions.checkNotNull(client);
        this.authConfig = authConfig;
    }

    public <T> OAuthRequestBuilder<T> get(String baseUrl, Class<T> responsePayloadClass) {
        return new OAuthRequestBuilder<T>(Request.Method.GET, baseUrl, responsePayloadClass);
    }

    public <T> OAuthRequestBuilder<T> post(String baseUrl, Class<T> responsePayloadClass) {
        return new OAuthRequestBuilder<T>(Request.Method.POST, baseUrl, responsePayloadClass);
    }

    public <T> OAuthRequestBuilder<T> put(String baseUrl, Class<T> responsePayloadClass) {
        return new OAuthRequestBuilder<T>(Request.Method.PUT, baseUrl, responsePayloadClass);
    }

    public <T> OAuthRequestBuilder<T> delete(String baseUrl, Class<T> responsePayloadClass) {
        return new OAuthRequestBuilder<T>(Request.Method.DELETE, baseUrl, responsePayloadClass);
    }

    /**
     * A {@link HttpApiClient.RequestBuilder} that can add the authentication of the request.
     *
     * @param <T> the type of the response payload.
     */
    public final class OAuthRequestBuilder<T> extends HttpApiClient.RequestBuilder<T> {

        OAuthRequestBuilder(Request.Method method, String baseUrl, Class<T> responsePayloadClass) {
            super(client, method, baseUrl, responsePayloadClass);
        }

        /**
         * Sends the token of the signed-in guest. When there is none the user is asked to sign
         * in, and the request waits for it.
         */
        public HttpApiClient.RequestBuilder<T> withGuestAuthentication() {
            return withTokenInterceptor(new TokenInterceptor(authenticationManager,
                    Constants.GUEST_AUTH_TOKEN_TYPE, true));
        }

        /**
         * Sends the public token of the app, which needs no signed-in guest.
         */
        public HttpApiClient.RequestBuilder<T> withPublicAuthentication() {
            return withTokenInterceptor(new TokenInterceptor(authenticationManager,
                    Constants.PUBLIC_AUTH_TOKEN_TYPE, false));
        }

        /**
         * Sends the API key that version 5 of the guest controller asks for. With version 4 it
         * adds nothing.
         */
        public OAuthRequestBuilder<T> withApiKey() {
            if (authConfig != null && authConfig.getGuestControllerVersion()
                    == AuthConfig.ProfileSecurityGuestController.VERSION_5) {
                ApiKeyInterceptor apiKeyInterceptor = new ApiKeyInterceptor(authenticationManager);
                withRequestInterceptor(apiKeyInterceptor);
                withResponseInterceptor(apiKeyInterceptor);
            }
            return this;
        }

        private HttpApiClient.RequestBuilder<T> withTokenInterceptor(TokenInterceptor interceptor) {
            withRequestInterceptor(interceptor);
            withResponseInterceptor(interceptor);
            return this;
        }
    }

    /**
     * Puts the stored token of one type into the Authorization header. A 401 invalidates that
     * token and sends the request once more, with the token the {@link AuthenticationManager} then
     * gets anew (by refreshing it, or by a new sign in).
     */
    private static final class TokenInterceptor implements Interceptor {

        private final AuthenticationManager authenticationManager;
        private final String tokenType;
        private final boolean forGuest;
        private Request<?> request;

        TokenInterceptor(AuthenticationManager authenticationManager, String tokenType, boolean forGuest) {
            this.authenticationManager = authenticationManager;
            this.tokenType = tokenType;
            this.forGuest = forGuest;
        }

        @Override
        public void intercept(Request<?> request) throws InterceptException {
            this.request = request;
            try {
                String swid = forGuest ? authenticationManager.getUserSwid() : null;
                String token = authenticationManager.getAuthToken(tokenType, swid, false);
                request.putHeader(Headers.AUTHORIZATION, BEARER + token);
            } catch (AuthenticatorException e) {
                DLog.e(e, "Unable to get the %s token", tokenType);
                throw new InterceptException(e);
            }
        }

        @Override
        public boolean interceptResponse(int statusCode) {
            return statusCode == 401;
        }

        @Override
        public void intercept(Response<?> response) {
            authenticationManager.invalidateAuthToken(tokenType);
        }

        @Override
        public boolean shouldRetryRequest() {
            return request.retryCount < MAX_AUTH_RETRIES;
        }
    }
}
