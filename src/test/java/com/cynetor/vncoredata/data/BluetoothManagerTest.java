/*
 * Runs a BluetoothManager against Robolectric's shadowed Bluetooth stack: an enabled adapter, one
 * bonded device, and an RFCOMM socket whose input is fed through a pipe. The manager's callbacks
 * push "connect" and "disconnect" into a queue. The test waits for the connection, writes one byte
 * as the peer from a thread that then ends, and expects a disconnect.
 */
package com.cynetor.vncoredata.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.PipedOutputStream;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * {@link BluetoothManager} connects as a client to the bonded device and reads its frames; a link
 * that is lost while it reads is reported as a disconnect.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothManagerTest {

    @Test
    public void aLinkLostWhileReadingIsReportedAsADisconnect() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:55");
        // The device is bonded so that the manager, which connects to the bonded device, finds
        // this one.
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        BluetoothSocket socket = device.createRfcommSocketToServiceRecord(UUID.randomUUID());
        // Bytes written to this pipe are what the manager reads from the socket.
        final PipedOutputStream peer = shadowOf(socket).getInputStreamFeeder();

        // A blocking queue lets the test thread wait, with a timeout, for callbacks that may
        // arrive on another thread.
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();
        BluetoothManager manager = new BluetoothManager(null) {
            @Override public void onConnect() { events.add("connect"); }
            @Override public void onDisconnect(int code, String reason) { events.add("disconnect"); }
        };
        manager.start();
        assertEquals("connect", events.poll(10, TimeUnit.SECONDS));

        // The peer sends the first byte of a frame and is gone.
        Thread gone = new Thread() {
            @Override public void run() {
                try {
                    peer.write(0x81);
                    peer.flush();
                } catch (Exception e) {
                }
            }
        };
        gone.start();
        // Joining makes sure the writer thread has ended. A java.io pipe whose writer thread is no
        // longer alive gives its reader an IOException once the buffered byte is read, and that is
        // the lost link.
        gone.join();

        // poll returns null after ten seconds, so a missing callback fails this assert instead of
        // hanging the test.
        assertEquals("disconnect", events.poll(10, TimeUnit.SECONDS));
        // Stops the manager once both events have arrived.
        manager.exit();
    }
}
