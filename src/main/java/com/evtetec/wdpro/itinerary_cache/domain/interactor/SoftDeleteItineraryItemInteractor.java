package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.domain.model.SoftDeleteItineraryItemEvent;
import com.evtetec.wdpro.midichlorian.annotations.UIEvent;

import java.util.List;

/**
 * Soft deletes an itinerary item from the local cache.
 */
public interface SoftDeleteItineraryItemInteractor {

	/**
	 * Soft deletes an itinerary item from the local database.
	 * 
	 * @param itemId The Id of the itinerary item to be deleted.
	 * @return A {@link SoftDeleteItineraryItemEvent} object.
	 */
	@UIEvent
	SoftDeleteItineraryItemEvent execute(String itemId);
	
	/**
	 * Soft deletes a list of itinerary item from the local database.
	 * 
	 * @param itemsId The Ids of the itinerary items to be deleted.
	 * @return A {@link SoftDeleteItineraryItemEvent} object.
	 */
	@UIEvent
	SoftDeleteItineraryItemEvent execute(List<String> itemsId);
}
