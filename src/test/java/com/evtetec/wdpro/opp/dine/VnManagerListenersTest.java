/*
 * A started manager gets two listeners, then the SDK's manager notifies its listeners of an order
 * list status change on the test thread. While handling it, each listener starts another thread
 * that adds a new listener and waits for that thread to end, so the test finishes only if adding
 * can complete on another thread while delivery is under way. Both original listeners must get the
 * status exactly once.
 */
package com.evtetec.wdpro.opp.dine;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.cynetor.vnfmdata.facade.FMDataManager;
import com.evtetec.wdpro.opp.dine.common.MobileOrderEnvironment;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.service.manager.VnManagerImpl;
import com.evtetec.wdpro.opp.dine.service.manager.VnManagerTestAccess;
import com.evtetec.wdpro.opp.dine.service.manager.VnWebSocketListener;
import com.evtetec.wdpro.opp.dine.services.order.VnApiClient;
import com.evtetec.wdpro.opp.dine.services.order.model.OppOrder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The order events of the SDK reach every screen that listens, also while another screen starts
 * listening on its own thread.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VnManagerListenersTest {

    private OppTestBackend backend;
    private VnManagerImpl vnManager;

    @Before
    public void setUp() throws Exception {
        backend = new OppTestBackend();
        backend.startSdk();
        vnManager = VnManagerTestAccess.started(new VnManagerImpl(new MobileOrderEnvironment() {
            @Override
            public String getMobileOrderCyneTorEnvName() {
                return "test";
            }
        }, new VnApiClient(), Recorder.of(OppConfiguration.class, new Recorder()), null, RuntimeEnvironment.getApplication()));
    }

    @After
    public void tearDown() throws Exception {
        // The backend only unbinds managers it built itself, so this one is unbound here before
        // the backend stops.
        VnManagerTestAccess.unbind(vnManager);
        backend.stop();
    }

    /** Records the status, and meanwhile a screen on another thread starts listening. */
    private final class Screen implements VnWebSocketListener {
        /**
         * Synchronized because listeners may be called on threads other than the test's.
         */
        final List<Integer> statuses = Collections.synchronizedList(new ArrayList<Integer>());

        @Override
        public void onOrderAdded(OppOrder oppOrder) {
        }

        @Override
        public void onOrderUpdated(OppOrder oppOrder) {
        }

        @Override
        public void onOrdersListStatusChanged(int connectCode) {
            statuses.add(connectCode);
            // The add runs on a new thread and is joined, so delivery stays blocked in this method
            // until the add has finished.
            Thread other = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The new listener is never read; it only exercises adding during delivery.
                    vnManager.addListener(new Screen());
                }
            });
            other.start();
            try {
                other.join();
            } catch (InterruptedException e) {
                // An interrupted join fails the test instead of passing unnoticed.
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void everyListenerGetsTheStatusWhileAnotherStartsListening() {
        Screen first = new Screen();
        Screen second = new Screen();
        vnManager.addListener(first);
        vnManager.addListener(second);

        // The status 3 is passed by method name to every registered listener.
        FMDataManager.getInstance().notifyListeners("onOrdersListStatusChanged", 3);

        // List equality by content means exactly one delivery of 3 to each listener, with no
        // repeats.
        assertEquals(Collections.singletonList(3), first.statuses);
        assertEquals(Collections.singletonList(3), second.statuses);
    }
}
