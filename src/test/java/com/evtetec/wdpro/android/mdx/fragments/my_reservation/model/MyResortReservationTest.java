/*
 * Checks that MyResortReservation.parse turns the entries of a reservation response into
 * reservations, each carrying its resort, room, party and guests. It also checks how PartyMix
 * counts a party and turns it into text. BODY holds one resort entry whose nested objects feed the
 * getters under test.
 */
package com.evtetec.wdpro.android.mdx.fragments.my_reservation.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The resort reservations of My Reservations are read from the reservation service's entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyResortReservationTest {

    /**
     * One entry whose party has two adults and one each of senior, child and infant. The second
     * guest has a name and an assign link but no profile or self link.
     */
    private static final String BODY = "{\"entries\":[{\"id\":\"res-1\",\"type\":\"resort\","
            + "\"resortReservation\":{\"reservationNumber\":\"AB123\",\"arrivalDateTime\":\"2018-03-06\","
            + "\"departureDateTime\":\"2018-03-09\",\"vipLevel\":2,"
            + "\"externalReferenceList\":[{\"number\":\"EXT9\"}]},"
            + "\"wdproResort\":{\"id\":\"80010399;entityType=resort\",\"name\":\"Lakeside Lodge\","
            + "\"media\":{\"finderDetailFullWidthHero\":{\"url\":\"https://example.com/hero.jpg\"}}},"
            + "\"partyMix\":{\"adult\":2,\"senior\":1,\"child\":1,\"infant\":1},"
            + "\"room\":{\"description\":\"Two queens\"},"
            + "\"transactionalGuestList\":[{\"name\":{\"firstName\":\"Ann\",\"lastName\":\"Lee\"},"
            + "\"ageGroup\":\"ADULT\",\"relationship\":[\"OWNER\"],\"links\":{"
            + "\"assign\":{\"post\":{\"body\":{\"transactional-guest\":\"guest/1\"}}},"
            + "\"profile\":{\"href\":\"/profiles/AB-12\"},\"self\":{\"href\":\"/assembly/guests/1\"}}},"
            + "{\"name\":{\"firstName\":\"Bo\",\"lastName\":\"Lee\"},"
            + "\"links\":{\"assign\":{\"post\":{\"body\":{\"transactional-guest\":\"guest/2\"}}}}}]}]}";

    @Test
    public void readsTheReservationItsPartyAndItsGuests() throws Exception {
        List<MyResortReservation> reservations = MyResortReservation.parse(new JSONObject(BODY));

        assertEquals(1, reservations.size());
        MyResortReservation reservation = reservations.get(0);
        assertEquals("res-1", reservation.getId());
        assertEquals("AB123", reservation.getReservationNumber());
        // vipLevel is read as a number, and the external reference is the number of the only
        // externalReferenceList entry.
        assertEquals(2, reservation.getVipLevel());
        assertEquals("EXT9", reservation.getExternalReferenceNumber());
        assertEquals("Lakeside Lodge", reservation.getFacilityName());
        // The image URL comes from the resort's media.finderDetailFullWidthHero.url.
        assertEquals("https://example.com/hero.jpg", reservation.getImageUrl());
        assertEquals("Two queens", reservation.getRoomType());
        // A reservation is a selectable row, not a header.
        assertTrue(reservation.isSelectable());
        assertFalse(reservation.isHeader());

        PartyMix party = reservation.getPartyMix();
        // 2 adults + 1 senior + 1 child + 1 infant = 5 guests.
        assertEquals(5, party.getNumberOfGuests());
        // The text counts seniors as adults (2 + 1 = 3) and infants as children (1 + 1 = 2), and
        // uses the plural for each.
        assertEquals("3 adults, 2 children", party.getAdultsAndChildren(RuntimeEnvironment.getApplication()));

        List<Guest> guests = reservation.getGuests();
        assertEquals(2, guests.size());
        Guest owner = guests.get(0);
        assertEquals("Ann", owner.getFirstName());
        assertEquals("ADULT", owner.ageGroup);
        assertEquals("OWNER", owner.getRelationship().get(0));
        // The xid is the part of the profile href /profiles/AB-12 that follows /profiles/.
        assertEquals("AB-12", owner.getXid());
        // For the self href /assembly/guests/1 the expected value is guests/1, without the leading
        // /assembly/.
        assertEquals("guests/1", owner.getLinkSelfHref());
        // Each guest's assign transactional-guest value, joined with commas in list order. Bo has
        // no profile or self link and still adds guest/2.
        assertEquals("guest/1,guest/2", reservation.getGuestsIds());
    }

    @Test
    public void aPartyOfOneAdultHasNoChildrenPart() throws Exception {
        // A single adult and no other group gives the singular form with no children part.
        PartyMix party = new PartyMix(new JSONObject("{\"adult\":1}"));
        assertEquals("1 adult", party.getAdultsAndChildren(RuntimeEnvironment.getApplication()));
        // A missing party mix is an empty party.
        assertEquals(0, new PartyMix((JSONObject) null).getNumberOfGuests());
    }
}
