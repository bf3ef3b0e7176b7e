package com.evtetec.messaging.mobile.android.lib.model.guest;

import com.evtetec.messaging.mobile.android.lib.config.DeviceIdProvider;
import com.evtetec.messaging.mobile.android.lib.config.SettingsProvider;

public class AddressFactory {
    public DeviceIdProvider deviceIdProvider;
    public SettingsProvider settingsProvider;

    public AddressFactory(DeviceIdProvider deviceIdProvider, SettingsProvider settingsProvider) {
        this.deviceIdProvider = deviceIdProvider;
        this.settingsProvider = settingsProvider;
    }

    /**
     * Create an address based on the channel & attributes
     *
     * @param channel
     * @param attributes
     * @return an Address with the {@param channel} and {@param attributes}
     */
    public static Address createAddress(Channel channel, AddressAttributes attributes) {
        Address address = new Address();
        address.channel = channel;
        address.attributes = attributes;
        address.enabled = true;
        return address;
    }
}
