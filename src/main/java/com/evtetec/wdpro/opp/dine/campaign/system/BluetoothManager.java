package com.evtetec.wdpro.opp.dine.campaign.system;

/**
 * Tells whether the device can detect beacons over Bluetooth.
 */
public interface BluetoothManager {

    /**
     * @return {@code true} when the device has Bluetooth and it is switched on.
     */
    boolean isBluetoothAvailable();
}
