package com.evtetec.wdpro.park.monitor;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evtetec.wdpro.dlog.DLog;

/**
 * Registered while the app is in the foreground for {@link BluetoothAdapter#ACTION_STATE_CHANGED};
 * keeps the last Bluetooth state reported.
 */
public final class BluetoothMonitor extends BroadcastReceiver {

    /**
     * One of the BluetoothAdapter.STATE_* values, {@link BluetoothAdapter#ERROR} until a change is
     * reported.
     */
    public int bluetoothState = BluetoothAdapter.ERROR;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
            bluetoothState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
            DLog.d("Bluetooth state changed to %d", bluetoothState);
        }
    }
}
