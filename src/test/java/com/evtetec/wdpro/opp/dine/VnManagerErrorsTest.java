/*
 * Each test builds a manager directly, without the proxy and without starting it, over a fresh
 * backend whose SDK has started and whose stand menu is answered. The first test calls the manager
 * before it is started and expects a failed event carrying an IllegalStateException while the
 * server records no request. The second starts the manager, fetches the stand through the worker
 * thread, then answers the total request with 422 bodies and checks the error code and message the
 * event carries.
 */
package com.evtetec.wdpro.opp.dine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.opp.dine.common.MobileOrderEnvironment;
import com.evtetec.wdpro.opp.dine.common.OppConfiguration;
import com.evtetec.wdpro.opp.dine.service.manager.VnManager;
import com.evtetec.wdpro.opp.dine.service.manager.VnManagerImpl;
import com.evtetec.wdpro.opp.dine.service.manager.VnManagerTestAccess;
import com.evtetec.wdpro.opp.dine.services.order.VnApiClient;
import com.evtetec.wdpro.opp.dine.services.order.model.Cart;
import com.evtetec.wdpro.opp.dine.services.order.model.Facility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/**
 * The screens choose their messages from the error codes of the manager's events: the venue
 * service's error categories map to those codes, and nothing is asked of the SDK before it started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VnManagerErrorsTest {

    private OppTestBackend backend;
    private VnManagerImpl vnManager;

    @Before
    public void setUp() throws Exception {
        backend = new OppTestBackend();
        backend.startSdk();
        backend.answer("GET /v5/stands/stand-7/stand_menus.json", 200, OppTestBackend.resource("stand.json"));
        // Unproxied, so each call returns its event directly to the caller.
        vnManager = new VnManagerImpl(new MobileOrderEnvironment() {
            @Override
            public String getMobileOrderCyneTorEnvName() {
                return "test";
            }
        }, new VnApiClient(), Recorder.of(OppConfiguration.class, new Recorder()), null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void requestsBeforeTheStartFailWithoutReachingTheService() {
        // Called straight on the test thread, before VnManagerTestAccess.started.
        VnManager.FetchFacilityAndMenuEvent event = vnManager.fetchFacilityMenu("stand-7");
        assertFalse(event.isSuccess());
        assertTrue(event.getThrowable() instanceof IllegalStateException);
        // An empty list shows that no request reached the local server.
        assertTrue(backend.requests.isEmpty());
    }

    @Test
    public void errorCategoriesOfTheServiceBecomeErrorCodes() throws Exception {
        // Starting is what lets the later requests go out.
        VnManagerTestAccess.started(vnManager);
        final Facility facility = backend.call(new Callable<Facility>() {
            @Override
            public Facility call() {
                // The event's payload is the stand's facility.
                return vnManager.fetchFacilityMenu("stand-7").payload;
            }
        });
        // An empty cart is enough, since the server answers the total request with 422 whatever
        // the body.
        final Cart cart = new Cart();

        // The first category of the chain that matches wins.
        backend.answer("POST /v2/orders/total.json", 422,
                "{\"error_message\":\"Down for maintenance\",\"error_categories\":[\"SERVICES_UNAVAILABLE\",\"RECENT_ORDER\"]}");
        // Each answer call for the same key replaces the last, so the two total requests get
        // different bodies.
        VnManager.CartTotalEvent unavailable = backend.call(new Callable<VnManager.CartTotalEvent>() {
            @Override
            public VnManager.CartTotalEvent call() {
                return vnManager.fetchCartTotal(facility, cart);
            }
        });
        assertFalse(unavailable.isSuccess());
        // SERVICES_UNAVAILABLE is listed first and decides the code, so RECENT_ORDER after it has
        // no effect.
        assertEquals(108, unavailable.getErrorCode());
        assertEquals("Down for maintenance", unavailable.getErrorMessage());

        // A category the app does not know leaves the code and the message unset.
        backend.answer("POST /v2/orders/total.json", 422,
                "{\"error_message\":\"Odd\",\"error_categories\":[\"SOMETHING_NEW\"]}");
        VnManager.CartTotalEvent unknown = backend.call(new Callable<VnManager.CartTotalEvent>() {
            @Override
            public VnManager.CartTotalEvent call() {
                return vnManager.fetchCartTotal(facility, cart);
            }
        });
        assertFalse(unknown.isSuccess());
        // 0 and null are the event's values when no category matched.
        assertEquals(0, unknown.getErrorCode());
        assertNull(unknown.getErrorMessage());
    }
}
