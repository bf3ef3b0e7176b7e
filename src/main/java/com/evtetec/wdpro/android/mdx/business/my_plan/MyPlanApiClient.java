package com.evtetec.wdpro.android.mdx.business.my_plan;

import com.evtetec.wdpro.android.mdx.Constants;
import com.evtetec.wdpro.android.mdx.models.my_plan.ItineraryItem;
import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.CacheEvict;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;

import java.io.IOException;
import java.util.Date;
import java.util.List;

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
}
