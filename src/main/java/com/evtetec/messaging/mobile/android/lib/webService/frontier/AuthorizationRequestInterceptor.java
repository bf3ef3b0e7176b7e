package com.evtetec.messaging.mobile.android.lib.webService.frontier;

import com.evtetec.messaging.mobile.android.lib.model.Token;
import com.evtetec.messaging.mobile.android.lib.webService.session.TokenProviders;

import retrofit.RequestInterceptor;

/**
 * This Retrofit component adds authorization and content type headers to REST service requests,
 * using a token as the Authorization HTTP header.
 *
 */
public class AuthorizationRequestInterceptor implements RequestInterceptor {

    final FrontierRequestInterceptorFactory frontierRequestInterceptorFactory;

    public AuthorizationRequestInterceptor(FrontierRequestInterceptorFactory frontierRequestInterceptorFactory) {
        this.frontierRequestInterceptorFactory = frontierRequestInterceptorFactory;
    }

    @Override
    public void intercept(RequestFacade request) {
        String contentType = "application/json";

        Token token = TokenProviders.getTokenProvider().getToken();
        // token_type and access_token joined by a space, e.g. "Bearer abc123".
        String authString = token.token_type + " " + token.access_token;

        // add two standard HTTP headers to service requests
        request.addHeader("Content-Type", contentType);
        request.addHeader("Authorization", authString);
    }

}
