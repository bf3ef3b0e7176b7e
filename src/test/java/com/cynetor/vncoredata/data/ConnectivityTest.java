package com.cynetor.vncoredata.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;

/**
 * The start of the core data checks the device's networks: a network that goes away while they
 * are read leaves the others counted, and networks gone since the last check no longer count.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConnectivityTest {

    @Test
    public void aNetworkGoneWhileTheNetworksAreReadLeavesTheDeviceOnline() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Listed by the device, but its info is gone by the time it is asked for.
        shadowOf(manager).addNetwork(ShadowNetwork.newInstance(7), null);

        Connectivity connectivity = Connectivity.initInstance(app);
        connectivity.verify();

        assertTrue(connectivity.isOnline());
    }

    @Test
    public void aCheckWhileOfflineLeavesTheDeviceOffline() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Its own instance, so the one that the start leaves stays as it is.
        Connectivity connectivity = new Connectivity(app);
        connectivity.verify();
        assertTrue(connectivity.isOnline());

        // The device goes offline and lists no network any more.
        shadowOf(manager).clearAllNetworks();
        connectivity.verify();

        assertFalse(connectivity.isOnline());
        assertEquals(DataActivity.Status.Failed, connectivity.getStatus());
    }
}
