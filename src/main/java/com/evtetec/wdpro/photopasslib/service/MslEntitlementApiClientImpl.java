/*
 * Fetches the guest's entitlements in one GET request and returns the outcome as an
 * MslEntitlementEvent instead of throwing. The request goes to the service base URL from the host
 * config, with the park value and the URL-encoded swid added as path segments. It also carries a
 * conversation id, a JSON content type, the park's source-appl-id and the X-Entitlements header. A
 * 200 response yields the payload; any other status, an UnSuccessStatusException or any other
 * exception yields an absent payload.
 */
package com.evtetec.wdpro.photopasslib.service;

import android.net.Uri;

import com.evtetec.wdpro.dlog.DLog;
import com.evtetec.wdpro.httpclient.Encoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.photopasslib.data.json.MslEntitlementResponse;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;
import com.google.common.base.Optional;

import java.net.HttpURLConnection;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Http Api client implementation returning MSL entitlement request
 */
public final class MslEntitlementApiClientImpl implements MslEntitlementApiClient {

    /**
     * Filled with the park value and then the encoded swid, giving "entitlement/<park
     * value>/<encoded swid>".
     */
    private static final String MSL_ENT_REQUEST = "entitlement/%s/%s";
    /**
     * Filled with the current time in milliseconds under Locale.US so the digits stay ASCII; a
     * time of 12345 gives "conversation-id-12345".
     */
    private static final String CONVERSATION_ID_FORMAT = "conversation-id-%d";
    private static final String CONVERSATION_ID = "Conversation-Id";
    /**
     * Header name that is sent with the value "true".
     */
    private static final String MSL_INCLUDE_ALL_ENTITLEMENTS = "X-Entitlements";
    private final OAuthApiClient httpApiClient;
    private final PhotoPassHostContext hostContext;

    /**
     * Status reported when no response or status-bearing exception was obtained.
     */
    private final static int EXCEPTION_RESPONSE = -1;

    @Inject
    public MslEntitlementApiClientImpl(OAuthApiClient httpApiClient, PhotoPassHostContext hostContext) {
        this.httpApiClient = httpApiClient;
        this.hostContext = hostContext;
    }

    @Override
    public MslEntitlementEvent fetchEntitlements() {
        Exception exception = null;
        // Stays -1 unless a response or an UnSuccessStatusException supplies a status.
        int responseStatusCode = EXCEPTION_RESPONSE;

        try {
            String requestUrl = hostContext.photoPassHostConfig.photoPassServiceUrl;
            HttpApiClient.RequestBuilder<MslEntitlementResponse> requestBuilder = httpApiClient.get(
                    requestUrl, MslEntitlementResponse.class)
                    .withGuestAuthentication();

            String conversationToken = String.format(Locale.US, CONVERSATION_ID_FORMAT,
                    System.currentTimeMillis());

            PhotoPassHostContext.Park park = hostContext.photoPassHostConfig.park;

            requestBuilder.withHeader(CONVERSATION_ID, conversationToken)
                .setJsonContentType()
                .withRequestEncoder(new Encoder.GsonEncoder())
                .appendEncodedPath(String.format(MSL_ENT_REQUEST, hostContext.photoPassHostConfig.park.value,
                        Uri.encode(hostContext.authenticationManager.getUserSwid())))
                .withHeader("source-appl-id", park.appId)
                .withHeader(MSL_INCLUDE_ALL_ENTITLEMENTS, "true");

            // Logs the builder's toString output before the call is made.
            DLog.d("Making network call to: %s", requestBuilder.toString());

            Response<MslEntitlementResponse> response = requestBuilder.execute();
            // The status is recorded before the check, so a non-200 response that did not throw is
            // still reported with its code and a null exception.
            responseStatusCode = response.statusCode;
            if (response.statusCode == HttpURLConnection.HTTP_OK) {
                return new MslEntitlementEvent(responseStatusCode, Optional.of(response.payload), null);
            }

        } catch (UnSuccessStatusException usse) {
            // The server status carried by the exception replaces the -1 default.
            exception = usse;
            responseStatusCode = usse.statusCode;
        } catch (Exception e) {
            // Any other failure, including one while building the request, keeps the status at -1.
            exception = e;
        }

        // Reached for a non-200 response and after either catch, always with an absent payload.
        return new MslEntitlementEvent(responseStatusCode, Optional.<MslEntitlementResponse>absent(), exception);
    }
}
