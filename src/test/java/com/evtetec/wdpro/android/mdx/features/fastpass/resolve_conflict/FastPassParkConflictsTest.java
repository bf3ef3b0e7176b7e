/*
 * Checks how the manager sorts park conflicts by guest, and how a session trims earlier bookings
 * once a kept guest's other selections are queued for cancellation. The first half scripts the
 * party and park-conflict answers and calls getFastPassParkConflicts. The second half feeds that
 * result into a new FastPassSession together with bookings made by the booked helper. It then adds
 * one more booking and inspects what remains.
 */
package com.evtetec.wdpro.android.mdx.features.fastpass.resolve_conflict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evtetec.wdpro.android.mdx.features.fastpass.FastPassTestBackend;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.FastPassSession;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.MemberConflict;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.MemberConflictResolution;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.manager.FastPassManager;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictPartyMemberModel;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassConflictResolution;
import com.evtetec.wdpro.android.mdx.features.fastpass.commons.models.FastPassPartyModel;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.facility.model.ViewArea;
import com.evtetec.wdpro.service.model.EntitlementStatus;
import com.evtetec.wdpro.service.model.Experience;
import com.evtetec.wdpro.service.model.PartyMember;
import com.evtetec.wdpro.service.model.StandardEntitlement;
import com.evtetec.wdpro.service.model.StandardParty;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * A guest who already has a selection at another park on the chosen day can be kept in the party
 * only when that selection is known: it is then cancelled when the new one is booked. Without it,
 * the guest can only be removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FastPassParkConflictsTest {

    /**
     * One day used as both start and end of the conflicts request and as the operational date of
     * every booking.
     */
    private static final String DATE = "2098-05-01";
    /**
     * Park id with its entity type for the conflicts call; the scripted answer is keyed by the
     * bare number.
     */
    private static final String EPCOT = "80007838;entityType=theme-park";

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
    public void aKeptGuestHasTheirOtherSelectionCancelledWhenTheNewOneIsBooked() {
        // Party with both guests' names.
        backend.server.answer("/party/" + FastPassTestBackend.SWID, 200, "{\"partyMembers\": ["
                + FastPassTestBackend.member("XID-ME", "Ann") + ", " + FastPassTestBackend.member("XID-BOB", "Bob") + "]}");
        // Both guests hold a PARK_HOPPER conflict on the day, but only Ann's lists the entitlement
        // behind it, E9.
        backend.server.answer("/park;start-date=" + DATE + ";end-date=" + DATE + ";guest-xids=XID-ME,XID-BOB", 200,
                "{\"parks\": {\"80007838\": {\"dates\": {\"" + DATE + "\": {\"guestConflicts\": ["
                        + "{\"guestXid\": \"XID-ME\", \"conflicts\": [{\"message\": \"PARK_HOPPER\", \"entitlements\": [\"E9\"]}]},"
                        + "{\"guestXid\": \"XID-BOB\", \"conflicts\": [{\"message\": \"PARK_HOPPER\"}]}]}}}}}");

        // The xids are joined in list order into the request path, so this order must match the
        // scripted path.
        FastPassManager.FastPassParkConflictsEvent event = backend.manager.getFastPassParkConflicts(
                ImmutableList.of("XID-ME", "XID-BOB"), DATE, EPCOT);

        assertTrue(event.isSuccess());
        Map<MemberConflict, Collection<FastPassConflictPartyMemberModel>> conflicts = event.payload;
        // getOnlyElement fails the test unless the conflict kind holds exactly one guest.
        FastPassConflictPartyMemberModel ann = Iterables.getOnlyElement(conflicts.get(MemberConflict.PARK_HOPPER));
        // A conflict with no entitlements lands under its own key.
        FastPassConflictPartyMemberModel bob = Iterables.getOnlyElement(
                conflicts.get(MemberConflict.PARK_HOPPER_WITHOUT_ENTITLEMENTS));
        assertEquals("XID-ME", ann.id);
        assertEquals(ImmutableList.of("E9"), ann.conflictEntitlements);
        // Ann's conflict names E9, and she may be kept in the party.
        assertTrue(ann.conflictType.contains(MemberConflictResolution.KEEP_IN_PARTY));
        assertEquals("XID-BOB", bob.id);
        // Bob's names no entitlement, and he can only be removed.
        assertFalse(bob.conflictType.contains(MemberConflictResolution.KEEP_IN_PARTY));
        assertTrue(bob.conflictType.contains(MemberConflictResolution.REMOVE_MEMBER));

        // Booked earlier in the flow were E9 alone and E7 with E8. Ann is kept: her selections E9
        // and E8 are queued to be cancelled with the new booking.
        FastPassSession session = new FastPassSession();
        // Added in this order, so E9's model comes first and E7 with E8 second.
        session.addFastPassBookedSession(booked("E9"));
        session.addFastPassBookedSession(booked("E7", "E8"));
        // The level-two resolution is built from the conflicts just fetched.
        session.getFastPassConflictResolutionManager().conflictResolutionLevel2 = new FastPassConflictResolution(conflicts);
        // Ann's E9 and E8 are queued for cancellation; this comes before the next booking is
        // added, since the trimming is asserted after that call.
        session.getFastPassConflictResolutionManager().conflictResolutionLevel2.conflictEntitlementToCancel
                .entitlementsByMember.put(ann.id, Lists.newArrayList("E9", "E8"));

        // Adding the new booking applies the queued cancellations to the earlier ones.
        session.addFastPassBookedSession(booked("E10"));

        // the selection that was wholly cancelled is gone and the other one keeps what stays booked
        assertEquals(2, session.fastPassPartyModelBooked.size());
        // E9's model lost its only entitlement and is gone; the model of E7 and E8 keeps E7.
        assertEquals(ImmutableList.of("E7"), session.fastPassPartyModelBooked.get(0).allEntitlementsIds);
        assertEquals(ImmutableList.of("E10"), session.fastPassPartyModelBooked.get(1).allEntitlementsIds);
    }

    /**
     * Builds one booked party model at attraction F1, in the park of the conflicts, on DATE, with
     * every entitlement for XID-ME.
     */
    private static FastPassPartyModel booked(String... entitlementIds) {
        java.util.List<StandardEntitlement> entitlements = Lists.newArrayList();
        for (String entitlementId : entitlementIds) {
            // Each id becomes a booked entitlement for Ann.
            entitlements.add(new StandardEntitlement(entitlementId, new PartyMember("XID-ME"), EntitlementStatus.BOOKED,
                    true, true));
        }
        Experience experience = new Experience("80007838", "F1", "Attraction", "F1", "Attraction",
                "F1;entityType=Attraction", "F1;entityType=Attraction");
        // Empty facility and view-area maps, since these assertions look only at entitlement ids.
        return FastPassPartyModel.standardPartyToFastPassPartyModel(new StandardParty(experience, entitlements,
                "80007838", DATE, null, null, null, false, null, null),
                Collections.<String, Facility>emptyMap(), Collections.<String, ViewArea>emptyMap());
    }
}
