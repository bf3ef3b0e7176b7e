/*
 * Immutable description of the client device: id, IP address, make and OS version. Builder setters
 * each return the builder so calls can be chained. build() hands the four values to the public
 * constructor, which forwards them to the private one that sets the final fields. Nothing is
 * checked, so any field left unset is null.
 */
package com.evtetec.wdpro.opp.dine.services.payment.model;

public final class DeviceInfo {

    public static final class Builder {

        public String deviceId;
        public String ipAddress;
        public String deviceMake;
        public String osVersion;

        public final DeviceInfo build() {
            // Arguments go in constructor order: deviceId, ipAddress, deviceMake, osVersion. All
            // four are strings, so swapping two still compiles.
            return new DeviceInfo(deviceId, ipAddress, deviceMake, osVersion, (byte) 0);
        }

        public final Builder setDeviceId(final String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public final Builder setDeviceMake(final String deviceMake) {
            this.deviceMake = deviceMake;
            return this;
        }

        public final Builder setIpAddress(final String ipAddress) {
            this.ipAddress = ipAddress;
            return this;
        }

        public final Builder setOsVersion(final String osVersion) {
            this.osVersion = osVersion;
            return this;
        }
    }

    /**
     * Public final fields, also exposed through getters, so a built DeviceInfo can't change.
     */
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
        this(deviceId, ipAddress, deviceMake, osVersion);
    }

    private DeviceInfo(String deviceId,
                       String ipAddress,
                       String deviceMake,
                       String osVersion) {
        this.deviceId = deviceId;
        this.ipAddress = ipAddress;
        this.deviceMake = deviceMake;
        this.osVersion = osVersion;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    public final String getDeviceMake() {
        return deviceMake;
    }

    public final String getIpAddress() {
        return ipAddress;
    }

    public final String getOsVersion() {
        return osVersion;
    }
}
