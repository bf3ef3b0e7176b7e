/*
 * Holds the session id, email address and IP address that FraudDescriptor puts in the
 * identification_info group. The constructor takes them in that order, and the package-private
 * final fields can't change afterwards.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

public final class FraudIdentificationInfo {

        private static final String CUSTOMER_TYPE = "customer_type";
        private static final String CUSTOMER_TYPE_GUEST = "Guest";
        private static final String TMX_SESSION_ID = "tmx_session_id";
        private static final String EMAIL_ADDRESS = "email_address";
        private static final String IP_ADDRESS = "ip_address";

        final String tmxSessionId;
        final String emailAddress;
        final String ipAddress;

        public FraudIdentificationInfo(final String sessionId, final String email, final String ip) {
                this.tmxSessionId = sessionId;
                this.emailAddress = email;
                this.ipAddress = ip;
        }
}
