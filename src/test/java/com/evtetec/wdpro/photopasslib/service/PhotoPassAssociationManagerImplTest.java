/*
 * Sends a card id through a proxied association manager, itself over a proxied api client, to a
 * local server, and collects the outcome events from the environment's bus. Each test scripts one
 * answer, calls link once, and checks the first event along with the request the server recorded.
 */
package com.evtetec.wdpro.photopasslib.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.httpclient.LocalServer;
import com.evtetec.wdpro.photopasslib.PhotoPassTestEnvironment;
import com.google.common.base.Supplier;
import com.squareup.otto.Subscribe;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Linking a PhotoPass card by its id: the association manager sends the id to the PhotoPass
 * service (a local server) and reports the outcome on the bus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhotoPassAssociationManagerImplTest {

    static final String LINK_PATH = "/pp/photopass/" + PhotoPassTestEnvironment.ENCODED_SWID;

    private PhotoPassTestEnvironment env;
    private PhotoPassAssociationManager manager;
    /**
     * Filled by onAssociation; each test links once, so the first event is its outcome.
     */
    private final List<PhotoPassAssociationManager.PhotoPassAssociationEvent> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        env = new PhotoPassTestEnvironment();
        PhotoPassAssociationApiClient apiClient = env.proxyFactory.createProxy(
                new PhotoPassAssociationApiClientImpl(env.oAuthApiClient, env.hostContext));
        manager = env.proxyFactory.createProxy(new PhotoPassAssociationManagerImpl(apiClient));
        // Registers this test with the bus so the subscriber method receives the association
        // events.
        env.bus.register(this);
    }

    @After
    public void tearDown() {
        env.close();
    }

    @Subscribe
    public void onAssociation(PhotoPassAssociationManager.PhotoPassAssociationEvent event) {
        events.add(event);
    }

    /**
     * Wraps the id in a one-element array, the request's form, then waits for any event; an event
     * left by an earlier call would be returned instead, so it serves one call per test.
     */
    private PhotoPassAssociationManager.PhotoPassAssociationEvent link(String id) throws InterruptedException {
        manager.associateId(new PhotoPassAssociationApiClient.PhotoPassIdLinkRequest(new String[] {id}));
        PhotoPassTestEnvironment.awaitOnMainLooper(new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return !events.isEmpty();
            }
        });
        return events.get(0);
    }

    @Test
    public void linksACardByItsId() throws Exception {
        env.server.answer(LINK_PATH, 200,
                "{\"mediaLinkId\":{\"type\":\"PhotoPassID\",\"value\":\"ABCD1234EFGH5678\"},\"mediaCount\":5}");

        PhotoPassAssociationManager.PhotoPassAssociationEvent event = link("ABCD1234EFGH5678");

        assertTrue(event.isSuccess());
        assertEquals(5, event.response.get().mediaCount);
        // codeType comes from the type of mediaLinkId in the answer.
        assertEquals("PhotoPassID", event.codeType.get());
        LocalServer.Recorded request = env.server.requests.get(0);
        assertEquals("POST", request.method);
        // The id array goes as a JSON array under photopass-id, in a POST with the guest's bearer
        // token.
        assertEquals("{\"photopass-id\":[\"ABCD1234EFGH5678\"]}", request.body);
        assertEquals("BEARER " + PhotoPassTestEnvironment.GUEST_TOKEN, request.headers.getFirst("Authorization"));
    }

    @Test
    public void anIdTheServiceRefusesIsReportedWithItsStatus() throws Exception {
        env.server.answer(LINK_PATH, 412, "{}");

        PhotoPassAssociationManager.PhotoPassAssociationEvent event = link("NOTAVALIDCODE000");

        assertFalse(event.isSuccess());
        // A refused link still yields an event, carrying the HTTP status and no parsed response.
        assertEquals(412, event.getResponseCode());
        assertFalse(event.response.isPresent());
    }
}
