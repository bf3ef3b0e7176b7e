/*
 * Describes one guest delivery target: its address, memberships, enabled flag and a transient
 * current-device marker.
 */
package com.evtetec.messaging.mobile.android.lib.model.guest;

import java.util.List;

public class DeliveryProfile {
    public String id;
    public Address address;
    transient boolean current;
    public boolean enabled;

    public List<Subscription> memberships;

    /**
     * Throws NullPointerException when address or its attributes is null.
     */
    public final String getDeviceId() {
        return address.attributes.deviceId;
    }
}
