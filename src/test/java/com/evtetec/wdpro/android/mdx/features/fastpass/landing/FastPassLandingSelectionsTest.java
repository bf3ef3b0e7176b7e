/*
 * Checks the manager's landing calls against scripted party answers: the list grouped by day, its
 * error case, and that a day and a party member survive a parcel round trip. Each test gets its
 * own backend from setUp, scripts the party path on the local server, calls the manager and
 * asserts on the event it returns. tearDown stops the backend.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.evtetec.wdpro.android.mdx.features.fastpass.FastPassTestBackend;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.DisneyPark;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyMemberOnParty;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModelGroupByDate;
import com.evtetec.wdpro.service.model.EntitlementStatus;
import com.evtetec.wdpro.service.model.NonStandardEntitlement;
import com.evtetec.wdpro.service.model.PartyMember;
import com.evtetec.wdpro.service.model.PartyMemberName;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The landing lists the guest's FastPass selections, grouped by day, as the FastPass service
 * returns them for the signed-in guest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastPassLandingSelectionsTest {

    /**
     * The party request is addressed by the signed-in guest's swid from the backend.
     */
    private static final String PARTY_PATH = "/party/" + FastPassTestBackend.SWID;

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
    public void selectionsAreListedByDayWithoutPastOrUnbookedOnes() {
        // The later day comes first in the answer; besides the two days listed, there is a day
        // long past and a day whose only selection has status NONE.
        backend.server.answer(PARTY_PATH, 200, "{\"activeGuestXid\": \"XID-ME\", \"partyMembers\": ["
                + FastPassTestBackend.member("XID-ME", "Ann") + ", " + FastPassTestBackend.member("XID-BOB", "Bob") + "],"
                + " \"entitlements\": ["
                + FastPassTestBackend.standardParty("2098-05-02", "BOOKED", "E3", "XID-ME") + ", "
                + FastPassTestBackend.standardParty("2098-05-01", "BOOKED", "E1", "XID-ME", "E2", "XID-BOB") + ", "
                // a day that is over and a selection with nothing booked are not listed
                + FastPassTestBackend.standardParty("2001-01-01", "BOOKED", "E0", "XID-ME") + ", "
                + FastPassTestBackend.standardParty("2098-05-03", "NONE", "E4", "XID-ME") + "],"
                + " \"uncappedEligibleGuestXids\": [\"XID-BOB\"]}");

        FastPassManager.AllFastPassPartyModelGroupByDateEvent event = backend.manager.getAllFastPassPartyModelGroupByDate();

        assertTrue(event.isSuccess());
        List<FastPassPartyModelGroupByDate> days = event.payload;
        // Four selections in, two days out: the past day and the NONE selection are dropped.
        assertEquals(2, days.size());
        // Days come back in ascending order, although the answer lists the later day first.
        assertEquals("2098-05-01", days.get(0).date);
        assertEquals("2098-05-02", days.get(1).date);

        FastPassPartyModel first = days.get(0).fastPassPartyModelList.get(0);
        // The name comes from the attraction stored on the device, since the party JSON carries
        // only its id.
        assertEquals(FastPassTestBackend.ATTRACTION_NAME, first.experienceName);
        assertEquals(DisneyPark.MAGIC_KINGDOM.resName, first.experienceParkRes);
        // The party size counts the selection's guests: E1 for Ann and E2 for Bob give 2.
        assertEquals(2, first.partySize);
        assertEquals(Arrays.asList("E1", "E2"), first.allEntitlementsIds);
        assertEquals(Arrays.asList("E3"), days.get(1).fastPassPartyModelList.get(0).allEntitlementsIds);

        assertEquals(FastPassTestBackend.GUEST_XID, event.loggedXid);
        // True because Bob's xid is in uncappedEligibleGuestXids.
        assertTrue(event.uncappedEligibleGuests);
        // the selections are read afresh each time the landing loads, without the cache
        assertEquals("no-cache, max-age=0", backend.server.last(PARTY_PATH).headers.getFirst("Cache-Control"));
    }

    /** The landing keeps its days through a recreation (a rotation) as a parcel. */
    @Test
    public void aDayKeepsItsSelectionsThroughAParcel() {
        backend.server.answer(PARTY_PATH, 200, "{\"activeGuestXid\": \"XID-ME\", \"partyMembers\": ["
                + FastPassTestBackend.member("XID-ME", "Ann") + "], \"entitlements\": ["
                + FastPassTestBackend.standardParty("2098-05-01", "BOOKED", "E1", "XID-ME") + "]}");
        // The answer holds one booked day, so payload.get(0) is that day.
        FastPassPartyModelGroupByDate day = backend.manager.getAllFastPassPartyModelGroupByDate().payload.get(0);

        Parcel parcel = Parcel.obtain();
        day.writeToParcel(parcel, 0);
        // Rewinds before reading; otherwise the creator would start reading at the end of what was
        // written.
        parcel.setDataPosition(0);
        FastPassPartyModelGroupByDate restored = FastPassPartyModelGroupByDate.CREATOR.createFromParcel(parcel);
        // Released once the copy is made.
        parcel.recycle();

        // the landing lists a day's allEntilement
        assertEquals(day.allEntilement, restored.allEntilement);
    }

    @Test
    public void aFailedRequestLeavesTheLandingWithTheError() {
        // Server error on the party path.
        backend.server.answer(PARTY_PATH, 500, "{}");

        FastPassManager.AllFastPassPartyModelGroupByDateEvent event = backend.manager.getAllFastPassPartyModelGroupByDate();

        assertFalse(event.isSuccess());
        // On failure the standard parties are an empty list, not null, or isEmpty would throw.
        assertTrue(event.standardParties.isEmpty());
    }

    /** A guest's remaining uses of a non-standard selection come through to the detail screen. */
    @Test
    public void aGuestKeepsTheRemainingUsesOnTheWayToTheDetail() {
        // The function turns a non-standard entitlement with 3 uses left into a party member for
        // XID-ME; its result is cast to the member type.
        FastPassPartyMemberOnParty member = (FastPassPartyMemberOnParty) FastPassPartyMemberOnParty
                .getNonStandardEntitlementsToPartyMemberFunction("XID-ME", Collections.<String, String>emptyMap())
                .apply(new NonStandardEntitlement("E5", new PartyMember("XID-ME", new PartyMemberName("Ann", "Lee", null),
                        0, null, true, null), EntitlementStatus.BOOKED, 3));
        Parcel parcel = Parcel.obtain();
        member.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);

        // CREATOR_FOR_CLASS reads the parcel back, and the 3 remaining uses survive.
        assertEquals(3, FastPassPartyMemberOnParty.CREATOR_FOR_CLASS.createFromParcel(parcel).usesRemaining);
        parcel.recycle();
    }
}
