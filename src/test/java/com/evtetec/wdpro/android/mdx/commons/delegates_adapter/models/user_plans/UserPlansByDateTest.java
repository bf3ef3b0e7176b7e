/*
 * Feeds one day's mixed itinerary items and a facility map through the transform function that
 * UserPlansByDate provides, then checks the plan rows it returns. The facility id on each item is
 * looked up in the map to build the row's location, the entry's date key passes through unchanged,
 * and each row's class follows its item's class.
 */
package com.evtetec.wdpro.android.mdx.commons.delegates_adapter.models.user_plans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evtetec.wdpro.android.mdx.models.my_plan.DiningReservationItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.GuestEnteredItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.android.mdx.models.my_plan.NonBookableItem;
import com.evtetec.wdpro.facility.model.Facility;
import com.evtetec.wdpro.reservations_linking_ui.model.PartyMix;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

/**
 * The plans list groups the day's itinerary items into plan rows: each row gets its title, where it
 * takes place, its time (or its start and end) and, for dining, the party size; an item whose
 * restaurant is unknown is left out.
 */
public class UserPlansByDateTest {

    /**
     * Returns the given wall-clock time on a fixed day in the New York time zone; clear() zeroes
     * the seconds and milliseconds that getInstance would otherwise take from the current moment.
     */
    private static Date orlando(int hour, int minute) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("America/New_York"));
        calendar.clear();
        calendar.set(2030, Calendar.MARCH, 4, hour, minute);
        return calendar.getTime();
    }

    @Test
    public void turnsTheDaysItemsIntoPlanRows() {
        // Locations come from a facility's ancestors: the restaurant has a land and a theme park,
        // the show only an entertainment venue.
        Map<String, Facility> facilities = ImmutableMap.of(
                "rest", new Facility.Builder().id("rest").name("Crystal Hall").ancestorLand("Main Street")
                        .ancestorThemePark("Kingdom Park").build(),
                "show", new Facility.Builder().id("show").name("Fireworks").ancestorEntertainmentVenue("Lagoon").build());

        DiningReservationItem dinner = new DiningReservationItem();
        dinner.setName("Dinner at Crystal Hall");
        dinner.setFacilityId("rest");
        dinner.setStartDateTime(orlando(18, 30));
        // The guest count is adults plus children: 2 + 1 = 3.
        PartyMix party = new PartyMix();
        party.mNumberOfAdult = 2;
        party.mNumberOfChild = 1;
        dinner.setPartyMix(party);

        DiningReservationItem unknownRestaurant = new DiningReservationItem();
        unknownRestaurant.setName("Lunch");
        // This facility id is missing from the map, so the item yields no row.
        unknownRestaurant.setFacilityId("gone");
        unknownRestaurant.setStartDateTime(orlando(12, 0));

        NonBookableItem show = new NonBookableItem();
        show.setName("Fireworks");
        show.setFacilityId("show");
        show.setStartDateTime(orlando(21, 0));
        show.setEndDateTime(orlando(21, 20));

        // A guest-entered item names no facility and is still kept.
        GuestEnteredItem note = new GuestEnteredItem();
        note.setName("Meet Grandma");
        note.setDescription("By the castle");
        note.setStartDateTime(orlando(10, 0));

        Map.Entry<String, Collection<ItineraryItem>> day = Maps.<String, Collection<ItineraryItem>>immutableEntry(
                "2030-03-04", Arrays.<ItineraryItem>asList(dinner, unknownRestaurant, show, note));
        UserPlansByDate plans = UserPlansByDate.getMapEntryToPartiesByDateTransformFunction(facilities).apply(day);

        assertEquals("2030-03-04", plans.date);
        // Four items with one dropped give three rows, in input order rather than time order: the
        // 10:00 AM note comes after the 6:30 PM dinner and the 9:00 PM show.
        assertEquals(3, plans.userPlans.size());

        DiningReservationUserPlan dining = (DiningReservationUserPlan) plans.userPlans.get(0);
        assertEquals("Dinner at Crystal Hall", dining.title);
        // Land and theme park are joined with a comma and a space.
        assertEquals("Main Street, Kingdom Park", dining.location);
        // Times use the 12-hour clock with AM or PM and match the New York wall-clock times set
        // above.
        assertEquals("6:30 PM", dining.time);
        assertEquals(3, dining.guestsNumber);

        NonBookableUserPlan fireworks = (NonBookableUserPlan) plans.userPlans.get(1);
        assertEquals("Lagoon", fireworks.location);
        // An item with both a start and an end leaves time null and fills startTime and endTime
        // instead.
        assertNull(fireworks.time);
        assertEquals("9:00 PM", fireworks.startTime);
        assertEquals("9:20 PM", fireworks.endTime);

        GuestEnteredUserPlan reminder = (GuestEnteredUserPlan) plans.userPlans.get(2);
        assertEquals("Meet Grandma", reminder.title);
        assertEquals("10:00 AM", reminder.time);
        assertEquals("By the castle", reminder.description);
    }
}
