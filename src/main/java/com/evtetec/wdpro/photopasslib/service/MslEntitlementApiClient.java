/*
 * Declares the entitlement fetch, whose result arrives as an event holding the response code, an
 * optional parsed body and any exception.
 */
package com.evtetec.wdpro.photopasslib.service;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.photopasslib.data.json.MslEntitlementResponse;
import com.google.common.base.Optional;

public interface MslEntitlementApiClient {

    @UIEvent
    MslEntitlementEvent fetchEntitlements();

    final class MslEntitlementEvent {

        public final int responseCode;
        /**
         * Absent when there is no parsed body; Guava Optional avoids a null here.
         */
        public final Optional<MslEntitlementResponse> response;

        private final Exception exception;

        public MslEntitlementEvent(int responseCode, Optional<MslEntitlementResponse> response,
                                   Exception exception) {
            this.responseCode = responseCode;
            this.response = response;
            this.exception = exception;
        }
    }

}
