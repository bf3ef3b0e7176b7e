/*
 * Keeps a client-credentials token in the shared CurrentTokenHolder and refetches it only when it
 * is missing or expired. A refetch takes the client id and secret from the registered
 * UmClientSecretProvider. It resolves the AuthZ endpoint with the same override-then-environment
 * rule as the Frontier endpoint. It makes one blocking form POST and stores the returned token
 * with its computed expiry. Each Frontier request reaches this through
 * AuthorizationRequestInterceptor.
 */
package com.evtetec.messaging.mobile.android.lib.webService.authz;

import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;
import com.evtetec.messaging.mobile.android.lib.hook.UmClientSecretProvider;
import com.evtetec.messaging.mobile.android.lib.hook.UmClientSecretProviderHolder;
import com.evtetec.messaging.mobile.android.lib.model.Token;
import com.evtetec.messaging.mobile.android.lib.util.UmLog;
import com.evtetec.messaging.mobile.android.lib.webService.TokenProvider;

import java.util.Date;

import retrofit.RestAdapter;

/**
 * This class provides old tokens from memory, or retrieves new tokens from AuthZ service when required.
 *
 */
public class AuthZTokenProvider implements TokenProvider {
    private AuthZWebServiceFactory authZWebServiceFactory;
    private CurrentTokenHolder currentTokenHolder;

    public AuthZTokenProvider(AuthZWebServiceFactory authZWebServiceFactory, CurrentTokenHolder currentTokenHolder) {
        this.authZWebServiceFactory = authZWebServiceFactory;
        this.currentTokenHolder = currentTokenHolder;
    }

    /**
     * This method returns the old token from memory if not expired, or retrieves a new token from AuthZ service.
     *
     * @return a Token instance
     */
    @Override
    public final Token getToken() {
        CurrentTokenHolder holder = this.currentTokenHolder;
        // An expiry equal to the current instant counts as expired, because after() is strict.
        if (holder.currentToken == null || holder.expirationDate == null
                || !holder.expirationDate.after(new Date())) {

            UmClientSecretProvider clientSecretProvider = UmClientSecretProviderHolder.getProvider();
            String clientId     = clientSecretProvider.getClientId();
            String clientSecret = clientSecretProvider.getClientSecret();

            // The settings provider is reached through the web service factory's adapter factory.
            SettingsProvider settingsProvider = authZWebServiceFactory.authZRestAdapterFactory.settingsProvider;
            String endPoint     = SettingsProvider.authzEndpoint != null ? SettingsProvider.authzEndpoint
                    : SettingsProvider.AUTHZ_ENDPOINTS.get(settingsProvider.getEnvironment());

            // This adapter has no authorization interceptor, since this call produces the token.
            // If the request fails, Retrofit throws and the holder keeps its old values.
            Token tempToken =
                    new RestAdapter.Builder()
                            .setLogLevel(UmLog.getRetrofitLogLevel())
                            .setEndpoint(endPoint)
                            .build()
                            .create(AuthZWebService.class)
                            .getNewToken("client_credentials", "RETURN_ALL_CLIENT_SCOPES", clientId, clientSecret);

            // The token and its expiry are written together, only after a successful fetch; the
            // expiry is derived from the token's expires_in.
            this.currentTokenHolder.currentToken = tempToken;
            this.currentTokenHolder.expirationDate = CurrentTokenHolder.createExpirationDate(tempToken.expires_in);
        }
        return this.currentTokenHolder.currentToken;
    }
}
