/*
 * Runs the entitlement cache manager against a local server through the test environment's proxy
 * factory, so the call leaves and answers on other threads and each result reaches the registered
 * callback on the main looper. Each test scripts the server's answer for ENTITLEMENTS_PATH, calls
 * request, and checks the returned list together with the requests the server recorded. The
 * results list is shared by every call within a test, so request counts results across the whole
 * test rather than per call.
 */
package com.evtetec.wdpro.photopasslib.entitlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.photopasslib.PhotoPassTestEnvironment;
import com.evtetec.wdpro.photopasslib.service.MslEntitlementApiClient;
import com.evtetec.wdpro.photopasslib.service.MslEntitlementApiClientImpl;
import com.google.common.base.Supplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The PhotoPass+ (Memory Maker) entitlement check: the guest's entitlements come from the PhotoPass
 * service (a local server), and only what the service reports counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoPassEntitlementCacheManagerTest {

    /**
     * The guest segment is the environment's encoded swid, so it matches the path the api client
     * builds for the environment's guest.
     */
    static final String ENTITLEMENTS_PATH = "/pp/entitlement/WDW/" + PhotoPassTestEnvironment.ENCODED_SWID;

    /**
     * One entitlement with an id, an Active status, and purchase and start times; the tests treat
     * this answer as one that entitles the guest.
     */
    static final String ACTIVE_MEMORY_MAKER = "{\"entitlements\":[{\"status\":\"Active\","
            + "\"entitlementType\":\"Onsite My Memory Maker\",\"leveln-entitlement-id\":\"ent-1\","
            + "\"purchaseDateTime\":\"2017-04-01T10:00:00Z\",\"startDateTime\":\"2017-05-01T10:00:00Z\"}]}";

    private PhotoPassTestEnvironment env;
    private PhotoPassEntitlementCacheManager manager;
    /**
     * Every result the callback receives, in arrival order; request relies on index n-1 being the
     * answer to its n-th call.
     */
    private final List<EntitlementList> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        env = new PhotoPassTestEnvironment();
        MslEntitlementApiClient apiClient = env.proxyFactory.createProxy(
                new MslEntitlementApiClientImpl(env.oAuthApiClient, env.hostContext));
        manager = new PhotoPassEntitlementCacheManager(apiClient, env.bus, env.photoPassConfig);
        // Registered once per test, before any request, so no result is missed.
        manager.register(new EntitlementCallback() {
            @Override
            public void onEntitlementResult(EntitlementList entitlementList) {
                results.add(entitlementList);
            }
        });
    }

    @After
    public void tearDown() {
        env.close();
    }

    /**
     * expectedResults is the total number of results seen so far in this test, not the number for
     * this call: the second request in a test passes 2 and gets results.get(1). A value of 0 or
     * less would read outside the list.
     */
    private EntitlementList request(final int expectedResults) throws InterruptedException {
        manager.requestEntitlements();
        PhotoPassTestEnvironment.awaitOnMainLooper(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                // Waits for at least rather than exactly the count, so an extra callback does not
                // stall the wait.
                return results.size() >= expectedResults;
            }
        });
        return results.get(expectedResults - 1);
    }

    @Test
    public void anActiveMemoryMakerFromTheServiceEntitlesTheGuest() throws Exception {
        env.server.answer(ENTITLEMENTS_PATH, 200, ACTIVE_MEMORY_MAKER);

        EntitlementList entitlements = request(1);

        assertTrue(entitlements.guestHasActiveEntitlements());
        PhotoPassEntitlement entitlement = entitlements.getEntitlements().get().get(0);
        assertEquals("ent-1", entitlement.getEntitlementId());
        assertTrue(entitlement.isMemoryMaker());
        // The first recorded request must carry X-Entitlements set to true.
        assertEquals("true", env.server.requests.get(0).headers.getFirst("X-Entitlements"));
    }

    @Test
    public void theEntitlementsAreAskedOnceWithinTheCacheTimeAndAgainAfterALogin() throws Exception {
        env.server.answer(ENTITLEMENTS_PATH, 200, ACTIVE_MEMORY_MAKER);
        request(1);

        // Within the cache time the second result still grants, yet the server has recorded only
        // one request.
        assertTrue(request(2).guestHasActiveEntitlements());
        assertEquals(1, env.server.requests.size());

        // After a logout event on the bus the cached answer no longer serves, so the third request
        // reaches the server and the count rises to 2.
        env.bus.post(new com.evtetec.wdpro.photopasslib.authentication.PhotoPassLogoutEvent());
        request(3);
        assertEquals(2, env.server.requests.size());
    }

    @Test
    public void aFailedCheckGrantsNothing() throws Exception {
        env.server.answer(ENTITLEMENTS_PATH, 500, "{}");

        EntitlementList entitlements = request(1);

        // With a 500 status the list holds no entitlements at all, an absent value rather than an
        // empty one, and both guest checks answer false.
        assertFalse(entitlements.getEntitlements().isPresent());
        assertFalse(entitlements.guestHasActiveEntitlements());
        assertFalse(entitlements.guestHasUnredeemedEntitlements());
    }

    @Test
    public void anEntitlementWithoutAnIdStillAnswersAndTheNextRequestAsksAgain() throws Exception {
        // An entitlement with no id and a null start time; the guest gets no active entitlement
        // from it.
        env.server.answer(ENTITLEMENTS_PATH, 200, "{\"entitlements\":[{\"status\":\"Active\","
                + "\"entitlementType\":\"Onsite My Memory Maker\","
                + "\"purchaseDateTime\":\"2017-04-01T10:00:00Z\",\"startDateTime\":null}]}");

        assertFalse(request(1).guestHasActiveEntitlements());

        // The answer that granted nothing was not kept, so changing the server's answer is enough
        // for the next request to fetch again and succeed.
        env.server.answer(ENTITLEMENTS_PATH, 200, ACTIVE_MEMORY_MAKER);
        assertTrue(request(2).guestHasActiveEntitlements());
        assertEquals(2, env.server.requests.size());
    }
}
