/*
 * Caches a dining reservation. The inherited facility-item insertion runs first, then a
 * DiningItemEntity keyed by the wrapped item id carries the dining-only fields to DiningItemDao.
 * Both public overrides cast their argument to DiningItem and forward to one private overload, so
 * any non-dining item fails with ClassCastException before anything is written.
 */
package com.evtetec.wdpro.itinerary_cache.domain.interactor;

import com.evtetec.wdpro.itinerary_cache.model.entity.DiningItemEntity;
import com.evtetec.wdpro.itinerary_cache.model.entity.EntityStatus;
import com.evtetec.wdpro.itinerary_cache.security.SecurityBooleanWrapper;
import com.evtetec.wdpro.itinerary_cache.security.SecurityStringWrapper;
import com.evtetec.wdpro.service.model.dining.DiningItem;
import com.evtetec.wdpro.service.model.itinerary.ItineraryFacilityItem;
import com.evtetec.wdpro.service.model.itinerary.ItineraryItem;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class DiningItemEntityInserter extends ItineraryFacilityItemEntityInserter {
	private final DiningItemDao diningItemDao;

	@Inject
	DiningItemEntityInserter(final GuestDao guestDao, final ItineraryFacilityItemDao itineraryFacilityItemDao, final DiningItemDao diningItemDao) {
		super(guestDao, itineraryFacilityItemDao);
		this.diningItemDao = diningItemDao;
	}

	private void insertItineraryItem(final String userSWID, final DiningItem itineraryItem, final EntityStatus entityStatus) {
		super.insertItineraryItem(userSWID, itineraryItem, entityStatus);

		final DiningItemEntity  diningItemEntity = new DiningItemEntity(new SecurityStringWrapper(encryptionHelper, itineraryItem.getId()));
		diningItemEntity.confirmationNumber = new SecurityStringWrapper(encryptionHelper, itineraryItem.getConfirmationNumber());
		// creditCardGuaranteed and mealPeriod are copied as-is, while the confirmation number and
		// the allergy and special-request flags go through security wrappers.
		diningItemEntity.creditCardGuaranteed = itineraryItem.isCreditCardGuaranteed();
		diningItemEntity.hasAllergies = new SecurityBooleanWrapper(encryptionHelper, itineraryItem.isHasAllergies());
		diningItemEntity.hasSpecialRequests = new SecurityBooleanWrapper(encryptionHelper, itineraryItem.isHasSpecialRequests());
		diningItemEntity.mealPeriod = itineraryItem.getMealPeriod();
		this.diningItemDao.insertDiningItemEntity(diningItemEntity);
	}

	@Override
	final void insertItineraryItem(final String userSWID, final ItineraryFacilityItem itineraryItem, final EntityStatus entityStatus) {
		// The cast makes the private DiningItem overload the most specific match, so this call
		// forwards there instead of recursing into itself.
		this.insertItineraryItem(userSWID, (DiningItem)itineraryItem, entityStatus);
	}

	@Override
	final void insertItineraryItem(final String userSWID, final ItineraryItem itineraryItem, final EntityStatus entityStatus) {
		this.insertItineraryItem(userSWID, (DiningItem)itineraryItem, entityStatus);
	}
}
