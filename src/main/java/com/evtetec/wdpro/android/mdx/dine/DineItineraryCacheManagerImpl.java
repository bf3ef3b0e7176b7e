/*
 * Implements the dine host's cache interface by forwarding each call unchanged to one of three
 * injected itinerary-cache interactors. New items go to the insert interactor, a replaced item to
 * the update interactor, and a removal by id to the soft-delete interactor. No state is kept
 * beyond the interactors and nothing is validated here, so empty lists or null ids reach the
 * interactors as given.
 */
package com.evtetec.wdpro.android.mdx.dine;

import com.evtetec.wdpro.dine.host.DineItineraryCacheManager;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.InsertItineraryItemsInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.SoftDeleteItineraryItemInteractor;
import com.evtetec.wdpro.itinerary_cache.domain.interactor.UpdateItineraryItemInteractor;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Hands the dining changes to the itinerary cache interactors, so My Plans shows booked,
 * modified and cancelled reservations without a new fetch.
 */
public class DineItineraryCacheManagerImpl implements DineItineraryCacheManager {

    /**
     * Each interactor is called by exactly one method of this class.
     */
    private final InsertItineraryItemsInteractor insertItineraryItemsInteractor;
    private final UpdateItineraryItemInteractor updateItineraryItemInteractor;
    private final SoftDeleteItineraryItemInteractor softDeleteItineraryItemInteractor;

    @Inject
    public DineItineraryCacheManagerImpl(InsertItineraryItemsInteractor insertItineraryItemsInteractor,
            UpdateItineraryItemInteractor updateItineraryItemInteractor,
            SoftDeleteItineraryItemInteractor softDeleteItineraryItemInteractor) {
        this.insertItineraryItemsInteractor = insertItineraryItemsInteractor;
        this.updateItineraryItemInteractor = updateItineraryItemInteractor;
        this.softDeleteItineraryItemInteractor = softDeleteItineraryItemInteractor;
    }

    @Override
    public void insertItineraryItem(List<ItineraryItem> itineraryItems) {
        // The whole list goes to the interactor in a single execute call.
        insertItineraryItemsInteractor.execute(itineraryItems);
    }

    /**
     * The replaced dining item leaves the cache and the updated one takes its place.
     */
    @Override
    public void updateItineraryItem(ItineraryItem itineraryItemUpdated, ItineraryItem diningItem) {
        // The updated item is passed first and the dining item it replaces second, in the same
        // order the interactor's execute takes them.
        updateItineraryItemInteractor.execute(itineraryItemUpdated, diningItem);
    }

    @Override
    public void softDeleteItineraryItem(String itineraryItemId) {
        // Only the id is passed; how the item gets marked deleted is left to the interactor.
        softDeleteItineraryItemInteractor.execute(itineraryItemId);
    }
}
