/*
 * Sends the two association requests to the service base URL from the host config, on the path
 * "photopass/<encoded swid>". A POST with a Gson-encoded body links IDs, and a GET reads the
 * linked ones. Both add guest authentication, a conversation id, a JSON content type and the
 * park's source-appl-id header. They return whatever execute gives without checking the status, so
 * exceptions reach the caller; PhotoPassAssociationManagerImpl turns both into events.
 */
package com.evtetec.wdpro.photopasslib.service;

import android.net.Uri;

import com.evtetec.wdpro.httpclient.Encoder;
import com.evtetec.wdpro.httpclient.HttpApiClient;
import com.evtetec.wdpro.httpclient.OAuthApiClient;
import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.photopasslib.data.json.AssociationResponse;
import com.evtetec.wdpro.photopasslib.host.PhotoPassHostContext;

import java.io.IOException;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Http Api client implementation for request to associate an ID with a Disney account
 */

public final class PhotoPassAssociationApiClientImpl implements PhotoPassAssociationApiClient {
    /**
     * Filled with the URL-encoded swid only; unlike the entitlement path, it has no park segment.
     */
    private static final String ID_REQUEST = "photopass/%s";
    /**
     * Filled with the current time in milliseconds under Locale.US, so 12345 gives
     * "conversation-id-12345".
     */
    private static final String CONVERSATION_ID_FORMAT = "conversation-id-%d";
    private static final String CONVERSATION_ID = "Conversation-Id";
    private final OAuthApiClient httpApiClient;
    private final PhotoPassHostContext hostContext;

    @Override
    public PhotoPassAssociationApiClient noCache() {
        return null;
    }

    @Override
    public PhotoPassAssociationApiClient preload() {
        return null;
    }

    @Inject
    public PhotoPassAssociationApiClientImpl(OAuthApiClient httpApiClient, PhotoPassHostContext hostContext) {
        this.httpApiClient = httpApiClient;
        this.hostContext = hostContext;
    }

    @Override
    public Response<AssociationResponse> associateIdSync(PhotoPassIdLinkRequest data) throws IOException {
        String requestUrl = hostContext.photoPassHostConfig.photoPassServiceUrl;
        HttpApiClient.RequestBuilder<AssociationResponse> requestBuilder = httpApiClient.post(requestUrl, AssociationResponse.class)
                .withGuestAuthentication();
        String conversationTokenId = String.format(Locale.US, CONVERSATION_ID_FORMAT,
                System.currentTimeMillis());
        // GsonEncoder serializes the body, so the IDs go out under the "photopass-id" key.
        requestBuilder.withHeader(CONVERSATION_ID, conversationTokenId).setJsonContentType()
                .withBody(data).withRequestEncoder(new Encoder.GsonEncoder())
                .appendEncodedPath(String.format(ID_REQUEST, Uri.encode(hostContext.authenticationManager.getUserSwid())))
                .withHeader("source-appl-id", hostContext.photoPassHostConfig.park.appId);
        // The status is not checked here; both non-200 responses and thrown exceptions are handled
        // by the caller.
        return requestBuilder.execute();
    }

    @Override
    public Response<AssociationResponse.Response> getAssociatedIdSync() throws IOException {
        String requestUrl = hostContext.photoPassHostConfig.photoPassServiceUrl;
        String conversationTokenId = String.format(Locale.US, CONVERSATION_ID_FORMAT,
                System.currentTimeMillis());
        HttpApiClient.RequestBuilder<AssociationResponse.Response> requestBuilder = httpApiClient
                .get(requestUrl, AssociationResponse.Response.class)
                .withGuestAuthentication();
        // The JSON content type and the encoder are set even though this GET sends no body.
        requestBuilder.withHeader(CONVERSATION_ID, conversationTokenId).
                withRequestEncoder(new Encoder.GsonEncoder()).setJsonContentType().
                appendEncodedPath(String.format(ID_REQUEST,
                        Uri.encode(hostContext.authenticationManager.getUserSwid())))
                .withHeader("source-appl-id", hostContext.photoPassHostConfig.park.appId);
        return requestBuilder.execute();
    }

}
