package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.domain.model.UpdateItineraryItemEvent;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;

/**
 * Updates an itinerary item in the local cache database.
 */
public interface UpdateItineraryItemInteractor {

	/**
	 * Updates an itinerary item in the local cache database.
	 *
	 * @param itemToDelete The item to be deleted.
	 * @param itemToInsert The item to be inserted.
	 * @return A {@link UpdateItineraryItemEvent} object.
	 */
	@UIEvent
	UpdateItineraryItemEvent execute(ItineraryItem itemToDelete, ItineraryItem itemToInsert);
}
