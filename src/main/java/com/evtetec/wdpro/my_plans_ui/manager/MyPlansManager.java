package com.evtetec.wdpro.my_plans_ui.manager;

import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.profile_ui.manager.ResponseEvent;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.google.common.collect.FluentIterable;

/**
 * Business Manager for My Plans
 */
public interface MyPlansManager {

    /**
     * Same as the two-argument form with no item left out; true bypasses the itinerary cache.
     */
    @UIEvent
    MyPlansEvent retrieveMyPlans(boolean invalidateCache);

    /**
     * This will allow to retrieve my plans and remove a given item
     * @param invalidateCache true to bypass the itinerary cache
     * @param removeAlreadyCancelId id of the item to leave out, may be null or empty
     */
    @UIEvent
    MyPlansEvent retrieveMyPlans(boolean invalidateCache, String removeAlreadyCancelId);

    /**
     * Holds either the filtered itinerary items or the IOException raised while fetching them.
     */
    final class MyPlansEvent extends ResponseEvent<FluentIterable<ItineraryItem>> {
    }
}
