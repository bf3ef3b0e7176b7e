/*
 * Checks bookFastPass against a scripted offer answer: the POST it sends, the booked selection
 * returned for the confirmation screen and the itinerary, show times, and a conflict status. Each
 * test scripts the offer path of offer set OS-1, calls the manager, and reads both the recorded
 * request and the returned event.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.review_and_confirm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.android.mdx.features.fastpass.FastPassTestBackend;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.httpclient.LocalServer;
import com.google.common.collect.ImmutableList;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Confirming a selection books the chosen offer for the party, and the booked selection comes back
 * for the confirmation screen and the itinerary.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastPassBookingTest {

    /**
     * A booking posts to the offer path named by the offer set id passed to bookFastPass.
     */
    private static final String OFFER_PATH = "/offer/OS-1";

    private FastPassTestBackend backend;

    @Before
    public void setUp() throws Exception {
        backend = new FastPassTestBackend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void bookingSendsTheOfferAndPartyAndReturnsTheBookedSelection() {
        // The answer holds the booked E10 and one remaining selection in its only group; the test
        // expects remainingFPSelections to be true with it.
        backend.server.answer(OFFER_PATH, 200, "{\"entitlements\": ["
                + FastPassTestBackend.standardParty("2098-05-01", "BOOKED", "E10", "XID-ME") + "],"
                + " \"remainingSelections\": [{\"selectionsByGroup\": [{\"remaining\": 1}]}]}");

        // Bob was removed from the party and Ann's other selection E9 is replaced.
        FastPassManager.FastPassBookStatusEvent event = backend.manager.bookFastPass("OS-1",
                ImmutableList.of("E9"), ImmutableList.of("XID-BOB"), null, 0);

        // The last request recorded on the path is the booking POST; cancellations and exclusions
        // travel in its JSON body.
        LocalServer.Recorded request = backend.server.last(OFFER_PATH);
        assertEquals("POST", request.method);
        JsonObject body = new JsonParser().parse(request.body).getAsJsonObject();
        assertEquals("E9", body.getAsJsonArray("entitlementsToCancel").get(0).getAsString());
        assertEquals("XID-BOB", body.getAsJsonArray("guestsToExclude").get(0).getAsString());

        assertTrue(event.isSuccess());
        // The name comes from the attraction stored on the device.
        assertEquals(FastPassTestBackend.ATTRACTION_NAME, event.payload.experienceName);
        assertEquals("2098-05-01", event.payload.operationalDate);
        assertEquals(ImmutableList.of("E10"), event.payload.allEntitlementsIds);
        assertTrue(event.remainingFPSelections);
        // the new selection goes into the itinerary
        assertEquals(FastPassTestBackend.ATTRACTION_NAME, event.fastPassItemToInsert.getFacilityName());
        // This booking removes nothing from the itinerary.
        assertNull(event.itemsToDelete);
    }

    @Test
    public void aBookedShowKeepsTheTimeItsShowStarts() {
        // The show fields are spliced into the standard party just before partyGuests: show time
        // 10:30, start 10:15, end 10:45.
        backend.server.answer(OFFER_PATH, 200, "{\"entitlements\": ["
                + FastPassTestBackend.standardParty("2098-05-01", "BOOKED", "E10", "XID-ME").replace("\"partyGuests\"",
                "\"showtime\": \"2098-05-01T10:30:00\", \"showStartTime\": \"2098-05-01T10:15:00\","
                        + " \"showEndTime\": \"2098-05-01T10:45:00\", \"partyGuests\"") + "],"
                + " \"remainingSelections\": [{\"selectionsByGroup\": [{\"remaining\": 1}]}]}");

        // No cancellations or exclusions: both lists are passed as null.
        FastPassManager.FastPassBookStatusEvent event = backend.manager.bookFastPass("OS-1", null, null, null, 0);

        assertTrue(event.isSuccess());
        // the show starts a quarter of an hour before its show time
        assertEquals(event.payload.getShowTime().get().getTime() - 15 * 60 * 1000,
                event.payload.getShowStartTime().get().getTime());
    }

    @Test
    public void aGuestWithAConflictStopsTheBookingWithoutAnError() {
        // 409 on the offer path.
        backend.server.answer(OFFER_PATH, 409, "{}");

        FastPassManager.FastPassBookStatusEvent event = backend.manager.bookFastPass("OS-1", null, null, null, 0);

        // A conflict still counts as success; it carries memberHasConflicts and no booked
        // selection.
        assertTrue(event.isSuccess());
        assertTrue(event.memberHasConflicts);
        assertNull(event.payload);
    }
}
