/*
 * Declares three overloads of one lookup that return a guest's itinerary items, each cached in the
 * "MyPlans" region. It also inherits the cache-context modifiers of CacheContextModifier, typed to
 * return this same interface.
 */
package com.evtetec.wdpro.service.business.itinerary;

import com.evtetec.wdpro.midichlorian.CacheContextModifier;
import com.evtetec.wdpro.midichlorian.annotations.Cacheable;
import com.evtetec.wdpro.service.business.DestinationCode;
import com.evtetec.wdpro.service.business.GuestRole;
import com.evtetec.wdpro.service.business.ItineraryType;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.google.common.collect.FluentIterable;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Client for retrieving a guest's itinerary items.
 */
public interface ItineraryApiClient extends CacheContextModifier<ItineraryApiClient> {

	/**
	 * Returns a FluentIterable and takes locator groups as well as locators; the shown
	 * implementation fixes the date range and item types itself.
	 */
	@Cacheable(region = "MyPlans")
	public FluentIterable<ItineraryItem> retrieveItineraryItems(String guestId, Set<String> locators,
			Set<String> locatorGroups, GuestRole role, DestinationCode dest) throws IOException;

	/**
	 * Older form where the caller gives the date range and item types; it returns a List.
	 */
	@Cacheable(region = "MyPlans")
	@Deprecated
	public List<ItineraryItem> retrieveItineraryItems(String guestId, List<String> locators, Date startDate,
			Date endDate, List<ItineraryType> itineraryTypes, GuestRole role, DestinationCode dest) throws IOException;

	/**
	 * Same as the overload above with no locator groups.
	 */
	@Cacheable(region = "MyPlans")
	public FluentIterable<ItineraryItem> retrieveItineraryItems(String guestId, Set<String> locators, GuestRole role,
			DestinationCode dest) throws IOException;

}
