/*
 * Calls the association client and turns each outcome into an event, so UI callers never handle
 * exceptions from it. Each method starts with status -1 and takes the response status. It returns
 * a full event on 200, and otherwise falls through to an event with absent optionals and any
 * caught exception.
 */
package com.evtetec.wdpro.photopasslib.service;

import com.evtetec.wdpro.httpclient.Response;
import com.evtetec.wdpro.httpclient.UnSuccessStatusException;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.photopasslib.data.json.AssociationResponse;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.net.HttpURLConnection;

import javax.inject.Inject;

/**
 * {@link com.evtetec.wdpro.photopasslib.service.PhotoPassAssociationManager} implementation.
 */

public final class PhotoPassAssociationManagerImpl implements PhotoPassAssociationManager {
    /**
     * Status reported when neither a response nor an UnSuccessStatusException supplied one.
     */
    private final static int EXCEPTION_RESPONSE = -1;

    private PhotoPassAssociationApiClient associationApiClient;

    @Inject PhotoPassAssociationManagerImpl(PhotoPassAssociationApiClient associationApiClient) {
        this.associationApiClient = associationApiClient;
    }

    @UIEvent
    @Override
    public GetAssociatedIdResponseEvent getAssociatedId() {
        Exception exception = null;
        int responseStatusCode = EXCEPTION_RESPONSE;
        // Every exception is caught here. An UnSuccessStatusException is unpacked, so its
        // server status is reported in this event.
        try {
            Response<AssociationResponse.Response> response = associationApiClient.getAssociatedIdSync();
            responseStatusCode = response.statusCode;
            // A non-200 response that did not throw falls through with its status and a null
            // exception.
            if (responseStatusCode == HttpURLConnection.HTTP_OK) {
                return new GetAssociatedIdResponseEvent(responseStatusCode,
                        Optional.of(response.payload), null);
            }
        } catch (UnSuccessStatusException usse) {
            responseStatusCode = usse.statusCode;
            exception = usse;
        } catch (Exception e) {
            exception = e;
        }
        return new GetAssociatedIdResponseEvent(responseStatusCode, Optional.<AssociationResponse.Response>absent(), exception);
    }

    @UIEvent
    @Override
    public PhotoPassAssociationEvent associateId(PhotoPassAssociationApiClient.PhotoPassIdLinkRequest data) {
        // These checks run before any network call: null data or a null array throws
        // NullPointerException, and an empty array throws IllegalArgumentException; neither is
        // caught here.
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(data.photopassids);
        Preconditions.checkArgument(data.photopassids.length > 0);
        int responseStatusCode = EXCEPTION_RESPONSE;
        Exception exception = null;
        try {
            Response<AssociationResponse> response = associationApiClient.associateIdSync(data);
            responseStatusCode = response.statusCode;
            if (responseStatusCode == HttpURLConnection.HTTP_OK) {
                // The code type is fixed and set only on success.
                Optional<String> codeType = Optional.of("PhotoPassID");
                return new PhotoPassAssociationEvent(responseStatusCode, codeType, Optional.of(response.payload), null);
            }
        } catch (UnSuccessStatusException usse) {
            // As in getAssociatedId, the server status is taken from the exception here.
            responseStatusCode = usse.statusCode;
            exception = usse;
        } catch (Exception e) {
            // Any other failure keeps the status at -1.
            exception = e;
        }
        // Covers a non-200 response and both catches.
        return new PhotoPassAssociationEvent(responseStatusCode, Optional.<String>absent(), Optional.<AssociationResponse>absent(), exception);
    }
}
