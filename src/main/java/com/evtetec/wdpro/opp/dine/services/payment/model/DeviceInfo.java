package com.evtetec.wdpro.opp.dine.services.payment.model;

public final class DeviceInfo {

    public static final class Builder {

        public String deviceId;
        public String ipAddress;
        public String deviceMake;
        public String osVersion;
    }

    public final String deviceId;
    public final String ipAddress;
    public final String deviceMake;
    public final String osVersion;

    // The trailing byte only distinguishes this accessible overload from the private constructor.
    public DeviceInfo(String deviceId,
                      String ipAddress,
                      String deviceMake,
                      String osVersion,
                      byte ignored) {
        // The argument order must match the private constructor. All four are Strings, so a swap
        // compiles without error.
        this(deviceId, ipAddress, deviceMake, osVersion);
    }

    private DeviceInfo(String deviceId,
                       String ipAddress,
                       String deviceMake,
                       String osVersion) {
        // Values are stored without checks; nulls are kept.
        this.deviceId = deviceId;
        this.ipAddress = ipAddress;
        this.deviceMake = deviceMake;
        this.osVersion = osVersion;
    }
}
