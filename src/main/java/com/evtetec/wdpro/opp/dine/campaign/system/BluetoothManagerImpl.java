/*
 * Reports Bluetooth as available only when the device has a default adapter and that adapter is
 * currently switched on.
 */
package com.evtetec.wdpro.opp.dine.campaign.system;

import android.bluetooth.BluetoothAdapter;

public final class BluetoothManagerImpl implements BluetoothManager {

    @Override
    public boolean isBluetoothAvailable() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }
}
