/*
 * Declares the UI-facing association calls and the events they return. An event carries the HTTP
 * status, an optional payload and any exception in place of a thrown error. Both event types count
 * as successful only when the status is 200 and a payload is present.
 */
package com.evtetec.wdpro.photopasslib.service;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.photopasslib.data.json.AssociationResponse;
import com.google.common.base.Optional;

import java.net.HttpURLConnection;

public interface PhotoPassAssociationManager {

    @UIEvent
    GetAssociatedIdResponseEvent getAssociatedId();

    @UIEvent
    PhotoPassAssociationEvent associateId(PhotoPassAssociationApiClient.PhotoPassIdLinkRequest data);

    class PhotoPassAssociationBaseEvent {
        /**
         * The HTTP status, or -1 from the implementation when no status was obtained.
         */
        protected final int responseCode;
        /**
         * Null on success and on a non-200 response that did not throw.
         */
        protected final Exception exception;

        public PhotoPassAssociationBaseEvent(int responseCode, Exception exception) {
            this.exception = exception;
            this.responseCode = responseCode;
        }

        public final int getResponseCode() {
            return responseCode;
        }
    }

    final class PhotoPassAssociationEvent extends PhotoPassAssociationBaseEvent {

        public final Optional<AssociationResponse> response;
        /**
         * Set to "PhotoPassID" by the implementation on success, and absent otherwise.
         */
        public final Optional<String> codeType;

        public PhotoPassAssociationEvent(int responseCode, Optional<String> codeType, Optional<AssociationResponse> response,
                                         Exception exception) {
            super(responseCode, exception);
            this.response = response;
            this.codeType = codeType;
        }

        public final boolean isSuccess() {
            // Both conditions must hold, so 200 with an absent payload is false, and so is 404.
            return responseCode == HttpURLConnection.HTTP_OK && response.isPresent();
        }

    }

    final class GetAssociatedIdResponseEvent extends PhotoPassAssociationBaseEvent {

        public final Optional<AssociationResponse.Response> response;

        public GetAssociatedIdResponseEvent(int responseCode, Optional<AssociationResponse.Response> response,
                                            Exception exception) {
            super(responseCode, exception);
            this.response = response;
        }

        public final boolean isSuccess() {
            // Same rule as for linking: status 200 and a payload present.
            return responseCode == HttpURLConnection.HTTP_OK && response.isPresent();
        }
    }
}
