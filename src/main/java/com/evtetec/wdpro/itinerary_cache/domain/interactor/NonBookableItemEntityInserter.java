/*
 * Stores a non-bookable itinerary item in two steps: the inherited facility-item insertion first,
 * then a NonBookableItemEntity holding the item's encrypted id and entitlement name through
 * NonBookableItemDao. Both inherited entry points funnel into one private overload, so either path
 * writes the same rows.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.model.entity.NonBookableItemEntity;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.model.itinerary.ItineraryFacilityItem;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;
import com.evtetec.wdpro.service.model.non_bookable.NonBookableItem;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class NonBookableItemEntityInserter extends ItineraryFacilityItemEntityInserter {
	private final NonBookableItemDao nonBookableItemDao;

	@Inject
	NonBookableItemEntityInserter(final GuestDao guestDao, final ItineraryFacilityItemDao itineraryFacilityItemDao,
			final NonBookableItemDao nonBookableItemDao) {
		super(guestDao, itineraryFacilityItemDao);
		this.nonBookableItemDao = nonBookableItemDao;
	}

	/**
	 * Callers must pass a NonBookableItem, and any other type fails the cast with a
	 * ClassCastException. The cast makes the call resolve to the private NonBookableItem overload
	 * rather than to this method again.
	 */
	@Override
	final void insertItineraryItem(final String userSwid, final ItineraryItem itineraryItem, final EntityStatus entityStatus) {
		insertItineraryItem(userSwid, (NonBookableItem) itineraryItem, entityStatus);
	}

	@Override
	final void insertItineraryItem(final String userSwid, final ItineraryFacilityItem itineraryFacilityItem,
			final EntityStatus entityStatus) {
		insertItineraryItem(userSwid, (NonBookableItem) itineraryFacilityItem, entityStatus);
	}

	/**
	 * The super call goes directly to the parent's method, so it does not loop back through the
	 * overrides above; encryptionHelper here is the inherited field.
	 */
	private void insertItineraryItem(final String userSWID, final NonBookableItem itineraryItem, final EntityStatus entityStatus) {
		super.insertItineraryItem(userSWID, itineraryItem, entityStatus);
		nonBookableItemDao.insertNonBookableItemEntity(new NonBookableItemEntity(new SecurityStringWrapper(encryptionHelper,
				itineraryItem.getId()), itineraryItem.getEntitlementName()));
	}
}
