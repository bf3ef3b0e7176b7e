package com.evtetec.wdpro.opp.dine.review;

public final class PlaceOrderArguments {

    /**
     * These fields are package-private, so only classes in this package can set them.
     */
    public static final class Builder {

        String tmxSessionId;

        String deviceId;

        String ipAddress;

        String osVersion;

        String deviceMake;
    }

    final String tmxSessionId;

    final String deviceId;

    final String ipAddress;

    final String osVersion;

    final String deviceMake;

    /**
     * The fields are final and set only here, so an instance never changes after it is built.
     */
    private PlaceOrderArguments(String tmxSessionId, String deviceId, String ipAddress, String osVersion,
                                String deviceMake) {
        this.tmxSessionId = tmxSessionId;
        this.deviceId = deviceId;
        this.ipAddress = ipAddress;
        this.osVersion = osVersion;
        this.deviceMake = deviceMake;
    }
}
