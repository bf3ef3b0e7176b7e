/*
 * Immutable set of five strings describing the session and device for an order placement. It is
 * built through a fluent Builder whose setters each store one value and return the same builder.
 * This allows chains such as new Builder().deviceId(d).osVersion(v).build(). The fields are
 * package-private, so code in the review package reads them directly.
 */
package com.evtetec.wdpro.opp.dine.review;

public final class PlaceOrderArguments {

    public static final class Builder {

        String tmxSessionId;

        String deviceId;

        String ipAddress;

        String osVersion;

        String deviceMake;

        public Builder tmxSessionId(String tmxSessionId) {
            this.tmxSessionId = tmxSessionId;
            return this;
        }

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder ipAddress(String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        public Builder osVersion(String osVersion) {
            this.osVersion = osVersion;
            return this;
        }

        public Builder deviceMake(String deviceMake) {
            this.deviceMake = deviceMake;
            return this;
        }

        /**
         * Any field never set stays null. The built object captures the current references, so
         * later setter calls on the same builder do not change objects already built.
         */
        public PlaceOrderArguments build() {
            return new PlaceOrderArguments(tmxSessionId, deviceId, ipAddress, osVersion, deviceMake);
        }
    }

    final String tmxSessionId;

    final String deviceId;

    final String ipAddress;

    final String osVersion;

    final String deviceMake;

    private PlaceOrderArguments(String tmxSessionId, String deviceId, String ipAddress, String osVersion,
                                String deviceMake) {
        this.tmxSessionId = tmxSessionId;
        this.deviceId = deviceId;
        this.ipAddress = ipAddress;
        this.osVersion = osVersion;
        this.deviceMake = deviceMake;
    }
}
