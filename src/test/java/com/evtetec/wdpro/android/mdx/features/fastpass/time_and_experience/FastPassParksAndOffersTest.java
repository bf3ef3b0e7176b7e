/*
 * Checks the calls made once the party is chosen: eligible parks for a day, offers grouped by
 * experience group for a park, day and time window, and locking an offer set. Each test scripts
 * paths on the backend's local server. The experience and offerSet helpers build the offer JSON,
 * so that only ids, status and time vary.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.time_and_experience;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.android.mdx.features.fastpass.FastPassTestBackend;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.DisneyPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOffer;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassOfferByGroup;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPark;
import com.google.common.collect.ImmutableList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * After the party is chosen, the parks open to it on a day are listed, and for a park, day and time
 * the experiences with their return times.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastPassParksAndOffersTest {

    private static final String DATE = "2098-05-01";
    /**
     * Joined in this order into the guest-xids part of every request path.
     */
    private static final List<String> PARTY = ImmutableList.of("XID-ME", "XID-BOB");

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
    public void parksOpenToThePartyOnTheDayComeFirstAndCarryTheirConflicts() {
        // Three park ids are answered: one open on DATE with Bob's PARK_HOPPER conflict, one open
        // with no conflicts, and one with data only for another day.
        backend.server.answer("/park;start-date=" + DATE + ";end-date=" + DATE + ";guest-xids=XID-ME,XID-BOB", 200,
                "{\"parks\": {"
                        + "\"80007838\": {\"dates\": {\"" + DATE + "\": {\"guestConflicts\": [{\"guestXid\": \"XID-BOB\","
                        + " \"conflicts\": [{\"message\": \"PARK_HOPPER\", \"entitlements\": [\"E9\"]}]}]}}},"
                        + "\"80007944\": {\"dates\": {\"" + DATE + "\": {\"guestConflicts\": []}}},"
                        + "\"80007998\": {\"dates\": {\"2098-05-02\": {}}}}}");

        FastPassManager.FastPassEligibleParksEvent event = backend.manager.getFastPassEligibleParks(PARTY, DATE);

        assertTrue(event.isSuccess());
        List<FastPassPark> parks = event.payload;
        // every park is listed: the ones open on the day first, in the parks' order
        assertEquals(4, parks.size());
        // Of the two parks open on DATE, the one without conflicts is asserted first and the one
        // with Bob's conflict second; the park with another day only and the park absent from the
        // answer follow as unavailable.
        assertPark(parks.get(0), DisneyPark.MAGIC_KINGDOM, true, false);
        assertPark(parks.get(1), DisneyPark.EPCOT, true, true);
        assertPark(parks.get(2), DisneyPark.HOLLYWOOD_STUDIO, false, false);
        assertPark(parks.get(3), DisneyPark.ANIMAL_KINGDOM, false, false);
    }

    /**
     * Compares the id, the resource name and both flags with the expected park constant.
     */
    private static void assertPark(FastPassPark park, DisneyPark expected, boolean available, boolean conflicts) {
        assertEquals(expected.dbId, park.dbId);
        assertEquals(expected.resName, park.resName);
        assertEquals(available, park.available);
        assertEquals(conflicts, park.conflicts);
    }

    @Test
    public void experiencesAreGroupedWithTheirTimesAndClosedOnesGoLast() {
        // Group 1 lists its offer sets with the later time first (OS-2 at 11:30, OS-1 at 10:30);
        // group 2 holds a CLOSED attraction and an id that is not among the stored facilities.
        backend.server.answer("/park/80007944/" + DATE + "/offers;guest-xids=XID-ME,XID-BOB;start-time=10:00;end-time=12:00",
                200, "{\"requestId\": \"REQ-1\", \"experienceGroups\": ["
                        + "{\"id\": \"1\", \"experiences\": [" + experience(FastPassTestBackend.ATTRACTION_ID, "AVAILABLE",
                        offerSet("OS-2", "11:30") + ", " + offerSet("OS-1", "10:30")) + "]},"
                        + "{\"id\": \"2\", \"experiences\": [" + experience(FastPassTestBackend.OTHER_ATTRACTION_ID, "CLOSED",
                        offerSet("OS-3", "10:00")) + ", " + experience("UNKNOWN", "AVAILABLE", offerSet("OS-4", "10:00")) + "]}]}");

        FastPassManager.FastPassOfferByGroupEvent event = backend.manager.getFastPassOfferByGroup("80007944", DATE,
                "10:00", "12:00", PARTY, Collections.<String>emptyList(), Collections.<String>emptyList());

        assertTrue(event.isSuccess());
        // The request id is carried over from the answer.
        assertEquals("REQ-1", event.requestId);
        assertFalse(event.noInventory);
        List<FastPassOfferByGroup> groups = event.payload;
        // Two groups in, three out: the closed experience is moved into a group of its own after
        // the last one.
        assertEquals(3, groups.size());

        FastPassOfferByGroup first = groups.get(0);
        // Group numbers follow the answer's ids: 1 here, and 3 for the added group of closed
        // experiences.
        assertEquals(1, first.groupNumber);
        // The times are sorted, 10:30 before 11:30, so OS-1 comes before OS-2.
        FastPassOffer offer = first.offers.get(0);
        assertEquals(FastPassTestBackend.ATTRACTION_NAME, offer.experienceName);
        // the times are in order
        assertEquals("OS-1", offer.times.get(0).id);
        assertEquals("OS-2", offer.times.get(1).id);

        // an experience unknown on the device is left out, and a closed one is listed last
        assertTrue(groups.get(1).offers.isEmpty());
        // Group 2 is left empty: UNKNOWN is not in the database, and Little River moved to group
        // 3.
        FastPassOfferByGroup closed = groups.get(2);
        assertEquals(3, closed.groupNumber);
        assertEquals("Little River", closed.offers.get(0).experienceName);
    }

    /** A half hour within one hour ends on the same day: a time later that day is outside it. */
    @Test
    public void aTimeAfterAWindowWithinOneHourIsAConflict() {
        // A window from 10:00 to 10:30 and one offer at 23:00 on the same day.
        backend.server.answer("/park/80007944/" + DATE + "/offers;guest-xids=XID-ME,XID-BOB;start-time=10:00;end-time=10:30",
                200, "{\"requestId\": \"REQ-2\", \"experienceGroups\": [{\"id\": \"1\", \"experiences\": ["
                        + experience(FastPassTestBackend.ATTRACTION_ID, "AVAILABLE", offerSet("OS-1", "23:00")) + "]}]}");

        FastPassManager.FastPassOfferByGroupEvent event = backend.manager.getFastPassOfferByGroup("80007944", DATE,
                "10:00", "10:30", PARTY, Collections.<String>emptyList(), Collections.<String>emptyList());

        assertTrue(event.isSuccess());
        // 23:00 falls after 10:30, so the offer's conflict text is the English "Time conflict".
        assertEquals("Time conflict", event.payload.get(0).offers.get(0).getConflictText(RuntimeEnvironment.getApplication()));
    }

    private static String experience(String id, String status, String offerSets) {
        // The status is passed as given; the tests use AVAILABLE and CLOSED.
        return "{\"id\": \"" + id + "\", \"type\": \"Attraction\", \"status\": \"" + status + "\", \"offersets\": ["
                + offerSets + "]}";
    }

    private static String offerSet(String id, String time) {
        // Start and end are both DATE at the given time with zero seconds, so "10:30" gives
        // T10:30:00; the offer's own facility and location ids are X.
        return "{\"id\": \"" + id + "\", \"isLocked\": false, \"offers\": [{\"facilityId\": \"X\", \"facilityType\": \"Attraction\","
                + " \"locationId\": \"X\", \"startDateTime\": \"" + DATE + "T" + time + ":00\","
                + " \"endDateTime\": \"" + DATE + "T" + time + ":00\"}]}";
    }

    @Test
    public void aTimeThatIsNoLongerFreeOrUnknownIsNotLocked() {
        // 423 on the inventory path for OS-1.
        backend.server.answer("/inventory/OS-1", 423, "{}");

        FastPassManager.FastPassLockOfferEvent locked = backend.manager.lockOffer("OS-1");

        // A time that is no longer free still gives a successful event, with inventory false and
        // no server-specific error.
        assertTrue(locked.isSuccess());
        assertFalse(locked.inventory);
        assertFalse(locked.serverSpecificError);

        // an offer the service does not know is a case of its own, still without a result
        backend.server.answer("/inventory/OS-2", 404, "{}");
        FastPassManager.FastPassLockOfferEvent unknown = backend.manager.lockOffer("OS-2");
        assertTrue(unknown.isSuccess());
        // 404 sets serverSpecificError, which tells it apart from the 423 case.
        assertTrue(unknown.serverSpecificError);
        assertEquals(null, unknown.payload);
    }
}
