package com.evtetec.wdpro.android.mdx.business.my_plan;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.apiclient.ResponseEvent;
import com.evtetec.wdpro.android.mdx.apiclient.annotations.AsyncMethod;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryCalendar;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.CacheEvict;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

public interface MyPlanApiClient extends CacheContextModifier<MyPlanApiClient> {

    /**
     * The string value is what retrieveItineraryItems sends as the guest-role query parameter.
     */
    static enum GuestRole {
        PARTICIPANT_GUEST_ROLE("PARTICIPANT"),
        OWNER_GUEST_ROLE("OWNER");

        String guestRole;

        GuestRole(String value) {
            guestRole = value;
        }
    }

    /**
     * The save and remove methods below all name this region for eviction. Renaming it means
     * changing every annotation that lists it.
     */
    @Cacheable(region = "ticketsAndPasses_reservations")
    List<ItineraryItem> retrieveItineraryItems(String primaryGuestSwid, List<String> guestLocators,
                                               Date itineraryStartDateTime, Date itineraryEndDateTime,
                                               List<Constants.ItineraryType> itineraryType, GuestRole guestRole) throws IOException;


    @CacheEvict(regions = {"ticketsAndPasses_reservations", "MyPlans"})
    boolean saveItineraryItem(String primaryGuest,
                              Date startTime, Date endTime, List<String> guests,
                              String itineraryId, String facilityId, String selfLink) throws IOException;

    /**
     * Unlike saveItineraryItem and removeItineraryItem, this method and removeDiningItem leave the
     * "MyPlans" region untouched.
     */
    @CacheEvict(regions = {"ticketsAndPasses_reservations"})
    boolean saveGuestEnteredItineraryItem(String primaryGuest,
                                     Date startTime, Date endTime,
                                     List<String> guests, String itineraryId,
                                     String selfLink, String location,
                                     String description, String name) throws IOException;

    @CacheEvict(regions = {"ticketsAndPasses_reservations", "MyPlans"})
    boolean removeItineraryItem(String selfLink) throws IOException;


    @CacheEvict(regions = {"ticketsAndPasses_reservations"})
    boolean removeDiningItem(String xId) throws IOException;

    /**
     * The plans of the guests (ids joined by commas) from now on for that many days, as a calendar
     * by day. The calendar is also kept in the session for {@link #retrieveCachedFastpassItineraryItems}.
     */
    @AsyncMethod
    ItineraryItemsEvent retrieveNextDaysItineraryItems(String guestIds, String guestRole, int days);

    /**
     * The FastPass items of the kept calendar by day, those from today on or, with future false,
     * those before today; null when no calendar is kept.
     */
    TreeMap<Date, List<ItineraryItem>> retrieveCachedFastpassItineraryItems(boolean future);

    /**
     * Drops the kept calendar, so the next screens fetch the plans again.
     */
    void clearCache();

    final class ItineraryItemsEvent extends ResponseEvent<ItineraryCalendar> {
    }
}
